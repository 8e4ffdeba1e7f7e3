/*
 * Runs small Spring MVC controllers through MockMvc to check the framework's web parts. Both
 * binding initializers turn blank numeric parameters into zero, StringView writes its text as
 * UTF-8 HTML, and LoggingExceptionResolver maps a handler exception to its error view while
 * logging the stack trace at WARN.
 */
package com.selrero.framework.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.selrero.framework.exception.LoggingExceptionResolver;
import com.selrero.framework.logging.LogCapture;
import com.selrero.framework.web.databinding.CommonBindingInitializer;
import com.selrero.framework.web.databinding.CustomPropertyEditorRegistrar;
import com.selrero.framework.web.views.StringView;

import java.math.BigDecimal;

import org.junit.Test;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.stereotype.Controller;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.support.ConfigurableWebBindingInitializer;
import org.springframework.web.bind.support.WebBindingInitializer;
import org.springframework.web.context.support.StaticWebApplicationContext;
import org.springframework.web.servlet.View;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

public class SpringMvcPartsTest {

	/**
	 * Setters only, for data binding; the controller reads the private fields directly, which Java
	 * allows inside the enclosing class.
	 */
	public static class Numbers {
		private int primitive;
		private Integer boxed;
		private long longValue;
		private BigDecimal decimal;

		public void setPrimitive(int primitive) {
			this.primitive = primitive;
		}

		public void setBoxed(Integer boxed) {
			this.boxed = boxed;
		}

		public void setLongValue(long longValue) {
			this.longValue = longValue;
		}

		public void setDecimal(BigDecimal decimal) {
			this.decimal = decimal;
		}
	}

	@Controller
	public static class TestController {
		@RequestMapping("/numbers")
		@ResponseBody
		public String numbers(Numbers numbers) {
			// String concatenation prints a null Integer as null, so 0 for boxed shows a blank
			// value was bound as zero.
			return numbers.primitive + " " + numbers.boxed + " " + numbers.longValue + " " + numbers.decimal;
		}

		@RequestMapping("/html")
		public View html(String text) {
			return new StringView(text);
		}

		@RequestMapping("/fail")
		public String fail() {
			// Throws so the exception resolver has something to resolve.
			throw new IllegalStateException("broken handler");
		}
	}

	/** A DispatcherServlet's context whose handler adapter binds through the given initializer. */
	private static MockMvc bindingThrough(WebBindingInitializer initializer) {
		StaticWebApplicationContext context = TestWebContext.create(new MutablePropertyValues().add("webBindingInitializer", initializer));
		context.registerSingleton("controller", TestController.class);
		return TestWebContext.mvc(context);
	}

	@Test
	public void blankNumbersBindAsZero() throws Exception {
		ConfigurableWebBindingInitializer withRegistrar = new ConfigurableWebBindingInitializer();
		withRegistrar.setPropertyEditorRegistrar(new CustomPropertyEditorRegistrar());
		// The same expectations hold for CommonBindingInitializer and for a configurable
		// initializer carrying CustomPropertyEditorRegistrar.
		for (WebBindingInitializer initializer : new WebBindingInitializer[] { new CommonBindingInitializer(), withRegistrar }) {
			MockMvc mvc = bindingThrough(initializer);
			// Empty and whitespace-only text binds as 0 for int, Integer, long and BigDecimal
			// alike.
			mvc.perform(get("/numbers").param("primitive", "").param("boxed", " ").param("longValue", "").param("decimal", ""))
					.andExpect(content().string("0 0 0 0"));
			// Ordinary values still convert normally.
			mvc.perform(get("/numbers").param("primitive", "1").param("boxed", "2").param("longValue", "3").param("decimal", "4.5"))
					.andExpect(content().string("1 2 3 4.5"));
		}
	}

	@Test
	public void stringViewWritesItsHtml() throws Exception {
		// Standalone setup skips the binding initializers; these views and the resolver need none.
		MockMvc mvc = MockMvcBuilders.standaloneSetup(new TestController()).build();
		MockHttpServletResponse response = mvc.perform(get("/html").param("text", "<b>中文</b>")).andReturn().getResponse();
		assertEquals("text/html UTF-8", response.getContentType() + " " + response.getCharacterEncoding());
		// 13 bytes: <b> and </b> give 7, and the two Chinese characters take 3 bytes each in
		// UTF-8.
		assertEquals(13, response.getContentLength());
		assertEquals("<b>中文</b>", response.getContentAsString());

		response = mvc.perform(get("/html").param("text", "")).andReturn().getResponse();
		// Empty text sets no content type and writes nothing.
		assertNull(response.getContentType());
		assertEquals("", response.getContentAsString());
	}

	@Test
	public void exceptionGoesToItsViewAndTheLog() throws Exception {
		LoggingExceptionResolver resolver = new LoggingExceptionResolver();
		resolver.setDefaultErrorView("error");
		ListAppender<ILoggingEvent> log = LogCapture.of(LoggingExceptionResolver.class);
		MockMvcBuilders.standaloneSetup(new TestController()).setHandlerExceptionResolvers(resolver).build()
				.perform(get("/fail")).andExpect(view().name("error"));
		ILoggingEvent event = log.list.get(0);
		assertEquals(Level.WARN, event.getLevel());
		// The stack trace is in the message text itself, down to the frame of TestController.fail.
		assertTrue(event.getMessage().contains("java.lang.IllegalStateException: broken handler"));
		assertTrue(event.getMessage().contains("at " + TestController.class.getName() + ".fail("));
	}
}
