package com.selrero.common.dao.base;

import com.selrero.common.dao.DataMapper;

import java.util.List;

/**
 * 生成的CRUD基础方法.
 */
public interface BaseGeneratedMapper<EntityAO, EntityCriteria> extends DataMapper<EntityAO, EntityCriteria> {
	/** 查找指定ID的Entity */
	EntityAO selectByPrimaryKey(String id);

	/** 插入Entity */
	int insert(EntityAO entity);

	/** 更新指定ID的Entity, 重新插入除主键外其他所有字段值. */
	int updateByPrimaryKey(EntityAO entity);

	/** 更新指定ID的Entity, 只更新不为空的字段. */
	int updateByPrimaryKeySelective(EntityAO entity);

	/** 删除指定ID的Entity */
	int deleteByPrimaryKey(String id);

	/** 删除符合条件的Entity */
	int deleteByCriteria(EntityCriteria criteria);

	/** 查找符合条件的Entity */
	List<EntityAO> selectByCriteria(EntityCriteria criteria);

	/** 查找符合条件的Entity(包括 BLOB 字段) */
	List<EntityAO> selectByCriteriaWithBLOBs(EntityCriteria criteria);

	/** 符合条件的Entity的数量 */
	int countByCriteria(EntityCriteria criteria);
}
