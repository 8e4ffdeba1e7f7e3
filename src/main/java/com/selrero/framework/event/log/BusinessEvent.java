/*
 * Immutable pair of a description and a type string; the one-argument constructor fills the type
 * with BusinessEventType.默认业务事件类型.
 */
package com.selrero.framework.event.log;

/**
 * 业务事件: 说明和类型
 */
public class BusinessEvent {

	private final String description;

	private final String type;

	public BusinessEvent(String description) {
		this(description, BusinessEventType.默认业务事件类型);
	}

	public BusinessEvent(String description, String type) {
		this.description = description;
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public String getType() {
		return type;
	}
}
