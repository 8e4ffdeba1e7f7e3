/*
 * Runs SSBs against a live in-process setup: an embedded ZooKeeper on loopback, the Spring context
 * from remote-context.xml, and a GreetingService provider whose URL is registered by hand. The
 * class-level setup must finish before any test, because every SSBs call finds providers through
 * that registry. The tests check generic invocation and its refusals, the provider list read from
 * the registry, and how the context's ActivityStarter bean records a started activity in RPC
 * attachments.
 */
package com.selrero.paas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.dubbo.common.URL;
import com.alibaba.dubbo.common.extension.ExtensionLoader;
import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.DubboShutdownHook;
import com.alibaba.dubbo.config.ProtocolConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.alibaba.dubbo.config.ServiceConfig;
import com.alibaba.dubbo.registry.RegistryFactory;
import com.alibaba.dubbo.registry.RegistryService;
import com.alibaba.dubbo.rpc.RpcContext;
import com.selrero.framework.service.ServiceResult;
import com.selrero.paas.tech.xts.ActivityStarterContextHolder;
import com.selrero.paas.util.SSBs;

import java.net.URLEncoder;
import java.util.Collections;

import org.apache.curator.test.InstanceSpec;
import org.apache.curator.test.TestingServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class RemoteServiceTest {

	public interface GreetingService {
		ServiceResult<String> greet(String name, int times);
	}

	public static class Greeter implements GreetingService {
		public ServiceResult<String> greet(String name, int times) {
			// The argument order is success, data, code, message, as the first test's assertion
			// shows: greet("ann", 2) gives data "ann x2", code 7 and message "greeted".
			return new ServiceResult<String>(true, name + " x" + times, 7, "greeted");
		}
	}

	/** Starts an activity: its id, or a refusal. */
	public static class ActivityStarter {
		/**
		 * Static and shared across tests; it counts only real runs of start, so a test can tell
		 * whether a call reached this method.
		 */
		static int calls;

		public ServiceResult<String> start(boolean succeed) {
			calls++;
			return succeed ? new ServiceResult<String>("activity-" + calls) : new ServiceResult<String>(false, "refused");
		}
	}

	private static TestingServer zooKeeper;

	private static ClassPathXmlApplicationContext context;

	@BeforeClass
	public static void startRegistryAndProvider() throws Exception {
		zooKeeper = new TestingServer(new InstanceSpec(null, -1, -1, -1, true, -1, -1, -1,
				Collections.<String, Object>singletonMap("clientPortAddress", "127.0.0.1"), "127.0.0.1"), true);
		System.setProperty("dubbo.application.logger", "slf4j");
		// Dubbo 2.6's consumer-side generic filter turns a generic reference's $echo, which SSBs.getProviders sends, into a call that fails.
		System.setProperty("dubbo.reference.filter", "-genericimpl");
		// Reused below to build the registry URL for the manual registration.
		System.setProperty("zk.address", "zookeeper://" + zooKeeper.getConnectString());
		// Loaded only after the system properties above are set, so the context sees them when it
		// starts.
		context = new ClassPathXmlApplicationContext("remote-context.xml");

		// The provider is exported without a registry and its URL registered by hand: a provider exported through the
		// registry also subscribes there, and SSBs.getProviders reads only the first notified entry of the interface.
		ServiceConfig<GreetingService> service = new ServiceConfig<GreetingService>();
		// Reuses the context's application config, so the provider runs under the same
		// application.
		service.setApplication(context.getBean("applicationId", ApplicationConfig.class));
		service.setRegistry(new RegistryConfig(RegistryConfig.NO_AVAILABLE));
		// 127.1 is 127.0.0.1: Dubbo 2.6 binds every address that it writes as 127.x.x.x to 0.0.0.0 instead.
		ProtocolConfig protocol = new ProtocolConfig("dubbo", -1);
		protocol.setHost("127.1");
		protocol.setServer("netty3");
		protocol.setClient("netty3");
		service.setProtocol(protocol);
		service.setInterface(GreetingService.class);
		service.setRef(new Greeter());
		// This group is one of the two entries that getProviders reports for the provider.
		service.setGroup("g1");
		service.export();
		URL registry = URL.valueOf(System.getProperty("zk.address") + "/" + RegistryService.class.getName());
		// Only the first exported URL is registered; the document parameter is stored URL-encoded
		// as UTF-8, and the provider test expects it back decoded.
		ExtensionLoader.getExtensionLoader(RegistryFactory.class).getAdaptiveExtension().getRegistry(registry)
				.register(service.getExportedUrls().get(0).addParameter("document", URLEncoder.encode("问候 服务", "UTF-8")));
	}

	@AfterClass
	public static void stop() throws Exception {
		// The context and Dubbo's registries and protocols are shut down before ZooKeeper, so
		// their clients disconnect while the server is still up.
		context.close();
		DubboShutdownHook.getDubboShutdownHook().destroyAll();
		zooKeeper.close();
	}

	@Test
	public void invokeAnswersTheProvidersResult() {
		// A generic call: parameter types are given by name, and the provider's result comes back
		// with all four fields intact.
		ServiceResult<?> result = SSBs.invoke(GreetingService.class.getName(), "greet", new String[] { "java.lang.String", "int" }, new Object[] { "ann", 2 });
		assertEquals("true 7 greeted ann x2", result.isSucceed() + " " + result.getCode() + " " + result.getMsg() + " " + result.getData());
	}

	@Test
	public void invokeRefusesWhatItCannotCall() {
		assertEquals("调用失败，指定的服务名为空", SSBs.invoke("", "greet", null, null).getMsg());
		assertEquals("调用失败，指定的方法名为空", SSBs.invoke(GreetingService.class.getName(), null, null, null).getMsg());
		ServiceResult<?> unknown = SSBs.invoke("com.selrero.Unknown", "x", new String[0], new Object[0]);
		assertFalse(unknown.isSucceed());
		assertEquals("调用失败，找不到 [com.selrero.Unknown] 对应的服务提供者", unknown.getMsg());
	}

	@Test
	public void providersAsTheRegistryNotifiedThem() {
		assertEquals("[{document=问候 服务, group=g1}]", SSBs.getProviders(GreetingService.class.getName()).toString());
		// An empty service name yields an empty list rather than an error.
		assertTrue(SSBs.getProviders("").isEmpty());
	}

	@Test
	public void startedActivityIsAttached() {
		ActivityStarter starter = context.getBean(ActivityStarter.class);
		// Clears any activity id left on this thread by an earlier test, so this start is treated
		// as a fresh one.
		RpcContext.getContext().clearAttachments();
		String activityId = (String) starter.start(true).getData();
		assertEquals("activity-" + starter.calls, activityId);
		assertEquals(activityId, ActivityStarterContextHolder.getActivityStarterContext().getActivityId());
		// Both attachments must be set, with the starter flag as "false".
		assertEquals(activityId + " false", RpcContext.getContext().getAttachment("xts.activityId") + " " + RpcContext.getContext().getAttachment("xts.starter"));

		int calls = starter.calls;
		// With the activity id already attached, a second start returns null without running the
		// method, so the counter stays the same.
		assertNull(starter.start(true));
		assertEquals(calls, starter.calls);
	}

	@Test(expected = IllegalStateException.class)
	public void refusedActivityThrows() {
		// Cleared so the refused start really runs; the refusal then surfaces as
		// IllegalStateException instead of a result.
		RpcContext.getContext().clearAttachments();
		context.getBean(ActivityStarter.class).start(false);
	}
}
