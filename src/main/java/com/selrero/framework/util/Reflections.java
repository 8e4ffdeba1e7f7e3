/*
 * Reflection helpers that find a declared method by name and exact parameter types anywhere up the
 * class chain, then invoke it.
 */
package com.selrero.framework.util;

import com.selrero.framework.exception.ServiceUncheckedException;

import java.lang.reflect.Method;

import org.apache.commons.lang.StringUtils;

/**
 * 反射工具类, 失败时抛出非受检异常
 */
public final class Reflections {

	/**
	 * 调用对象在其类或父类中声明的方法(包括非 public 方法)
	 */
	public static Object invokeMethod(Object obj, String methodName, Class<?>[] parameterTypes, Object[] args) {
		// Only NoSuchMethodException moves the search on to the superclass; access or invocation
		// failures are wrapped at once.
		for (Class<?> clazz = obj.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			try {
				Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
				method.setAccessible(true);
				return method.invoke(obj, args);
			} catch (NoSuchMethodException e) {
				// 继续在父类中查找
			} catch (Exception e) {
				throw new ServiceUncheckedException("调用方法[" + methodName + "]失败", e);
			}
		}
		throw new ServiceUncheckedException("在[" + obj.getClass().getName() + "]中找不到方法[" + methodName + "]");
	}

	/**
	 * 调用属性的 setter 方法
	 */
	public static void invokeSetterMethod(Object obj, String propertyName, Object value) {
		// The parameter type is the value's runtime class, so an Integer finds setAge(Integer) but
		// not setAge(int) or setAge(Object); a null value fails before any lookup.
		invokeMethod(obj, "set" + StringUtils.capitalize(propertyName), new Class<?>[] { value.getClass() }, new Object[] { value });
	}

	private Reflections() {
	}
}
