/*
 * Turns a throwable's stack trace into a string by delegating to commons-lang ExceptionUtils.
 */
package com.selrero.framework.util;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * 异常堆栈工具类
 */
public final class StackTraceUtil {

	/** 异常堆栈的文本 */
	public static String getStackTrace(Throwable throwable) {
		return ExceptionUtils.getStackTrace(throwable);
	}

	private StackTraceUtil() {
	}
}
