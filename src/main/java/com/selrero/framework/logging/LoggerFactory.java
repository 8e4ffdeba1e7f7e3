/*
 * Wraps an SLF4J logger for a given name and implements Logger itself, so each getLogger call
 * returns a new wrapper. Every method first checks that its level is enabled and that the message
 * is non-null. It then formats the message with args through String.format and hands the result to
 * SLF4J. A null message is dropped silently.
 */
package com.selrero.framework.logging;

/**
 * <pre>
 * 相关描述：日志组建工厂
 * </pre>
 */
public class LoggerFactory implements Logger {

	public static Logger getLogger(Class clazz) {
		return new LoggerFactory(clazz.getName());
	}

	public static Logger getLogger(String clazz) {
		return new LoggerFactory(clazz);
	}

	private org.slf4j.Logger proxyLogger = null;

	
	private LoggerFactory(String clz) {
		proxyLogger = org.slf4j.LoggerFactory.getLogger(clz);
	}

	
	@Override
	public void debug(String message, Object... args) {
		// String.format runs only after the level check, so a disabled level costs no formatting,
		// and the null check keeps String.format from being given a null format.
		if (proxyLogger.isDebugEnabled() && message != null) {
			proxyLogger.debug(String.format(message, args));
		}
	}

	@Override
	public void info(String message, Object... args) {
		if (proxyLogger.isInfoEnabled() && message != null) {
			proxyLogger.info(String.format(message, args));
		}
	}

	@Override
	public void warn(String message, Object... args) {
		if (proxyLogger.isWarnEnabled() && message != null) {
			proxyLogger.warn(String.format(message, args));
		}
	}

	@Override
	public void error(Throwable e, String message, Object... args) {
		if (proxyLogger.isErrorEnabled() && message != null) {
			proxyLogger.error(String.format(message, args), e);
		}
	}

	@Override
	public void error(String message, Object... args) {
		if (proxyLogger.isErrorEnabled() && message != null) {
			proxyLogger.error(String.format(message, args));
		}
	}

	@Override
	public boolean isDebugEnabled() {
		return proxyLogger.isDebugEnabled();
	}
}
