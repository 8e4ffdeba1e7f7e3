/*
 * Holds shared integer error codes for service results; the core codes are negative, and
 * validation failures use -100.
 */
package com.selrero.common;

/**
 * 错误代码常量集合.
 * <p>定义了一些标准错误代码, 主要包括<code>-1</code>开头的核心错误代码号段.
 * 子系统错误代码最好以如下格式定义:<ul>
 *  <br/><code>APPCODE + code = -xxx,</code>
 * <br/>其中:
 * <li><code>APPCODE</code> 为应用程序编码. <code>二字符</code>
 * <li><code>code</code> 为错误代码. <code>三字符</code>
 * </ul>
 *
 */
public final class ErrorCode {
	protected ErrorCode() {
		// Throwing here stops instantiation even when the constructor is reached by reflection.
		throw new UnsupportedOperationException();
	}

	/** 待调用服务未找到 */
	public static final int FIND_SERVICE_FAILED_ERROR_CODE = -2;
	/** 调用服务出错 */
	public static final int INVOKE_SERVICE_FAILED_ERROR_CODE = -3;

	/** 数据验证错出错 */
	public static final int VALIDATION_FAILED_ERROR_CODE = -100;
}
