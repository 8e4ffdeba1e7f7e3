/*
 * Builds a multi-line text description of an HTTP session for diagnostics. It lists the session's
 * id, times and timeout, dumps every attribute by reflection, and gives an estimated size. The
 * size is the sum of each attribute's serialized length, shown in kilobytes with two decimals.
 */
package com.selrero.framework.util.diagnostic;

import com.selrero.framework.util.Serializer;
import com.selrero.framework.util.Strings;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Enumeration;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 会话工具类
 */
public final class Sessions {
	
	/**
	 * 会话描述
	 * @param httpSession 会话
	 * @return Session描述
	 */
	public static String getSessionContent(HttpSession httpSession){
		// A null session gives an empty string.
		if(null == httpSession) return "";
		
		StringBuilder stringBuilder = new StringBuilder("Session [id=");
		stringBuilder.append(httpSession.getId()).append(", createTime=").append(httpSession.getCreationTime())
			.append(", lastAccessedTime=").append(httpSession.getLastAccessedTime())
			.append(", maxInactiveInterval=").append(httpSession.getMaxInactiveInterval())
			.append(',').append(Strings.LINE_SEPARATOR)
			.append("    ").append("attributes=[").append(Strings.LINE_SEPARATOR);
		Enumeration<String> attributeNames = httpSession.getAttributeNames();
		String attributeName = "";
		int sessionSize = 0;
		try{
			// An attribute that is not Serializable, or that fails to serialize, ends the loop.
			// The text then names that attribute, and the size counts only the attributes read
			// before it.
			while(attributeNames.hasMoreElements()){
				attributeName = attributeNames.nextElement();
				Object attribute = httpSession.getAttribute(attributeName);
				byte[] attributeBytes = Serializer.serialize((Serializable)attribute);
				sessionSize += attributeBytes.length;
				stringBuilder.append("        ").append(attributeName)
					.append('=').append(ToStringBuilder.reflectionToString(attribute)).append(Strings.LINE_SEPARATOR);			
			}
		}catch(Exception e){
			stringBuilder.append("Describes attribute[name=" + attributeName + "] failed");
		}
		NumberFormat numberFormat = DecimalFormat.getInstance();
		numberFormat.setMaximumFractionDigits(2);
		numberFormat.setMinimumFractionDigits(2);
		// Bytes are divided by 1024, so 1536 bytes shows as 1.50 Kb. The decimal separator follows
		// the default locale.
		stringBuilder.append("    ]")
			.append(", size=")
			.append(numberFormat.format((sessionSize / 1024F)))
			.append(" Kb")
			.append(Strings.LINE_SEPARATOR)
			.append(']');
		return stringBuilder.toString();
	}

	private Sessions(){
	}
}
