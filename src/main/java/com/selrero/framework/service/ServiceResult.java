/*
 * Outcome wrapper that starts as a success with code 0 and no data or message; each constructor
 * sets only the fields it takes, and setters can change any of them later.
 */
package com.selrero.framework.service;

import java.io.Serializable;

/**
 * 服务调用结果: 是否成功, 数据, 错误代码和消息. 新建的结果默认为成功.
 */
public class ServiceResult<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean succeed = true;

	private T data;

	private int code;

	private String msg;

	public ServiceResult() {
	}

	public ServiceResult(T data) {
		this.data = data;
	}

	/**
	 * Leaves data null, for results that carry only an outcome and a message, such as a failure.
	 */
	public ServiceResult(boolean succeed, String msg) {
		this.succeed = succeed;
		this.msg = msg;
	}

	public ServiceResult(boolean succeed, T data, int code, String msg) {
		this.succeed = succeed;
		this.data = data;
		this.code = code;
		this.msg = msg;
	}

	public boolean isSucceed() {
		return succeed;
	}

	public void setSucceed(boolean succeed) {
		this.succeed = succeed;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
