/*
 * Builds a StaticWebApplicationContext with the annotation processors, a
 * RequestMappingHandlerMapping and a RequestMappingHandlerAdapter, lets tests register their
 * controllers and other beans, then refreshes it and wraps it in MockMvc.
 */
package com.selrero.framework.web;

import org.springframework.beans.MutablePropertyValues;
import org.springframework.context.annotation.AnnotationConfigUtils;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.support.StaticWebApplicationContext;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/** A small web context as an app declares it (annotation config, handler mapping and adapter), run by MockMvc's DispatcherServlet. */
final class TestWebContext {

	/**
	 * adapterProperties may be null, as when the view test passes none; the context is not
	 * refreshed here, so callers can still register beans.
	 */
	static StaticWebApplicationContext create(MutablePropertyValues adapterProperties) {
		StaticWebApplicationContext context = new StaticWebApplicationContext();
		context.setServletContext(new MockServletContext());
		AnnotationConfigUtils.registerAnnotationConfigProcessors(context);
		context.registerSingleton("mapping", RequestMappingHandlerMapping.class);
		context.registerSingleton("adapter", RequestMappingHandlerAdapter.class, adapterProperties);
		return context;
	}

	static MockMvc mvc(StaticWebApplicationContext context) {
		// Refresh runs after all registrations; call this once per context, as a refreshed context
		// of this kind cannot be refreshed again.
		context.refresh();
		return MockMvcBuilders.webAppContextSetup(context).build();
	}

	private TestWebContext() {
	}
}
