/*
 * Contract that supplies application data configuration, with each entry wrapped in a
 * ServiceResult inside a list.
 */
package com.selrero.framework.service.integration;

import com.selrero.framework.service.ServiceResult;
import com.selrero.framework.util.dto.integration.AppDataConfigData;

import java.util.List;

/**
 * <pre>
 * 相关描述：应用数据配置服务接口
 * </pre>
 */
public interface IAppDataConfigDataService {

	List<ServiceResult<AppDataConfigData>> getAppDataConfigDatas();
	
}
