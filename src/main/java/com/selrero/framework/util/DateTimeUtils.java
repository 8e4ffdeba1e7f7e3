/*
 * Date parsing that turns ParseException into the unchecked ServiceUncheckedException, with both
 * the text and the pattern in the message.
 */
package com.selrero.framework.util;

import com.selrero.framework.exception.ServiceUncheckedException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间工具类
 */
public final class DateTimeUtils {

	/** 按格式把字符串转为日期 */
	public static Date parseStrToDate(String text, String pattern) {
		try {
			// A new formatter is made per call, since SimpleDateFormat keeps parse state and is
			// not thread-safe.
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			throw new ServiceUncheckedException("日期[" + text + "]不符合格式[" + pattern + "]", e);
		}
	}

	private DateTimeUtils() {
	}
}
