/*
 * Servlet filter that, in cluster mode, restores session attributes from a shared cache before
 * passing the request on. init calls initCacheManager, which a subclass implements to fill
 * cacheManager, and turns cluster mode on when the trimmed "cluster" init parameter equals "true"
 * in any case. For each request it looks up the cached SessionMap by session id. When the cached
 * creationTime differs from the session's own, it copies every cached attribute into the session
 * and stores the map back with the new time.
 */
package com.selrero.framework.web.filter;

import com.selrero.framework.web.session.InitialCacheManagerInterface;
import com.selrero.framework.web.session.SessionCacheManagerInterface;
import com.selrero.framework.web.session.SessionMap;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public abstract class AbstractCacheSessionFilter implements Filter,InitialCacheManagerInterface{

	/**
	 * Static, so any instance's init sets it for all instances, and nothing resets it to false.
	 */
	private static boolean cluster = false;
	
	protected SessionCacheManagerInterface cacheManager;

	@Override
	public void destroy() {
		cacheManager = null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void doFilter(ServletRequest req, ServletResponse res,FilterChain chain) throws IOException, ServletException {
		if(cluster){
			HttpServletRequest hrequest = (HttpServletRequest)req;
			HttpSession httpSession = hrequest.getSession();
			String sessionId = httpSession.getId();
			long sessionTime = httpSession.getCreationTime();
			SessionMap sessionMap = cacheManager.getFromCache(sessionId);
			// Long.valueOf gives a boxed Long, and != against the primitive long unboxes it, so
			// this compares values and not references.
			if(sessionMap != null && Long.valueOf(sessionMap.get("creationTime").toString()) !=  sessionTime)
				this.copyHttpSession(httpSession, sessionMap);
		}
		chain.doFilter(req, res);
	}
	
	private void copyHttpSession(HttpSession session,SessionMap sessionMap){
		Set<Map.Entry<String, Serializable>> entries = sessionMap.entrySet();
		for(Map.Entry<String,Serializable> entry : entries){
			session.setAttribute(entry.getKey(), entry.getValue());
		}
		// Re-stamping means the next request on this session finds matching times and skips the
		// copy.
		sessionMap.put("creationTime",session.getCreationTime());
		cacheManager.setIntoCache(session.getId(),sessionMap);
	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		initCacheManager();
		String clusterParam = filterConfig.getInitParameter("cluster");
		if(clusterParam != null && clusterParam.trim().equalsIgnoreCase("true"))
			cluster = true;
	}
	public static boolean isCluster(){
		return cluster;
	}
}
