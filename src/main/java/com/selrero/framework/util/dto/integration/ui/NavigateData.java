/*
 * Serializable bean for one navigation entry, a display name and a URL string, as held in
 * AppIntegrationData's navigates list.
 */
package com.selrero.framework.util.dto.integration.ui;

import java.io.Serializable;

/**
 * 导航项: 名称和地址
 */
public class NavigateData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
