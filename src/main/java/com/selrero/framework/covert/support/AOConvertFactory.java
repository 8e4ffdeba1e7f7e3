/*
 * Lets a Spring conversion service turn a URL-encoded string into any AOConvertObject type.
 * getConverter hands out an AOConvert, which decodes the text, parses it into key/value pairs and
 * calls a matching one-argument setter on a new instance for each pair. Values are converted to
 * the setter's parameter type by the same registry, so the registry must also be a
 * ConversionService. setRegistry must be called before init, which registers this factory with the
 * registry.
 */
package com.selrero.framework.covert.support;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.springframework.core.convert.ConversionService;
import org.springframework.core.convert.converter.Converter;
import org.springframework.core.convert.converter.ConverterFactory;
import org.springframework.core.convert.converter.ConverterRegistry;

public class AOConvertFactory implements ConverterFactory<String, AOConvertObject> {

	private ConverterRegistry registry;

	public final void init() {
		registry.addConverterFactory(this);
	}

	// default is UTF-8
	private String encoding = "utf-8";

	@Override
	public final <T extends AOConvertObject> Converter<String, T> getConverter(Class<T> targetType) {
		return new AOConvert<T>(targetType);
	}

	/**
	 * Holds only the target class, so there is one converter per target type; the target needs a
	 * no-argument constructor for newInstance.
	 */
	private class AOConvert<K extends AOConvertObject> implements Converter<String, K> {
		private Class<K> target;

		public AOConvert(Class<K> target) {
			this.target = target;
		}

		@Override
		public K convert(String source) {
			if (source == null)
				return null;

			// If the encoding name or an escape is invalid, the raw string is used.
			String decoded = source;

			try {
				decoded = URLDecoder.decode(source, encoding);
			} catch (Exception e) {
				e.printStackTrace();
			}

			K obj = null;
			try {
				obj = target.newInstance();

				/** ---- 开始填装 ---- **/
				Map<String, String> data = new HashMap<String, String>();
				// The decoded text is wrapped in parentheses before parsing, and the resulting
				// key/value pairs are written into data.
				StringToListConverter.parse("(" + decoded + ")", null, data);

				for (Map.Entry<String, String> entry : data.entrySet()) {
					String key = entry.getKey().trim();
					String value = null;

					if (entry.getValue() == null) {
						value = "";
					} else {
						value = entry.getValue().trim();
					}

					if (key == null || "".equals(key))
						continue;

					// Surrounding double quotes are dropped, so a quoted Tom becomes Tom; a null
					// value has already been turned into an empty string.
					if (value.startsWith("\"") && value.endsWith("\""))
						value = value.substring(1, value.length() - 1);

					// Builds the setter name from the key, e.g. name gives setName and x gives
					// setX.
					String methodName = "set" + (key.length() > 1 ? key.substring(0, 1).toUpperCase() + key.substring(1)
							: key.substring(0, 1).toUpperCase());

					Class<?> cl = target;
					boolean flag = false;
					Class<?> fdType = null;
					try {
						// Looks only at fields declared on the target class itself; an inherited
						// or missing field leaves fdType null, and then any one-argument setter
						// with the right name is accepted.
						Field f = cl.getDeclaredField(key);
						fdType= f.getType();
					} catch (Throwable e) {
						e.printStackTrace();
					}
					Method invokeMethod=null;
					while (cl != Object.class) {
						try {
							Method[] mths = cl.getMethods();
							for (Method mth : mths) {
								if (methodName.equals(mth.getName()) && mth.getParameterTypes()!=null && mth.getParameterTypes().length==1) {
									Class<?> paramType= mth.getParameterTypes()[0];
									// When the field type is known, the setter's parameter type
									// must be exactly that class, so a setter taking a supertype
									// or a boxed form is skipped.
									if(fdType == null || fdType==paramType){
										if(fdType!=null && fdType==paramType){
											invokeMethod=mth;
											break;
										}
										if(fdType==null){
											invokeMethod=mth;
											break;
										}
									}
								}
							}
							// The walk carries on up to Object even after a match; flag only
							// records that some setter was found.
							cl = cl.getSuperclass();
							if(invokeMethod!=null)
								flag=true;
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
					if (flag){
						// Converts the trimmed string to the setter's parameter type through the
						// registry; keys with no matching setter are ignored without error.
						Object paramObj =((ConversionService)registry).convert(value, invokeMethod.getParameterTypes()[0]);
						invokeMethod.setAccessible(true);
						invokeMethod.invoke(obj,paramObj);
					}
				}
				/** ---- 完成装载 ---- **/
				return obj;
			} catch (Exception e) {
				// Any failure while creating or filling the object, including an exception thrown
				// by a setter, surfaces as an unchecked RuntimeException.
				throw new RuntimeException(e);
			}
		}
	}

	public ConverterRegistry getRegistry() {
		return registry;
	}

	public void setRegistry(ConverterRegistry registry) {
		this.registry = registry;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
}
