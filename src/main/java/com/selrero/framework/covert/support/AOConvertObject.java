package com.selrero.framework.covert.support;

/**
 * <p>
 * 所有需要从AO进行查询的对象必须继承该接口
 * </p>
 */
public interface AOConvertObject {
}
