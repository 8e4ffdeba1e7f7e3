/*
 * Plain bean for one dictionary entry: its own code and name, plus the dictionary code and
 * organization code it belongs under, all free strings with no validation or defaults.
 */
package com.selrero.framework.entity;

/**
 * 数据字典项
 */
public class DictionaryItem {

	/** 字典编码 */
	private String dicCode;

	/** 机构编码 */
	private String orgCode;

	private String code;

	private String name;

	public String getDicCode() {
		return dicCode;
	}

	public void setDicCode(String dicCode) {
		this.dicCode = dicCode;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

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
