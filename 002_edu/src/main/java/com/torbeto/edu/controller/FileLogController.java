/*
 * Exposes a GET endpoint under /test that copies QuzResNew rows into the QuzRes table in pages of
 * 10000. Each row is converted through the QuzRes constructor, and each page is batch-inserted
 * from a worker thread.
 */
package com.torbeto.edu.controller;

import cn.hutool.core.thread.ThreadUtil;

import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.torbeto.edu.entity.QuzRes;
import com.torbeto.edu.entity.QuzResNew;
import com.torbeto.edu.service.IQuzResNewService;
import com.torbeto.edu.service.IQuzResService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/test")
public class FileLogController extends BaseController {

    @Autowired
    IQuzResNewService iQuzResNewService;

    @Autowired
    IQuzResService iQuzResService;

    @ResponseBody
    @RequestMapping(value = "", method = RequestMethod.GET)
    public Object test() {
        // Five worker threads copy pages in parallel; the request returns "ok" before any copy
        // finishes, and the executor ends its threads once the pages are copied.
        ExecutorService executorService = ThreadUtil.newExecutor(5);
        Integer count = iQuzResNewService.selectCount(new EntityWrapper());
        // For example 25000 rows gives 25000/10000 + 1 = 3; the extra page covers the remainder
        // and may be empty when count is a multiple of 10000.
        int pageCount = count / 10000 + 1;
        // Only page numbers from 100 to pageCount are submitted, so no work is queued when
        // pageCount is below 100.
        for (int i = 100; i <= pageCount; i++) {
            // Copied into a fresh local per iteration so the lambda captures an effectively final
            // value.
            int pageNo = i;
            executorService.execute(() -> {
                List<QuzRes> quzResList = new ArrayList<>();
                List<QuzResNew> list = iQuzResNewService.getList(pageNo);
                for (QuzResNew quzResNew : list) {
                    quzResList.add(new QuzRes(quzResNew));
                }
                iQuzResService.insertBatch(quzResList);
            });
        }
        executorService.shutdown();

        return "ok";
    }

}
