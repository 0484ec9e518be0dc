package com.torbeto.edu.service;

import com.baomidou.mybatisplus.service.IService;
import com.torbeto.edu.entity.QuzRes;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface IQuzResService extends IService<QuzRes> {
	
}
