/*
 * Logs a warning each time an attribute is added to, removed from or replaced in any HTTP session.
 * Each warning holds the session id, the attribute name, the value for adds and replacements, and
 * a call stack limited by the package lists below. A replacement goes through the add path, and
 * the Servlet API gives the replaced (old) value in that event.
 */
package com.selrero.framework.web.listener;

import com.selrero.framework.logging.Logger;
import com.selrero.framework.logging.LoggerFactory;
import com.selrero.framework.util.diagnostic.Callstacks;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;

/**
 * HttpSession监听器，监听过程中，记录如下内容：
 *
 * 往HttpSession里添加东西；
 * 往HttpSession里移除东西；
 * 修改HttpSession里的东西。
 *
 */
public class HttpSessionListener implements HttpSessionAttributeListener {

    private static Logger LOG = LoggerFactory.getLogger(HttpSessionListener.class);

    /**
     * Passed with the next array to Callstacks.getCallstack as the packages to include and to
     * exclude.
     */
    private static String[] INCLUDED_PACKAGES = {"com.selrero"};
    private static String[] EXCLUDED_PACKAGES = {"com.selrero.framework.web.listener"};


    /**
     * 会话中添加属性时的监听器
     */
    public void attributeAdded(HttpSessionBindingEvent event) {
        //event中包含了会话、添加的属性名和属性值
        HttpSession httpSession = event.getSession();
        String attrName = event.getName();
        Object attrValue = event.getValue();
        String sessionId = httpSession.getId();
        // Built for every event before the log call, whether or not warnings are enabled.
        String stackInfo = Callstacks.getCallstack(INCLUDED_PACKAGES,EXCLUDED_PACKAGES);
        LOG.warn("往HttpSession[sessionid=%s]里添加(替换) {属性名:%s, 属性值:%s} 来自{%s}",sessionId,attrName,attrValue,stackInfo);
    }


    /**
     * 会话中去除掉某属性时的监听器
     */
    public void attributeRemoved(HttpSessionBindingEvent event) {
        //event中包含了会话、去除的属性名和属性值
        HttpSession httpSession = event.getSession();
        String attrName = event.getName();
        String sessionId = httpSession.getId();
        String stackInfo = Callstacks.getCallstack(INCLUDED_PACKAGES,EXCLUDED_PACKAGES);
        LOG.warn("从HttpSession[sessionid=%s]里删除 {属性名:%s} 来自{%s}",sessionId,attrName,stackInfo);
    }

    /**
     * 会话中替换掉某属性时的监听器
     */
    public void attributeReplaced(HttpSessionBindingEvent event) {
        //event中包含了会话、修改的属性名和属性值
        this.attributeAdded(event);
    }


}
