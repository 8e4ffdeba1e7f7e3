/*
 * Checks three session helpers: the cluster listener and filter sharing one session cache,
 * HttpSessionListener logging attribute changes with the caller's stack, and
 * Sessions.getSessionContent describing a session's attributes and their serialized size. In the
 * cluster case the listener stores a SessionMap when a session is created, the filter copies
 * stored attributes back into the session, and the listener removes the entry when the session is
 * destroyed.
 */
package com.selrero.framework.web.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selrero.framework.logging.LogCapture;
import com.selrero.framework.util.Serializer;
import com.selrero.framework.util.diagnostic.Sessions;
import com.selrero.framework.web.filter.AbstractCacheSessionFilter;
import com.selrero.framework.web.listener.HttpSessionListener;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionEvent;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

public class SessionsTest {

	/** The in-memory session cache that an app hands in, shared by the listener and the filter. */
	static final SessionCacheManagerInterface SHARED = new SessionCacheManagerInterface() {
		// A plain HashMap suffices because the tests use it from one thread; it is static, so
		// entries outlive a test until removed.
		private final Map<String, SessionMap> cache = new HashMap<String, SessionMap>();

		public void removeFromCache(String id) {
			cache.remove(id);
		}

		public SessionMap getFromCache(String id) {
			return cache.get(id);
		}

		public void setIntoCache(String id, SessionMap sessionMap) {
			cache.put(id, sessionMap);
		}
	};

	static class ClusterListener extends AbstractClusterHttpSessionListener {
		public void initCacheManager() {
			// initCacheManager is how both subclasses hand in the shared cache.
			cacheManager = SHARED;
		}
	}

	static class ClusterFilter extends AbstractCacheSessionFilter {
		public void initCacheManager() {
			cacheManager = SHARED;
		}
	}

	@Test
	public void clusterSessionsCopyTheStoredAttributes() throws Exception {
		MockHttpSession session = new MockHttpSession();
		ClusterListener listener = new ClusterListener();
		listener.sessionCreated(new HttpSessionEvent(session));
		SessionMap stored = SHARED.getFromCache(session.getId());
		// On creation the cache entry records the session's creation time.
		assertEquals(session.getCreationTime(), stored.get("creationTime"));

		stored.put("user", "ann");
		// A creation time of 1 differs from the session's own.
		stored.put("creationTime", 1L);
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setSession(session);
		ClusterFilter filter = new ClusterFilter();
		// Without the cluster init parameter the filter copies nothing.
		filter.init(new MockFilterConfig());
		filter.doFilter(request, new MockHttpServletResponse(), new MockFilterChain());
		assertNull(session.getAttribute("user"));

		MockFilterConfig clusterConfig = new MockFilterConfig();
		clusterConfig.addInitParameter("cluster", "true");
		filter.init(clusterConfig);
		// In cluster mode with matching creation times the session is left as it is.
		stored.put("creationTime", session.getCreationTime());
		filter.doFilter(request, new MockHttpServletResponse(), new MockFilterChain());
		assertNull(session.getAttribute("user"));

		stored.put("creationTime", 1L);
		// Only in cluster mode with a differing creation time are the stored attributes copied in,
		// and the stored creation time is then reset to the session's.
		filter.doFilter(request, new MockHttpServletResponse(), new MockFilterChain());
		assertEquals("ann", session.getAttribute("user"));
		assertEquals(session.getCreationTime(), SHARED.getFromCache(session.getId()).get("creationTime"));

		listener.sessionDestroyed(new HttpSessionEvent(session));
		// Destroying the session removes its cache entry.
		assertNull(SHARED.getFromCache(session.getId()));
	}

	@Test
	public void attributeChangesAreLoggedWithTheirCallers() {
		ListAppender<ILoggingEvent> log = LogCapture.of(HttpSessionListener.class);
		MockHttpSession session = new MockHttpSession();
		HttpSessionListener listener = new HttpSessionListener();
		listener.attributeAdded(new HttpSessionBindingEvent(session, "cart", "3 items"));
		listener.attributeReplaced(new HttpSessionBindingEvent(session, "cart", "3 items"));
		listener.attributeRemoved(new HttpSessionBindingEvent(session, "cart"));
		// Added, replaced and removed each log one WARN event.
		assertEquals(3, log.list.size());
		for (ILoggingEvent event : log.list) {
			String message = event.getFormattedMessage();
			assertEquals("WARN", event.getLevel().toString());
			assertTrue(message.contains("[sessionid=" + session.getId() + "]") && message.contains("属性名:cart"));
			assertTrue(message.contains(SessionsTest.class.getName() + ".attributeChangesAreLoggedWithTheirCallers("));
			// The logged stack starts at the caller: listener frames and the JUnit frames below
			// the test are cut away.
			assertFalse(message.contains("com.selrero.framework.web.listener") || message.contains("org.junit"));
		}
	}

	@Test
	public void sessionContentDescribesEachAttribute() throws Exception {
		// A null session gives an empty string.
		assertEquals("", Sessions.getSessionContent(null));
		MockHttpSession session = new MockHttpSession();
		session.setAttribute("user", "ann");
		session.setAttribute("visits", 3);
		String content = Sessions.getSessionContent(session);
		assertTrue(content.startsWith("Session [id=" + session.getId() + ", createTime=" + session.getCreationTime() + ", lastAccessedTime="));
		assertTrue(content.contains("user=java.lang.String@") && content.contains("visits=java.lang.Integer@"));
		int bytes = Serializer.serialize("ann").length + Serializer.serialize(3).length;
		// The size is the summed serialized length of the values over 1024, with two decimals: 128
		// bytes would read size=0.13 Kb.
		assertTrue(content.contains(String.format(", size=%.2f Kb", bytes / 1024F)));

		session.setAttribute("lock", new Object());
		// A plain Object cannot be serialized, so its description reports a failure instead of
		// throwing.
		assertTrue(Sessions.getSessionContent(session).contains("Describes attribute[name=lock] failed"));
	}
}
