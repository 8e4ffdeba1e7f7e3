/*
 * Checks that the framework's Logger formats %s arguments and passes each message to SLF4J at its
 * own level, with a leading throwable attached to the event.
 */
package com.selrero.framework.logging;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

public class LoggerFactoryTest {

	@Test
	public void messagesReachSlf4jFormattedAtTheirLevel() {
		ListAppender<ILoggingEvent> events = LogCapture.of(LoggerFactoryTest.class);
		((ch.qos.logback.classic.Logger) org.slf4j.LoggerFactory.getLogger(LoggerFactoryTest.class)).setLevel(Level.DEBUG);
		Logger log = LoggerFactory.getLogger(LoggerFactoryTest.class);
		log.debug("a %s", 1);
		log.info("b %s-%s", 2, "x");
		log.warn("c %s", 3);
		log.error("d %s", 4);
		log.error(new IllegalStateException("cause"), "e %s", 5);
		// A null format logs nothing: the expected text lists five events, not six.
		log.info(null, 6);
		StringBuilder logged = new StringBuilder();
		for (ILoggingEvent event : events.list) {
			logged.append(event.getLevel()).append(' ').append(event.getFormattedMessage()).append(';');
		}
		assertEquals("DEBUG a 1;INFO b 2-x;WARN c 3;ERROR d 4;ERROR e 5;", logged.toString());
		assertEquals("cause", events.list.get(4).getThrowableProxy().getMessage());
	}
}
