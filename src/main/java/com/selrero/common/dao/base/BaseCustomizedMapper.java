package com.selrero.common.dao.base;

import com.selrero.common.dao.DataMapper;

/**
 * 定制化的CRUD基础方法.
 */
public interface BaseCustomizedMapper<EntityAO, EntityCriteria> extends DataMapper<EntityAO, EntityCriteria> {
	// 根据需求, 在子类中继承或定制化BaseGeneratedMapper中的方法
}
