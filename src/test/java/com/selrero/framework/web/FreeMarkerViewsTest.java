/*
 * Renders FreeMarker views through CustomizeMultiViewResolver in a MockMvc web context. It checks
 * that the resolver picks a device variant of a view from the User-Agent header, that it still
 * finds the app's view matcher when that class sits in a folder whose name has a space, and that
 * the component function fetches HTML from another server and embeds it. A local HttpServer
 * answers the component calls and is stopped after each test.
 */
package com.selrero.framework.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.selrero.framework.freemarker.ComponentFunc;
import com.selrero.framework.web.resolver.CustomizeMultiViewResolver;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.Cookie;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Test;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.stereotype.Controller;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.context.support.StaticWebApplicationContext;
import org.springframework.web.servlet.view.freemarker.FreeMarkerConfigurer;

import com.sun.net.httpserver.HttpServer;

public class FreeMarkerViewsTest {

	@Controller
	public static class PageController {
		@RequestMapping("/page")
		public String page() {
			// The rendered text of this view depends on the request's User-Agent, as the device
			// and matcher cases show.
			return "/t/u/v/d/p";
		}

		@RequestMapping("/component")
		public String component(String url, Model model) {
			// The component template reads this url.
			model.addAttribute("url", url);
			return "component";
		}
	}

	private final MockMvc mvc;

	private HttpServer server;

	/**
	 * Set on the server's handler thread from the request it received, then read by the test.
	 */
	private String received;

	public FreeMarkerViewsTest() {
		StaticWebApplicationContext context = TestWebContext.create(null);
		context.registerSingleton("controller", PageController.class);
		// Templates load from /templates/ on the classpath, and the component function is exposed
		// to every template under the name component.
		context.registerSingleton("freeMarker", FreeMarkerConfigurer.class, new MutablePropertyValues().add("templateLoaderPath", "classpath:/templates/")
				.add("freemarkerVariables", Collections.singletonMap("component", new ComponentFunc())));
		context.registerSingleton("resolver", CustomizeMultiViewResolver.class, new MutablePropertyValues().add("suffix", ".ftl").add("contentType", "text/html;charset=UTF-8"));
		mvc = TestWebContext.mvc(context);
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	private String render(MockHttpServletRequestBuilder request) throws Exception {
		return mvc.perform(request).andReturn().getResponse().getContentAsString();
	}

	@Test
	public void deviceVariantOfTheViewRenders() throws Exception {
		// Each User-Agent selects a different variant of /t/u/v/d/p: phone, IE 9, other browsers,
		// and the plain view when the header is missing.
		assertEquals("phone", render(get("/page").header("User-Agent", "Mozilla/5.0 (Linux) postRequest Mobile Phone Browser")));
		assertEquals("ie9", render(get("/page").header("User-Agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)")));
		assertEquals("other", render(get("/page").header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36")));
		assertEquals("default", render(get("/page")));
	}

	@Test
	public void matchersAreFoundInAClassFolderWithASpaceInItsName() throws Exception {
		File folder = new File("target/view folder");
		String matcher = "com/selrero/framework/web/resolver/MVCViewMatch.class";
		FileUtils.copyURLToFile(getClass().getResource("/" + matcher), new File(folder, matcher));
		// Clearing the resolver's static matcher list means the ie9 result below depends on the
		// matcher being found again through the context class loader.
		Field matchers = CustomizeMultiViewResolver.class.getDeclaredField("MVCViewMatchs");
		matchers.setAccessible(true);
		((List<?>) matchers.get(null)).clear();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		// A null parent leaves only the bootstrap classes and the space-named folder, so the
		// matcher can come only from that folder.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { folder.toURI().toURL() }, null));
		try {
			assertEquals("ie9", render(get("/page").header("User-Agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)")));
		} finally {
			// The original loader is restored so other tests are not affected.
			Thread.currentThread().setContextClassLoader(loader);
		}
	}

	@Test
	public void componentIsEmbeddedFromItsServer() throws Exception {
		// Port 0 lets the system pick a free port, read back below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/news", exchange -> {
			received = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("User-Agent") + " "
					+ exchange.getRequestHeaders().getFirst("Cookie") + " " + IOUtils.toString(exchange.getRequestBody(), "UTF-8");
			byte[] answer = "<p>news</p>".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.createContext("/broken", exchange -> {
			// A length of -1 sends the 500 status with no body.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();

		String page = render(get("/component").param("url", base + "/news").header("User-Agent", "Test-Agent").cookie(new Cookie("a", "1"), new Cookie("b", "2")));
		assertEquals("<!-- 组件 #### news #### 开始 --><p>news</p><!-- 组件 #### news #### 结束 -->", page);
		// The component posts to the URL and forwards the browser's User-Agent and cookies; the
		// body shown is what the component call sent.
		assertEquals("POST Test-Agent a=1;b=2 {\"q\":1}", received);

		// A failing call does not break the page: the error text is embedded between the same
		// start and end markers.
		assertEquals("<!-- 组件 #### news #### 开始 -->调用失败 [errMsg=Server returned HTTP response code: 500 for URL: " + base
				+ "/broken]<!-- 组件 #### news #### 结束 -->", render(get("/component").param("url", base + "/broken")));
	}

	@Test
	public void componentNeedsNameAndValidURL() throws Exception {
		// With no second argument, or one that is not a URL, exec returns null.
		assertNull(new ComponentFunc().exec(Arrays.asList("news")));
		assertNull(new ComponentFunc().exec(Arrays.asList("news", "no url")));
	}
}
