package com.selrero.common.dao;

/**
 * 数据持久层DataMapper接口
 */
public interface DataMapper<EntityAO, EntityCriteria> {
}
