/*
 * String helpers; the line separator is read once from the system properties when the class loads.
 */
package com.selrero.framework.util;

/**
 * 字符串工具类
 */
public final class Strings {

	/** 系统换行符 */
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	/** null 或空串 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** null 或空串 */
	public static boolean isEmptyOrNull(String str) {
		// Uses the same test as isEmpty, so a blank " " counts as non-empty.
		return isEmpty(str);
	}

	private Strings() {
	}
}
