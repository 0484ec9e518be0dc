/*
 * A Spring service for QuzRes that adds nothing to the MyBatis-Plus ServiceImpl it extends, so all
 * of its operations come from that base class and QuzResMapper.
 */
package com.torbeto.edu.service.impl;

import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.torbeto.edu.dao.QuzResMapper;
import com.torbeto.edu.entity.QuzRes;
import com.torbeto.edu.service.IQuzResService;
import com.torbeto.edu.util.Constants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class QuzResServiceImpl extends ServiceImpl<QuzResMapper, QuzRes> implements IQuzResService,Constants {
	
	private static  Logger log = LoggerFactory.getLogger(QuzResServiceImpl.class);
	
}
