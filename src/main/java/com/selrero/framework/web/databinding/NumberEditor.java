/*
 * Extends Spring's CustomNumberEditor so that a null value is replaced by 0. When empty text is
 * allowed, the parent produces that null from empty text. The parent then converts the 0 to the
 * configured number class.
 */
package com.selrero.framework.web.databinding;

import org.springframework.beans.propertyeditors.CustomNumberEditor;
import org.springframework.util.ClassUtils;

/**
 * 数值属性编辑器，数值绑定时空串转换为默认为0
 */
public class NumberEditor extends CustomNumberEditor {

	public NumberEditor(Class<? extends Number> numberClass, boolean allowEmpty) throws IllegalArgumentException {
		super(numberClass, allowEmpty);
	}

	public NumberEditor(Class<? extends Number> numberClass) throws IllegalArgumentException {
		super(numberClass, true);
	}

	@SuppressWarnings("unchecked")
	public NumberEditor(String className) throws IllegalArgumentException,
			ClassNotFoundException, LinkageError {
		this((Class<? extends Number>) ClassUtils.forName(className, ClassUtils.getDefaultClassLoader()), true);
	}

	public NumberEditor() throws IllegalArgumentException {
		super(Integer.class, true);
	}

	/**
	 * 默认为零
	 */
	@Override
	public void setValue(Object value) {
		if(value == null){
			// The Integer 0 becomes, for example, 0L or a BigDecimal zero through the parent's
			// conversion.
			super.setValue(0);
		}
		else{
			super.setValue(value);
		}
	}

}
