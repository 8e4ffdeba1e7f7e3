/*
 * Exception resolver that keeps SimpleMappingExceptionResolver's view mapping but logs through the
 * framework Logger.
 */
package com.selrero.framework.exception;

import com.selrero.framework.logging.Logger;
import com.selrero.framework.logging.LoggerFactory;
import com.selrero.framework.util.StackTraceUtil;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.servlet.handler.SimpleMappingExceptionResolver;

/**
 * 异常处理类<br/>
 * 在application中添加如下配置<code>&lt;bean class="com.selrero.framework.exception.LoggingExceptionResolver"&gt;</code>
 */
public class LoggingExceptionResolver extends SimpleMappingExceptionResolver {
    private static final Logger LOG = LoggerFactory.getLogger(LoggingExceptionResolver.class);

	/**
	 * Overrides the parent logging so each exception passed in is logged at warn level, with the
	 * built message and the full stack trace.
	 */
	protected void logException(Exception ex, HttpServletRequest request) {
	    LOG.warn("%s:\n%s", buildLogMessage(ex, request), StackTraceUtil.getStackTrace(ex));
	}

}
