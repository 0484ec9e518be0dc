package com.torbeto.edu.util;

import cn.hutool.core.thread.ThreadUtil;

import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.torbeto.edu.convert.Execute;
import com.torbeto.edu.dao.ConvertStatusMapper;
import com.torbeto.edu.entity.ConvertStatus;
import com.torbeto.edu.utils.SpringContextHolder;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 初始化线程池
 */
@Service
public class ConvertInit {
    /**
     * The logger is shared by all worker threads.
     */
    protected static Logger logger = Logger.getLogger(ConvertInit.class);
    /**
     * One Execute instance is shared by every worker thread.
     */
    private static Execute execute = new Execute();
    /**
     * The default pool size is 2. setThreadSize replaces it.
     */
    private static int size = 2;
    /**
     * Created when the class loads. Both convertInit and setThreadSize submit convert loops to it.
     */
    private static ExecutorService executorService = ThreadUtil.newExecutor(size);
    /**
     * Holds tasks waiting to run. It is unbounded, and take() blocks while it is empty.
     */
    PriorityBlockingQueue<ConvertStatus> queue = new PriorityBlockingQueue<>();
    @Autowired
    private ConvertStatusMapper convertStatusMapper;

    /**
     * One background thread fills the queue for the life of the service, a pass a second, so a
     * request recorded after start-up is claimed too. Then size worker loops each block on
     * queue.take().
     */
    public void convertInit() {
        ThreadUtil.execute(() -> {
            while (true) {
                try {
                    addQueue();
                } catch (RuntimeException e) {
                    logger.error("异常", e);
                }
                ThreadUtil.sleep(1, TimeUnit.SECONDS);
            }
        });
        for (int i = 0; i < size; i++) {
            executorService.execute(() -> {
                convert();
            });
        }
    }

    /**
     * Synchronized so that two callers cannot both see an empty queue and load the same rows
     * twice. Loads run only when the queue is empty; otherwise the call sleeps 60 seconds while
     * holding the lock.
     */
    public synchronized void addQueue() {
        if (queue.size() == 0) {
            // Called through the Spring proxy, so getList runs in its serializable transaction.
            List<ConvertStatus> convertStatusList = ((ConvertInit) SpringContextHolder.getBean("convertInit")).getList();
            queue.addAll(convertStatusList);
        } else {
            ThreadUtil.sleep(60, TimeUnit.SECONDS);
        }
    }

    //设置事务隔离级别为串行化
    @Transactional(readOnly = false, isolation = Isolation.SERIALIZABLE)
    public List<ConvertStatus> getList() {
        // Claims at most 10 rows in state "2" and marks each one "3". Under SERIALIZABLE
        // isolation, a concurrent reader cannot claim the same rows.
        List<ConvertStatus> list = convertStatusMapper.selectList(new EntityWrapper().eq("state", "2").last(" limit 10"));
        for (ConvertStatus convertStatus : list) {
            convertStatus.setState("3");
            convertStatusMapper.updateById(convertStatus);
        }
        return list;
    }

    /**
     * Runs forever on a pool thread. An interrupt or a runtime error, such as a failed mapper
     * update, is logged and the loop continues, so shutdown() does not stop it.
     */
    public void convert() {
        while (true) {
            try {
                //从队列中取得的可用对象。如果有必要，将一直等待。
                ConvertStatus convertStatus = queue.take();
//新增状态，表示正在执行
                convertStatus.setState("3");
                // The claimed state is written again, which also records an updated row object
                // before the conversion starts.
                convertStatusMapper.updateById(convertStatus);
                //返回值为是否成功；抛出异常的转换记为失败，循环继续
                int convert;
                try {
                    convert = execute.Convert(convertStatus);
                } catch (RuntimeException e) {
                    logger.error("异常", e);
                    convert = 1;
                }
                //成功则状态置为0，失败则置为1
                if (convert == 0) {
                    // Execute returns 0 on success. Any other value is recorded as failure, state
                    // "1".
                    convertStatus.setUpdateDate(new Date());
                    convertStatus.setState("0");
                    convertStatusMapper.updateById(convertStatus);
                } else {
                    convertStatus.setUpdateDate(new Date());
                    convertStatus.setState("1");
                    convertStatusMapper.updateById(convertStatus);
                }
            } catch (InterruptedException | RuntimeException e) {
                logger.error("异常", e);
                e.printStackTrace();
            }
        }

    }

    /**
     * 设置线程池大小
     *
     * @param size 线程池大小
     */
    public void setThreadSize(int size) {
        // Updating the static size affects later convertInit calls too.
        ConvertInit.size = size;
        // shutdown() does not interrupt the running convert loops, so the old workers keep taking
        // from the same queue alongside the new ones.
        executorService.shutdown();
        executorService = ThreadUtil.newExecutor(size);
        for (int i = 0; i < size; i++) {
            executorService.execute(() -> {
                convert();
            });
        }
    }
}
