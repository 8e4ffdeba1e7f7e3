/*
 * Declares the hook through which a class assigns its cache manager.
 */
package com.selrero.framework.web.session;

public interface InitialCacheManagerInterface {
	public void initCacheManager();
}
