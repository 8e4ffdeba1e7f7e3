/*
 * Keeps the Spring ApplicationContext in a static field once the container calls
 * setApplicationContext on this bean, so static code outside Spring can look up beans.
 */
package com.selrero.framework.util.spring;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 以静态变量保存 Spring 容器, 供非 Spring 管理的代码取得 Bean
 */
public class SpringContextHolder implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) {
		applicationContext = context;
	}

	/** 按名称取得 Bean */
	public static Object getBean(String name) {
		// Until that call the field is null, and both getBean methods throw NullPointerException.
		return applicationContext.getBean(name);
	}

	/** 按类型取得 Bean */
	public static <T> T getBean(Class<T> requiredType) {
		return applicationContext.getBean(requiredType);
	}
}
