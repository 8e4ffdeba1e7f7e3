/*
 * Holds the default event type string used by BusinessEvent.type.
 */
package com.selrero.framework.event.annotation;

public interface BusinessEventType{
	public String 默认业务事件类型 = "默认业务事件类型";
}
