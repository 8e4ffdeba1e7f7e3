/*
 * Service contract that returns the column model for a view id wrapped in a ServiceResult, or
 * raises a checked service exception.
 */
package com.selrero.framework.web.views;

import com.selrero.framework.exception.ServiceCheckedException;
import com.selrero.framework.service.IBaseService;
import com.selrero.framework.service.ServiceResult;

public interface IViewCfgDataService extends IBaseService {

	public ServiceResult<ViewDefineData> getColModel(String viewId)
			throws ServiceCheckedException;
}
