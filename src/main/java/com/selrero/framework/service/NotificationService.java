/*
 * Contract for sending a message together with an exception as a notification.
 */
package com.selrero.framework.service;

/**
 * <pre>
 * 相关描述：发送消息服务
 * </pre>
 */
public interface NotificationService {
	void sendNotification(String message,Exception e);
}
