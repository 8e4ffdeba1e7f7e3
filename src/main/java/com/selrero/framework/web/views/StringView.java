/*
 * Spring MVC view that writes the fixed HTML string given at construction and ignores the model.
 */
package com.selrero.framework.web.views;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.view.AbstractView;

public class  StringView extends AbstractView{

	private String html;

	private String encoding = DEFAULT_CHARSET;

	private static final String CONTENT_TYPE="text/html";

	private static final String DEFAULT_CHARSET="UTF-8";

	public StringView(String html) {
		this.html = html;
	}


	@Override
	protected void renderMergedOutputModel(Map<String, Object> model,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// A null or empty string writes nothing, so no headers or body are set.
		if (this.html != null && !"".equals(html) ) {
			// The content length is the encoded byte count, not the character count; for example,
			// five characters of which one needs two UTF-8 bytes give a length of six.
			byte[] bytes=this.html.getBytes(encoding);
			response.setContentType(CONTENT_TYPE);
			response.setContentLength(bytes.length);
			response.setCharacterEncoding(encoding);
			response.getWriter().write(this.html);
		}
	}

}
