/*
 * HashMap from attribute name to a Serializable value, so the whole map can be serialized.
 */
package com.selrero.framework.web.session;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 集群共享的会话数据, 键为属性名
 */
public class SessionMap extends HashMap<String, Serializable> {

	private static final long serialVersionUID = 1L;
}
