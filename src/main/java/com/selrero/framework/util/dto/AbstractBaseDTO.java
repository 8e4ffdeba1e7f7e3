/*
 * Empty serializable base for DTO classes to extend.
 */
package com.selrero.framework.util.dto;

import java.io.Serializable;

/**
 * 数据传输对象基类
 */
public abstract class AbstractBaseDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
