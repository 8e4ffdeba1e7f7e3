/*
 * Configures each WebDataBinder that Spring MVC creates so that a numeric request value given as
 * empty text binds to zero instead of failing or becoming null. For each of the six primitive
 * kinds, one NumberEditor is built and registered under both the primitive type and its wrapper
 * class, so an int field and an Integer field behave alike. BigDecimal and BigInteger get their
 * own editors.
 */
package com.selrero.framework.web.databinding;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.support.WebBindingInitializer;
import org.springframework.web.context.request.WebRequest;

/**
 * 通用属性绑定类型处理，扩展数字类型属性的初始化空串处理
 */
public class CommonBindingInitializer implements WebBindingInitializer {

	@Override
	public void initBinder(WebDataBinder binder, WebRequest request) {
		// The true flag passes empty text on to NumberEditor.setValue as null, which then turns it
		// into 0.
		NumberEditor byte_nullToZERO = new NumberEditor(Byte.class, true);
		NumberEditor short_nullToZERO = new NumberEditor(Short.class, true);
		NumberEditor int_nullToZERO = new NumberEditor(Integer.class, true);
		NumberEditor long_nullToZERO = new NumberEditor(Long.class, true);
		
		NumberEditor float_nullToZERO = new NumberEditor(Float.class, true);
		NumberEditor double_nullToZERO = new NumberEditor(Double.class, true);
		
		binder.registerCustomEditor(Byte.TYPE, byte_nullToZERO);
		binder.registerCustomEditor(Short.TYPE, short_nullToZERO);
		binder.registerCustomEditor(Integer.TYPE, int_nullToZERO);
		binder.registerCustomEditor(Long.TYPE, long_nullToZERO);
		
		binder.registerCustomEditor(Float.TYPE, float_nullToZERO);
		binder.registerCustomEditor(Double.TYPE, double_nullToZERO);
		
		binder.registerCustomEditor(Byte.class, byte_nullToZERO);
		binder.registerCustomEditor(Short.class, short_nullToZERO);
		binder.registerCustomEditor(Integer.class, int_nullToZERO);
		binder.registerCustomEditor(Long.class, long_nullToZERO);
		
		binder.registerCustomEditor(Float.class, float_nullToZERO);
		binder.registerCustomEditor(Double.class, double_nullToZERO);

		// These two types have no primitive form, so each is registered once.
		binder.registerCustomEditor(BigDecimal.class, new NumberEditor(BigDecimal.class, true));
		binder.registerCustomEditor(BigInteger.class, new NumberEditor(BigInteger.class, true));

		
	}

}
