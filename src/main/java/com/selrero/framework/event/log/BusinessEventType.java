/*
 * Holds the default event type string for event logging.
 */
package com.selrero.framework.event.log;

public interface BusinessEventType{
	public String 默认业务事件类型 = "默认业务事件类型";
}
