/*
 * Renders a component into a FreeMarker page by calling the component's URL over HTTP and
 * returning the response body as text. exec checks the template arguments, builds the URL and
 * wraps whatever requestComponent returns between start and end HTML comments that carry the
 * component name. requestComponent copies the User-Agent and the cookies of the servlet request
 * bound to the current thread onto a POST, sends the JSON argument as the body and reads the whole
 * reply.
 */
package com.selrero.framework.freemarker;

import com.selrero.framework.logging.Logger;
import com.selrero.framework.logging.LoggerFactory;

import freemarker.template.TemplateMethodModel;
import freemarker.template.TemplateModelException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.IOUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * <pre>
 * 相关描述：组件调用方法
 * </pre>
 */
public final class ComponentFunc implements TemplateMethodModel {
	private static final Logger LOGGER = LoggerFactory
			.getLogger(ComponentFunc.class);

	@SuppressWarnings("rawtypes")
	@Override
	public Object exec(List arguments) throws TemplateModelException {
		// Fewer than two arguments gives null rather than an exception, so the template prints
		// nothing for this call.
		if (null == arguments || arguments.size() < 2) {
			LOGGER.warn("组件调用异常，参数不足");
			return null;
		}

		String componentName = (String) arguments.get(0);// 组件名
		String componentRequestURL = (String) arguments.get(1);// 组件请求地址
		
		StringBuilder logBuilder = new StringBuilder("组件调用处理，[组件名=");
		logBuilder.append(componentName).append(", 请求地址=").append(componentRequestURL);
		
		
		String componentArgJSON = "{}";
		if(arguments.size() > 2){
			componentArgJSON = (String) arguments.get(2);// 组件请求实参（JSON字符串）
			logBuilder.append(", 请求实参=").append(componentArgJSON);
		}
		
		logBuilder.append("]");
		
		LOGGER.debug(logBuilder.toString());

		// A malformed address is logged and returns null before any connection, so no markers are
		// emitted for that component.
		URL url = null;
		try {
			url = new URL(componentRequestURL);
		} catch (MalformedURLException e) {
			LOGGER.error(e, "组件控制器请求地址非法[%s]", componentRequestURL);
			return null;
		}

		StringBuilder componentRetBuilder = new StringBuilder(
				"<!-- 组件 #### ");
		componentRetBuilder.append(componentName)
				.append(" #### 开始 -->");
		// Any failure in the request is caught, including the case where no request is bound to
		// the thread, and the error message is written into the page between the markers, so
		// rendering goes on.
		try{
			componentRetBuilder.append(requestComponent(url,componentArgJSON));
		}catch(Exception e){
			LOGGER.error(e, "调用组件[%s]失败", componentName);
			componentRetBuilder.append("调用失败 [errMsg=").append(e.getMessage())
				.append(']');
		}
		componentRetBuilder.append("<!-- 组件 #### ");
		componentRetBuilder.append(componentName)
				.append(" #### 结束 -->");
		return componentRetBuilder.toString();
	}

	/**
	 * <pre>
	 * 功能：发送请求，获取输出
	 * </pre>
	 * @param url 请求地址
	 * @param componentArgJSON 请求参数
	 */
	private String requestComponent(URL url, String componentArgJSON) throws ProtocolException, IOException {
		HttpURLConnection urlConnection = (HttpURLConnection) url
			.openConnection();
		urlConnection.setRequestMethod("POST");
		urlConnection.setRequestProperty("Content-type", "text/html");
		// Waits at most 3 seconds to connect and 10 seconds on each read.
		urlConnection.setConnectTimeout(3000);
		urlConnection.setReadTimeout(10000);
		urlConnection.setUseCaches(false);
		urlConnection.setDoOutput(true);
		urlConnection.setDoInput(true);
		
		// 获取当前RequestAttributes
		HttpServletRequest request = ((ServletRequestAttributes)RequestContextHolder.currentRequestAttributes()).getRequest();
		
		// 拼接User-Agent
		urlConnection.setRequestProperty("User-Agent", request.getHeader("User-Agent"));
		
		// 拼接Cookie
		StringBuilder cookieStr = new StringBuilder();
		Cookie[] cookies = request.getCookies();
		if(null != cookies && cookies.length > 0){
			for(Cookie c : cookies){
				cookieStr.append(c.getName()).append("=").append(c.getValue()).append(";");
			}
		}
		// Each cookie adds name=value; and the last semicolon is cut off, so cookies a=1 and b=2
		// give the header a=1;b=2. With no cookies the header is not set.
		if(cookieStr.length() > 0){
			urlConnection.setRequestProperty("Cookie", cookieStr.substring(0,cookieStr.lastIndexOf(";")));
		}
		
		// The body is written and its stream closed before getInputStream, which is the call that
		// sends the request and waits for the reply.
		OutputStream outputStream = urlConnection.getOutputStream();
		IOUtils.write(componentArgJSON, outputStream);
		outputStream.flush();
		IOUtils.closeQuietly(outputStream);

		InputStream inputStream = urlConnection.getInputStream();
		String ret = IOUtils.toString(inputStream);
		IOUtils.closeQuietly(inputStream);
		
		urlConnection.disconnect();
		
		return ret;
	}
}
