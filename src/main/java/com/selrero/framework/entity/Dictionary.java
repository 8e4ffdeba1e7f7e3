/*
 * Plain bean for a data dictionary, holding its code and display name with no checks.
 */
package com.selrero.framework.entity;

/**
 * 数据字典
 */
public class Dictionary {

	private String code;

	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
