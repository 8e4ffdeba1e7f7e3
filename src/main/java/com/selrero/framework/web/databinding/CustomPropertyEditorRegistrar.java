/*
 * Applies the same empty-to-zero numeric editors through the PropertyEditorRegistrar interface, so
 * any registry passed to registerCustomEditors gets them, not only web data binders. Each call
 * builds fresh editors, so separate registries never share an instance, while within one registry
 * a primitive type and its wrapper share one editor. Binding "" to a long field or a Long field
 * yields 0L.
 */
package com.selrero.framework.web.databinding;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.springframework.beans.PropertyEditorRegistrar;
import org.springframework.beans.PropertyEditorRegistry;

/**
 * 自定义属性注册类
 */
public class CustomPropertyEditorRegistrar implements PropertyEditorRegistrar {

	@Override
	public void registerCustomEditors(PropertyEditorRegistry registry) {
		NumberEditor byte_nullToZERO = new NumberEditor(Byte.class, true);
		NumberEditor short_nullToZERO = new NumberEditor(Short.class, true);
		NumberEditor int_nullToZERO = new NumberEditor(Integer.class, true);
		NumberEditor long_nullToZERO = new NumberEditor(Long.class, true);
		
		NumberEditor float_nullToZERO = new NumberEditor(Float.class, true);
		NumberEditor double_nullToZERO = new NumberEditor(Double.class, true);
		
		// Registering under the primitive TYPE as well covers fields declared as byte, short, int,
		// long, float and double.
		registry.registerCustomEditor(Byte.TYPE, byte_nullToZERO);
		registry.registerCustomEditor(Short.TYPE, short_nullToZERO);
		registry.registerCustomEditor(Integer.TYPE, int_nullToZERO);
		registry.registerCustomEditor(Long.TYPE, long_nullToZERO);
		
		registry.registerCustomEditor(Float.TYPE, float_nullToZERO);
		registry.registerCustomEditor(Double.TYPE, double_nullToZERO);
		
		registry.registerCustomEditor(Byte.class, byte_nullToZERO);
		registry.registerCustomEditor(Short.class, short_nullToZERO);
		registry.registerCustomEditor(Integer.class, int_nullToZERO);
		registry.registerCustomEditor(Long.class, long_nullToZERO);
		
		registry.registerCustomEditor(Float.class, float_nullToZERO);
		registry.registerCustomEditor(Double.class, double_nullToZERO);

		registry.registerCustomEditor(BigDecimal.class, new NumberEditor(BigDecimal.class, true));
		registry.registerCustomEditor(BigInteger.class, new NumberEditor(BigInteger.class, true));
	}

}
