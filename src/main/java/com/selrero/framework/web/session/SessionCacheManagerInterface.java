/*
 * Contract for storing, reading and deleting one SessionMap per session id.
 */
package com.selrero.framework.web.session;

public interface SessionCacheManagerInterface {

	public void removeFromCache(String id);

	public SessionMap getFromCache(String id);
	public void setIntoCache(String id, SessionMap sessionMap);
}
