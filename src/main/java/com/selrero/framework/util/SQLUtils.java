/*
 * Helpers for building SQL text: quoting string literals and checking column names.
 */
package com.selrero.framework.util;

/**
 * SQL 工具类
 */
public final class SQLUtils {

	/** 转为带引号的 SQL 字符串字面量, 其中的单引号加倍 */
	public static String sqlValue(String value) {
		// Example: O'Brien becomes 'O''Brien'.
		return "'" + value.replace("'", "''") + "'";
	}

	/** 列名只能由字母、数字、下划线和点组成, 否则抛出 IllegalArgumentException, 以免列名改写 SQL */
	public static String sqlColumn(String column) {
		// Example: file_info.name passes, while "name desc" and 1col throw.
		if (column == null || !column.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
			throw new IllegalArgumentException("非法的列名 [" + column + "]");
		}
		return column;
	}

	private SQLUtils() {
	}
}
