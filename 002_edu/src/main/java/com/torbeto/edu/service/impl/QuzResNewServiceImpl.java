/*
 * A Spring service that turns a page number into a row offset for the mapper's getList query.
 */
package com.torbeto.edu.service.impl;

import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.torbeto.edu.dao.QuzResNewMapper;
import com.torbeto.edu.entity.QuzResNew;
import com.torbeto.edu.service.IQuzResNewService;
import com.torbeto.edu.util.Constants;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class QuzResNewServiceImpl extends ServiceImpl<QuzResNewMapper, QuzResNew> implements IQuzResNewService,Constants {
	@Autowired
	private QuzResNewMapper quzResNewMapper;
	private static  Logger log = LoggerFactory.getLogger(QuzResNewServiceImpl.class);
	@Override
	public List<QuzResNew> getList(int pageNo) {
		// Pages hold 10000 rows and start at 1: pageNo 3 gives (3-1)*10000 = 20000, passed as
		// "20000". A pageNo of 0 or less gives a negative offset.
		return quzResNewMapper.getList((pageNo-1)*10000+"");
	}
	
}
