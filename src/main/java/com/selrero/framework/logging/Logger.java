/*
 * Logging contract with printf-style messages, where args fill the message's format specifiers;
 * one error variant also records a throwable.
 */
package com.selrero.framework.logging;

/**
 * <pre>
 * 相关描述：日志输出接口
 * </pre>
 */
public interface Logger {

	void debug(String message, Object... args);

	void info(String message, Object... args);

	void warn(String message, Object... args);

	void error(Throwable e, String message, Object... args);

	void error(String message, Object... args);
	/**
	 * SLF4J Logger是否处于debug日志级别
	 */
	boolean isDebugEnabled();
}
