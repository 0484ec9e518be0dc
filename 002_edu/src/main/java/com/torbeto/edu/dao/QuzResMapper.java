package com.torbeto.edu.dao;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.torbeto.edu.cache.MybatisEhCacheCache;
import com.torbeto.edu.entity.QuzRes;

import org.apache.ibatis.annotations.CacheNamespace;

/**
 * <p>
  *  Mapper 接口
 * </p>
 *
 */
@CacheNamespace(implementation = MybatisEhCacheCache.class)
public interface QuzResMapper extends BaseMapper<QuzRes> {
	
}
