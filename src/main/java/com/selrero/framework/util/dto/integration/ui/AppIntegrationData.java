/*
 * Serializable bean describing an integrated application by code and name, with its navigation
 * entries. setNavigates stores the list it is given, so the caller and this bean share that list.
 */
package com.selrero.framework.util.dto.integration.ui;

import java.io.Serializable;
import java.util.List;

/**
 * 接入应用的数据: 应用编码, 应用名称和导航
 */
public class AppIntegrationData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appCode;

	private String appName;

	private List<NavigateData> navigates;

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public List<NavigateData> getNavigates() {
		return navigates;
	}

	public void setNavigates(List<NavigateData> navigates) {
		this.navigates = navigates;
	}
}
