/*
 * Contract for turning a list view's filter settings into a query criteria object of a class the
 * caller chooses.
 */
package com.selrero.framework.covert.support;

import com.selrero.framework.exception.ServiceCheckedException;
import com.selrero.framework.util.dto.list.ListViewFilterAO;

public interface IViewDataConvertor {
	/**
	 * 将过滤条件对象转换为查询对象
	 * @param filterAO
	 * @return
	 */
	<EntityCriteria> EntityCriteria converCondition(ListViewFilterAO filterAO,Class<EntityCriteria> clazz) throws ServiceCheckedException;
}
