/*
 * Lets tests read back what a class logs, by attaching an in-memory appender to that class's
 * logger.
 */
package com.selrero.framework.logging;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

/** Collects the events that the named class's SLF4J logger writes, through logback. */
public final class LogCapture {

	public static ListAppender<ILoggingEvent> of(Class<?> type) {
		ListAppender<ILoggingEvent> appender = new ListAppender<ILoggingEvent>();
		// The appender is started first, because logback drops events sent to an appender that is
		// not started.
		appender.start();
		((Logger) org.slf4j.LoggerFactory.getLogger(type)).addAppender(appender);
		return appender;
	}

	private LogCapture() {
	}
}
