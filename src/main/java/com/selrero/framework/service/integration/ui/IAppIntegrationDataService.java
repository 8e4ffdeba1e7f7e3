/*
 * Contract that describes integrated applications, with each AppIntegrationData wrapped in a
 * ServiceResult inside a list.
 */
package com.selrero.framework.service.integration.ui;

import com.selrero.framework.service.ServiceResult;
import com.selrero.framework.util.dto.integration.ui.AppIntegrationData;

import java.util.List;

/**
 * <pre>
 * 相关描述：获得接入应用的数据描述
 * </pre>
 */
public interface IAppIntegrationDataService {
	
	List<ServiceResult<AppIntegrationData>> getAppIntegrationDatas();
}
