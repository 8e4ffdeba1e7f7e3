/*
 * Lets the view resolver treat a name such as /t/u/v/d/p as existing when /templates/t/u/v/d/p.ftl
 * is on the classpath.
 */
package com.selrero.framework.web.resolver;

/** An app's view matcher: a view exists where its FreeMarker template does. */
public class MVCViewMatch extends AbstractMVCViewMatch {

	@Override
	public boolean isExistViewName(String viewName) {
		return MVCViewMatch.class.getResource("/templates" + viewName + ".ftl") != null;
	}
}
