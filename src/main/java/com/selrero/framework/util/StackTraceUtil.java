package com.selrero.framework.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常堆栈工具类
 */
public final class StackTraceUtil {

	/** 异常堆栈的文本 */
	public static String getStackTrace(Throwable throwable) {
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer, true));
		return writer.toString();
	}

	private StackTraceUtil() {
	}
}
