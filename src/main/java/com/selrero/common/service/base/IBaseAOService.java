/*
 * Service-level CRUD contract over an entity type and its criteria type, in which every operation
 * reports through a ServiceResult carrying success, data and any message instead of a bare value.
 */
package com.selrero.common.service.base;

import com.selrero.framework.service.IBaseService;
import com.selrero.framework.service.ServiceResult;

import java.util.List;

/**
 * 基础CRUD服务接口
 */
public interface IBaseAOService<EntityAO, EntityCriteria> extends IBaseService {
	ServiceResult<EntityAO> getById(String id);

	ServiceResult<Boolean> update(EntityAO entityAO);

	ServiceResult<Boolean> saveOrUpdate(EntityAO entityAO);

	ServiceResult<EntityAO> saveOrUpdateRetAO(EntityAO entityAO);

	ServiceResult<Boolean> deleteById(String id);

	ServiceResult<Boolean> deleteByCriteria(EntityCriteria criteria);

	ServiceResult<List<EntityAO>> selectByCriteria(EntityCriteria criteria);

	/**
	 * Returns Object, so callers cast the data to the page holder they expect.
	 */
	ServiceResult<Object> selectByCriteriaWithPaging(EntityCriteria criteria, int pageNo);

	ServiceResult<Integer> countByCriteria(EntityCriteria criteria);
}
