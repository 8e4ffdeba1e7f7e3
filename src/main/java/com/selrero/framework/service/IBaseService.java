package com.selrero.framework.service;

/**
 * <pre>
 * 相关描述：服务对象基类(每个Service都应该实现这个接口)
 * 功能：所有的服务对象都必须实现这个空实现的接口
 * </pre>
 */
public interface IBaseService {

}
