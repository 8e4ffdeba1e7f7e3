/*
 * Picks a device- or browser-specific variant of a view name from the request's User-Agent header.
 * matchString puts a device path such as /browser/phone or /ie9 in place of one segment of the
 * view path. It keeps the rewrite only when the subclass's isExistViewName accepts it, and
 * otherwise returns the name unchanged. Mobile clients are found through the user-agent-utils
 * browser type or the marker strings in IMVCViewMatch, and desktop browsers through a static
 * table. The matchModelAndView overloads only wrap the given view or name and model in a new
 * ModelAndView, with no rewriting.
 */
package com.selrero.framework.web.resolver;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import eu.bitwalker.useragentutils.Browser;
import eu.bitwalker.useragentutils.BrowserType;
import eu.bitwalker.useragentutils.OperatingSystem;
import eu.bitwalker.useragentutils.UserAgent;

import org.apache.commons.lang.StringUtils;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.View;

public abstract class AbstractMVCViewMatch  implements IMVCViewMatch {

	private static final String BROWSER = "/browser";
	private static final String PHONE = "/phone";
	private static final String PAD = "/pad";
	private static final String NATIVE = "/native";
	private static final String IE10 = "/ie10";
	private static final String IE9 = "/ie9";
	/**
	 * IE6, IE7 and IE8 share one folder.
	 */
	private static final String IE8 = "/ie6-8";
	private static final String IE7 = "/ie6-8";
	private static final String IE6 = "/ie6-8";
	private static final String OTHER = "/other";
	
	/**
	 * A desktop browser without an entry of its own takes its group's entry; with neither, the path
	 * is null, so no rewritten name is built for it.
	 */
	private static Map<Browser, String> map = new HashMap<Browser, String>();
	
	static {
		map.put(Browser.MOBILE_SAFARI, BROWSER);
		map.put(Browser.IE10, IE10);
		map.put(Browser.IE9, IE9);
		map.put(Browser.IE8, IE8);
		map.put(Browser.IE7, IE7);
		map.put(Browser.IE6, IE6);
		map.put(Browser.FIREFOX, OTHER);
		map.put(Browser.CHROME, OTHER);
		map.put(Browser.OPERA, OTHER);
		map.put(Browser.UNKNOWN, OTHER);
	}
	
	public ModelAndView matchModelAndView(HttpServletRequest request, String viewName) {
		ModelAndView mav = new ModelAndView();
		mav.setViewName(viewName);
		return mav;
	}

	public ModelAndView matchModelAndView(HttpServletRequest request, View view) {
		ModelAndView mav = new ModelAndView();
		mav.setView(view);
		return mav;
	}

	public ModelAndView matchModelAndView(HttpServletRequest request, View view, Map<String, ?> model) {
		ModelAndView mav = new ModelAndView();
		mav.setView(view);
		mav.addAllObjects(model);
		return mav;
	}

	public ModelAndView matchModelAndView(HttpServletRequest request, View view, String modelName, Object modelObject) {
		ModelAndView mav = new ModelAndView();
		mav.setView(view);
		mav.addObject(modelName, modelObject);
		return mav;
	}

	public ModelAndView matchModelAndView(HttpServletRequest request, String viewName, Map<String, ?> model) {
		ModelAndView mav = new ModelAndView();
		mav.setViewName(viewName);
		mav.addAllObjects(model);
		return mav;
	}

	public ModelAndView matchModelAndView(HttpServletRequest request, String viewName, String modelName, Object modelObject) {
		ModelAndView mav = new ModelAndView();
		mav.setViewName(viewName);
		mav.addObject(modelName, modelObject);
		return mav;
	}

	public String matchString(HttpServletRequest request, String viewName) {
		return getViewName(request, viewName);
	}

	/**
	 * Replaces the segment between the fourth and fifth slash with the device path. Example:
	 * "/a/b/c/d/e" splits into 6 parts, prefix is "/a/b/c", suffix is "/e", and a phone browser
	 * gives "/a/b/c/browser/phone/e". Names with fewer than 6 parts are returned unchanged.
	 */
	private String getViewName(HttpServletRequest request, String defaultViewName) {
		String[] parts = defaultViewName.split("/");
		if(parts.length < 6){
			return defaultViewName;
		}
		int prefixpoint = getAtPoint(defaultViewName, "/", 3);
		String prefix = defaultViewName.substring(0, prefixpoint);
		int suffixpoint = getAtPoint(defaultViewName, "/", 4);
		String suffix = defaultViewName.substring(suffixpoint);
		String viewTemp = null;
		String path = getPath(request);
		if(null != path){
			viewTemp = prefix + path + suffix;
		}
		// When getPath gives null, viewTemp stays null and is still passed to isExistViewName, so
		// subclasses receive null there.
		if(isExistViewName(viewTemp)){
			return viewTemp;
		}
		return defaultViewName;
	}
	
	// Index of the separator's occurrence-th repetition (0-based), or -1 if absent
	private static int getAtPoint(String viewName, String separator, int occurrence) {
		int index = viewName.indexOf(separator, 0);
		// Trace for "/a/b" with occurrence 1: index starts at 0, count 0 differs from 1, so the
		// next search from 1 gives index 2, and count 1 ends the loop, returning 2.
		for (int count = 0; index >= 0 && count != occurrence; count++, index = viewName.indexOf(separator, index + separator.length()))
			;
		return index;
	}

	private static String getPath(HttpServletRequest request) {
		// Starts as UNKNOWN so userAgent is never null; only the first user-agent header is read.
		UserAgent userAgent = new UserAgent(OperatingSystem.UNKNOWN, Browser.UNKNOWN);
		Enumeration<String> headers = request.getHeaders("user-agent");
		String userAgentString = null;
		if(headers.hasMoreElements()){
			userAgentString = headers.nextElement();
			userAgent = UserAgent.parseUserAgentString(userAgentString);
		}
		// A missing or blank header yields no device path, so the default view name is kept.
		if(StringUtils.isBlank(userAgentString)){
			return null;
		}
		// A client counts as mobile when the library says so or the generic marker appears.
		// Without one of the four specific markers it falls through to the desktop check below.
		if (BrowserType.MOBILE_BROWSER.equals(userAgent.getBrowser().getBrowserType()) || userAgentString.indexOf(USER_AGENT_FLAG) != -1) {
			if (userAgentString.indexOf(USER_AGENT_PHONE_BROWSER) != -1) {
				return BROWSER.concat(PHONE);
			} else if(userAgentString.indexOf(USER_AGENT_PAD_BROWSER) != -1) {
				return BROWSER.concat(PAD);
			} else if(userAgentString.indexOf(USER_AGENT_PHONE_NATIVE) != -1) {
				return NATIVE.concat(PHONE);
			} else if(userAgentString.indexOf(USER_AGENT_PAD_NATIVE) != -1) {
				return NATIVE.concat(PAD);
			}
		}
		if (BrowserType.WEB_BROWSER.equals(userAgent.getBrowser().getBrowserType())) {
			// Looks up the exact browser first and then its group, so a versioned entry whose
			// group is CHROME still maps to /other. A browser with neither entry gives null.
			return map.containsKey(userAgent.getBrowser()) ? map.get(userAgent.getBrowser()) : map.get(userAgent.getBrowser().getGroup());
		}
		return null;
	}
}
