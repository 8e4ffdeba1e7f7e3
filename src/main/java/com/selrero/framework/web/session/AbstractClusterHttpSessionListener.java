/*
 * Mirrors the servlet session lifecycle into a cache keyed by session id: creation stores a
 * SessionMap seeded with the creation time, and destruction deletes that entry. Both events go
 * through cacheManager, which a subclass's initCacheManager must assign.
 */
package com.selrero.framework.web.session;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public abstract class AbstractClusterHttpSessionListener implements HttpSessionListener, InitialCacheManagerInterface {

	protected SessionCacheManagerInterface cacheManager;

	/** The subclass's initCacheManager sets cacheManager here. */
	public AbstractClusterHttpSessionListener() {
		// Runs before any subclass field initializers, so initCacheManager cannot depend on fields
		// the subclass sets at declaration.
		initCacheManager();
	}

	@Override
	public void sessionCreated(HttpSessionEvent event) {
		HttpSession session = event.getSession();
		String id = session.getId();

		SessionMap sessionCache = new SessionMap();
		// 默认保存创建时间
		sessionCache.put("creationTime", session.getCreationTime());

		cacheManager.setIntoCache(id, sessionCache);
	}

	@Override
	public void sessionDestroyed(HttpSessionEvent event) {
		HttpSession session = event.getSession();
		String id = session.getId();
		cacheManager.removeFromCache(id);
	}
}
