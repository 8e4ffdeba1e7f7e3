/*
 * Contract for an around advice that wraps an annotated method call.
 */
package com.selrero.framework.event.annotation;

import org.aspectj.lang.ProceedingJoinPoint;

public interface BusinessEventAspectInterface{
	public Object handleEvent( ProceedingJoinPoint pjp ) throws Throwable;
}
