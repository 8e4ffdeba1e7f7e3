package com.selrero.framework.service.integration.ui;

import com.selrero.framework.util.dto.integration.ui.NavigateData;

import java.util.List;

/**
 * <pre>
 * 相关描述：提供额外导航数据
 * </pre>
 */
public interface IExtraNavigateService {
	
	/**
	 * 功能：获得额外导航数据
	 */
	List<NavigateData> getExtraNavigateData();
}
