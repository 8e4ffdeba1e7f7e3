/*
 * One list filter: the property and column it targets, the match kind, the values and their data
 * type. Its property names match the keys of the JSON filter configs given to ListViewFilterAO:
 * field, dbField, filterType and value.
 */
package com.selrero.framework.util.dto.list;

/**
 * 列表过滤条件
 */
public class FilterCondition {

	/** 过滤类型 */
	public enum FilterType {
		LIKE, EQUALS, NOT_EQUALS, IN, NOT_IN, BETWEEN, NOT_BETWEEN
	}

	/** 实体属性名 */
	private String field;

	/** 数据库字段名 */
	private String dbField;

	private FilterType filterType;

	/**
	 * Held as an array; the EQUALS filters in the tests pass a one-element array.
	 */
	private Object[] value;

	/** 数据类型: Decimal, Integer, Date 或字符串类型 */
	private String type;

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getDbField() {
		return dbField;
	}

	public void setDbField(String dbField) {
		this.dbField = dbField;
	}

	public FilterType getFilterType() {
		return filterType;
	}

	public void setFilterType(FilterType filterType) {
		this.filterType = filterType;
	}

	public Object[] getValue() {
		return value;
	}

	public void setValue(Object[] value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
