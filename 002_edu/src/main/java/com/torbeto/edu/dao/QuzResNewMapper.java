/*
 * A MyBatis-Plus mapper for QuzResNew whose results are cached through MybatisEhCacheCache; it
 * adds a getList query that takes its row offset as a string.
 */
package com.torbeto.edu.dao;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.torbeto.edu.cache.MybatisEhCacheCache;
import com.torbeto.edu.entity.QuzResNew;

import java.util.List;

import org.apache.ibatis.annotations.CacheNamespace;

/**
 * <p>
  *  Mapper 接口
 * </p>
 *
 */
@CacheNamespace(implementation = MybatisEhCacheCache.class)
public interface QuzResNewMapper extends BaseMapper<QuzResNew> {
	 List<QuzResNew> getList(String offset);
}
