/*
 * Turns one element of the flat list into a BaseTree node.
 */
package com.selrero.framework.web.dto;

@Deprecated
public interface TreeNodeConvertor {

	public BaseTree fromObject(Object src);
}
