/*
 * Java serialization of one object graph into a byte array.
 */
package com.selrero.framework.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Java 序列化工具类
 */
public final class Serializer {

	/** 对象序列化后的字节 */
	public static byte[] serialize(Serializable obj) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(obj);
		// Closing flushes the stream's buffered bytes, so it must come before toByteArray or the
		// result can be cut short.
		out.close();
		return bytes.toByteArray();
	}

	private Serializer() {
	}
}
