/*
 * Checks that AbstractEventLogger hands each logged event, with its type, to saveEvent, on the
 * caller's thread when isAsync is false and on a pool thread when it is true.
 */
package com.selrero.framework.event.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class AbstractEventLoggerTest {

	/** Keeps each saved event as "thread: description/type". */
	static class SyncLogger extends AbstractEventLogger {
		/**
		 * A copy-on-write list because async saves add from pool threads while the test thread
		 * reads.
		 */
		final List<String> saved = new CopyOnWriteArrayList<String>();
		/**
		 * Counts down once per save so the async case can wait for both events.
		 */
		final CountDownLatch two = new CountDownLatch(2);

		protected void saveEvent(BusinessEvent event) {
			saved.add(Thread.currentThread().getName() + ": " + event.getDescription() + "/" + event.getType());
			two.countDown();
		}

		public boolean isAsync() {
			return false;
		}
	}

	static class AsyncLogger extends SyncLogger {
		public boolean isAsync() {
			return true;
		}
	}

	@Test
	public void eventsAreSavedWithTheirTypes() {
		SyncLogger logger = new SyncLogger();
		logger.logEvent("login");
		logger.logEvent("pay", "订单");
		String thread = Thread.currentThread().getName();
		// The one-argument logEvent gets the type 默认业务事件类型.
		assertEquals("[" + thread + ": login/默认业务事件类型, " + thread + ": pay/订单]", logger.saved.toString());
	}

	@Test
	public void asyncEventsAreSavedOnThePool() throws Exception {
		SyncLogger logger = new AsyncLogger();
		logger.logEvent("login");
		logger.logEvent("pay", "订单");
		assertTrue(logger.two.await(5, TimeUnit.SECONDS));
		for (String saved : logger.saved) {
			assertTrue(saved, saved.startsWith("pool-"));
		}
		// Only membership is checked, since pool threads may save the two events in either order.
		assertTrue(logger.saved.toString().contains(": login/默认业务事件类型") && logger.saved.toString().contains(": pay/订单"));
	}
}
