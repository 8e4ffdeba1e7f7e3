/*
 * Contract for view matchers: the marker strings AbstractMVCViewMatch looks for in the User-Agent
 * header, and isExistViewName, which tells whether a candidate view name can be used.
 */
package com.selrero.framework.web.resolver;

public interface IMVCViewMatch {

	public final static String USER_AGENT_PHONE_NATIVE = "postRequest Mobile Phone Native";
	public final static String USER_AGENT_PHONE_BROWSER = "postRequest Mobile Phone Browser";
	public final static String USER_AGENT_PAD_NATIVE = "postRequest Mobile Pad Native";
	public final static String USER_AGENT_PAD_BROWSER = "postRequest Mobile Pad Browser";
	/**
	 * Shared prefix of the four markers above; its presence alone makes a client count as mobile.
	 */
	public final static String USER_AGENT_FLAG = "postRequest Mobile";

	public boolean isExistViewName(final String viewName);
}
