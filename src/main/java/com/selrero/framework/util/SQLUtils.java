package com.selrero.framework.util;

/**
 * SQL 工具类
 */
public final class SQLUtils {

	/** 转为带引号的 SQL 字符串字面量, 其中的单引号加倍 */
	public static String sqlValue(String value) {
		return "'" + value.replace("'", "''") + "'";
	}

	private SQLUtils() {
	}
}
