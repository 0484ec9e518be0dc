/*
 * A service contract for QuzResNew records that adds a paged list lookup to the MyBatis-Plus base
 * service.
 */
package com.torbeto.edu.service;

import com.baomidou.mybatisplus.service.IService;
import com.torbeto.edu.entity.QuzResNew;

import java.util.List;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface IQuzResNewService extends IService<QuzResNew> {
	 List<QuzResNew> getList(int pageNo);
}
