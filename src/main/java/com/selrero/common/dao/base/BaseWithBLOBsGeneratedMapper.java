package com.selrero.common.dao.base;

import java.util.List;

/**
 * 针对BLOB字段的查、改方法
 */
public interface BaseWithBLOBsGeneratedMapper<EntityAO, EntityCriteria> extends BaseGeneratedMapper<EntityAO, EntityCriteria> {
	/** 根据条件参数的不同, 查找符合条件的Entity的详细信息(包括 BLOB 字段) */
	@Override
	List<EntityAO> selectByCriteriaWithBLOBs(EntityCriteria criteria);

	/** 根据条件参数的不同, 更新符合条件的Entity的详细信息(包括 BLOB 字段), 重新插入除主键外其他所有字段值. */
	int updateByCriteriaWithBLOBs(EntityCriteria criteria);

	/** 更新指定ID的Entity的详细信息(包括BLOB字段), 重新插入除主键外其他所有字段值. */
	int updateByPrimaryKeyWithBLOBs(EntityAO entity);
}
