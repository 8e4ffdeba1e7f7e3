/*
 * Filters the current thread's stack trace down to frames from chosen class-name prefixes and
 * returns them as text, one frame per line.
 */
package com.selrero.framework.util.diagnostic;

import com.selrero.framework.util.Strings;

import org.apache.commons.lang.StringUtils;

/**
 * 调用栈工具类
 */
public final class Callstacks {

	/**
	 * 当前线程的调用栈, 只含类名以 included 中某个前缀开头且不以 excluded 中任何前缀开头的帧, 每帧一行
	 */
	public static String getCallstack(String[] included, String[] excluded) {
		StringBuilder callstack = new StringBuilder();
		for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
			String className = frame.getClassName();
			// Callstacks' own frames are always dropped; with commons-lang an empty prefix array
			// matches nothing, so an empty included array gives an empty string.
			if (!className.equals(Callstacks.class.getName()) && StringUtils.startsWithAny(className, included) && !StringUtils.startsWithAny(className, excluded)) {
				callstack.append(frame).append(Strings.LINE_SEPARATOR);
			}
		}
		return callstack.toString();
	}

	private Callstacks() {
	}
}
