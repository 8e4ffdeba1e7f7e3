/*
 * Gives entity services generic CRUD over a mapper that each subclass supplies through
 * getGeneratedMapper(), and wraps every outcome in a ServiceResult instead of throwing. Reads run
 * in read-only transactions, and writes roll back on any Exception. Both save methods follow one
 * sequence: the beforeSave hook, then an insert or a selective update chosen by isSaveNew, then
 * the afterSave hook, which runs only when a row was affected. Subclasses override the hooks to
 * add checks or side work around a save.
 */
package com.selrero.common.service.base;

import com.selrero.common.dao.base.BaseGeneratedMapper;
import com.selrero.framework.logging.Logger;
import com.selrero.framework.logging.LoggerFactory;
import com.selrero.framework.mybatis.Page;
import com.selrero.framework.service.AbstractBaseService;
import com.selrero.framework.service.ServiceResult;
import com.selrero.framework.util.Reflections;
import com.selrero.framework.util.dto.list.ListComponentDTO;
import com.selrero.framework.util.dto.list.ListPageInfoDTO;

import java.lang.reflect.Method;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ClassUtils;

/**
 * 基于数据库的基础CRUD方法抽象类
 * 
 * @param <EntityAO>
 *            实体类
 * @param <EntityCriteria>
 *            实体类查询条件
 */
public abstract class AbstractBaseAOService<EntityAO, EntityCriteria> extends AbstractBaseService implements IBaseAOService<EntityAO, EntityCriteria> {
	protected static final Logger LOG = LoggerFactory.getLogger(AbstractBaseAOService.class);
	/**
	 * One shared success instance is returned by many methods and by the default hooks, so callers
	 * must not modify it.
	 */
	protected static final ServiceResult<Boolean> BOOLEAN_TRUE = new ServiceResult<Boolean>(true);

	/** 返回AO实体对象的Mapper类 */
	protected abstract BaseGeneratedMapper<EntityAO, EntityCriteria> getGeneratedMapper();

	/** 根据 ID, 获取实体类 */
	@Override
	@Transactional(readOnly = true)
	public ServiceResult<EntityAO> getById(String id) {

		// A null row becomes a failed result with the ID in its message, rather than a success
		// with null data.
		EntityAO sr = getGeneratedMapper().selectByPrimaryKey(id);
		if (sr != null) {
			return new ServiceResult<EntityAO>(getGeneratedMapper().selectByPrimaryKey(id));
		} else {
			return new ServiceResult<EntityAO>(false, "没有查找到指定数据，ID:[" + id + "]");
		}
	}

	/** 更新实体类 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public ServiceResult<Boolean> update(EntityAO entityAO) {
		int result = getGeneratedMapper().updateByPrimaryKey(entityAO);
		if (result > 0) {
			return new ServiceResult<Boolean>(true);
		} else {
			return new ServiceResult<Boolean>(false, "更新实体对象失败");
		}
	}

	/** 保存或更新前执行的操作，默认返回成功 */
	protected ServiceResult<Boolean> beforeSave(EntityAO entityAO) {
		return BOOLEAN_TRUE;
	}

	/** 保存或更新后执行的操作，默认返回成功 */
	protected ServiceResult<Boolean> afterSave(EntityAO entityAO) {
		return BOOLEAN_TRUE;
	}

	/** 保存或更新一个实体类，如果ID存在，则执行更新操作，否则执行插入操作 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public ServiceResult<Boolean> saveOrUpdate(EntityAO entityAO) {
		int result = -1;
		// 保存前的操作
		ServiceResult<Boolean> beforeResult = beforeSave(entityAO);
		// A failed result and a successful false both stop the save, and the hook's own result is
		// returned so its message reaches the caller.
		if (!beforeResult.isSucceed() || !beforeResult.getData()) {
			return beforeResult;
		}
		// 开始保存
		if (isSaveNew(entityAO)) {
			result = getGeneratedMapper().insert(entityAO);
		} else {
			result = getGeneratedMapper().updateByPrimaryKeySelective(entityAO);
		}
		// afterSave runs only when the mapper reported at least one affected row, and any hook
		// failure is handed back as it is.
		if (result > 0) {
			// 保存后的操作
			ServiceResult<Boolean> afterResult = afterSave(entityAO);
			if (afterResult.isSucceed() && afterResult.getData()) {
				return BOOLEAN_TRUE;
			} else {
				return afterResult;
			}
		} else {
			return new ServiceResult<Boolean>(false, "保存实体对象失败");
		}
	}

	/** 保存或更新一个实体类，如果ID存在，则执行更新操作，否则执行插入操作 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public ServiceResult<EntityAO> saveOrUpdateRetAO(EntityAO entityAO) {
		int result = -1;
		ServiceResult<EntityAO> retAO = new ServiceResult<EntityAO>();
		// 保存前的操作
		ServiceResult<Boolean> beforeResult = beforeSave(entityAO);
		// Unlike saveOrUpdate, this drops the hook's own message and sets a fixed one.
		if (!beforeResult.isSucceed() || !beforeResult.getData()) {
			retAO.setSucceed(false);
			retAO.setMsg("调用beforeSave方法出错！");
			return retAO;
		}
		// 开始保存
		if (isSaveNew(entityAO)) {
			result = getGeneratedMapper().insert(entityAO);
		} else {
			result = getGeneratedMapper().updateByPrimaryKeySelective(entityAO);
		}
		// The entity is attached before the outcome is known, so failed results still carry it as
		// data.
		retAO.setData(entityAO);
		if (result > 0) {
			// 保存后的操作
			ServiceResult<Boolean> afterResult = afterSave(entityAO);
			if (afterResult.isSucceed() && afterResult.getData()) {
				return retAO;
			} else {
				retAO.setSucceed(false);
				retAO.setMsg("调用afterSave方法出错！");
				return retAO;
			}
		} else {
			retAO.setSucceed(false);
			retAO.setMsg("保存对象出错出错！");
			return retAO;
		}

	}

	/** ID为空时视为新增对象 */
	protected boolean isSaveNew(EntityAO entityAO) {
		// The entity class must expose a public getId(). The ID is read by reflection because the
		// type parameter has no bound.
		Method method = ClassUtils.getMethod(entityAO.getClass(), "getId");
		Object o = null;
		try {
			o = method.invoke(entityAO);
		} catch (Exception e) {
			// A failed invocation is only logged. o stays null, so the entity is then treated as
			// new and inserted.
			LOG.error(e, "%s", "检查AO对象ID是否为空失败");
		}
		// Whitespace counts as empty: an ID of "  " trims to length 0 and leads to an insert,
		// while "42" leads to an update.
		return o == null || o.toString().trim().length() == 0;
	}

	/** 根据ID, 删除实体类 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public ServiceResult<Boolean> deleteById(String id) {
		int result = getGeneratedMapper().deleteByPrimaryKey(id);
		if (result > 0) {
			return BOOLEAN_TRUE;
		} else {
			return new ServiceResult<Boolean>(false, "删除实体对象失败");
		}
	}

	/** 根据条件, 删除实体类 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public ServiceResult<Boolean> deleteByCriteria(EntityCriteria criteria) {
		int result = getGeneratedMapper().deleteByCriteria(criteria);
		// The count is logged before the check, so zero deletions are logged and then reported as
		// a failure.
		LOG.info("成功删除了[%s]条信息", result);
		if (result > 0) {
			return BOOLEAN_TRUE;
		} else {
			return new ServiceResult<Boolean>(false, "删除实体对象失败");
		}
	}

	/** 根据条件查询实体类 */
	@Override
	@Transactional(readOnly = true)
	public ServiceResult<List<EntityAO>> selectByCriteria(EntityCriteria criteria) {
		ServiceResult<List<EntityAO>> sr = new ServiceResult<List<EntityAO>>();
		List<EntityAO> list = getGeneratedMapper().selectByCriteria(criteria);
		// An empty list is still a success; only an informational message is added.
		if (list.isEmpty()) {
			sr.setMsg("查询结果为空");
		}
		sr.setData(list);
		sr.setSucceed(true);
		return sr;
	}

	/** 根据条件查询实体类(分页) */
	@Override
	@Transactional(readOnly = true)
	public ServiceResult<Object> selectByCriteriaWithPaging(EntityCriteria criteria, int pageNo) {

		ListComponentDTO lcd = new ListComponentDTO();
		Page page = new Page(pageNo);
		// The criteria object must have a page setter. It is changed in place and keeps this page
		// after the call.
		Reflections.invokeSetterMethod(criteria, "page", page);

		List<EntityAO> data = getGeneratedMapper().selectByCriteria(criteria);
		lcd.setData(data);
		// The total comes from a second count query with the same criteria, run after the page
		// rows are fetched.
		page.setTotalRecords(getGeneratedMapper().countByCriteria(criteria));
		lcd.setPageInfo(ListPageInfoDTO.fromPage(page));

		return new ServiceResult<Object>(lcd);
	}

	/** 根据条件查询实体类的数量 */
	@Override
	@Transactional(readOnly = true)
	public ServiceResult<Integer> countByCriteria(EntityCriteria criteria) {
		ServiceResult<Integer> sr = new ServiceResult<Integer>();
		int i = getGeneratedMapper().countByCriteria(criteria);
		sr.setData(i);
		sr.setSucceed(true);
		return sr;
	}

}
