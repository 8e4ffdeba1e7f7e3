/*
 * Static helpers for Dubbo generic invocation by interface name. getReferenceConfig builds and
 * caches one generic ReferenceConfig per interface from the Spring beans applicationId and
 * registryId. getGenericService turns that config into a proxy and evicts the cache entry when
 * this fails, so the next call rebuilds it. invoke calls a method through the proxy and converts
 * the Map returned by a generic call back into a ServiceResult. getProviders echo-checks the
 * service, then reads provider parameters from the first available registry's notified URLs.
 */
package com.selrero.paas.util;

import com.alibaba.dubbo.common.URL;
import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.alibaba.dubbo.registry.Registry;
import com.alibaba.dubbo.registry.support.AbstractRegistry;
import com.alibaba.dubbo.registry.support.AbstractRegistryFactory;
import com.alibaba.dubbo.rpc.service.EchoService;
import com.alibaba.dubbo.rpc.service.GenericService;
import com.selrero.framework.logging.Logger;
import com.selrero.framework.logging.LoggerFactory;
import com.selrero.framework.service.ServiceResult;
import com.selrero.framework.util.Strings;
import com.selrero.framework.util.spring.SpringContextHolder;

import java.net.URLDecoder;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SSBs {

    /** 日志器 */
    private static final Logger LOGGER = LoggerFactory.getLogger(SSBs.class);

    /** Key=serviceName, value=ReferenceConfig */
    private static Map<String, ReferenceConfig<GenericService>> referenceConfigs = new ConcurrentHashMap<>();

    /**
     * 禁止使用构造函数
     */
    private SSBs(){
    }

    /**
     * 获取指定SSB服务的提供者列表，每个提供者包含 document 和 group
     *
     * @param serviceName 服务的接口类名
     * @return 指定服务的提供者集合
     * */
    public static Set<Map<String, String>> getProviders(String serviceName) {
        // A blank name, a missing proxy, an echo reply other than ok, no available registry or a
        // parse error each return an empty immutable set instead of null.
        if (Strings.isEmpty(serviceName)) {
            return Collections.emptySet();
        }

        // 判断指定服务提供者是否存在，通过回声服务来判断
        final EchoService echoService = (EchoService) getGenericService(serviceName);
        if (null == echoService) {
            return Collections.emptySet();
        }
        final String echo = (String) echoService.$echo("ok");
        if (!"ok".equals(echo)) {
            return Collections.emptySet();
        }

        AbstractRegistry abstractRegistry = null;
        final Collection<Registry> registries = AbstractRegistryFactory.getRegistries();
        // Only the first registry reporting itself available is used, so providers known only to
        // other registries are not listed.
        for (final Registry registry : registries) {
            if (registry.isAvailable()) {
                abstractRegistry = (AbstractRegistry) registry;
                break;
            }
        }
        if (null == abstractRegistry) {
            return Collections.emptySet();
        }

        final Set<Map<String, String>> ret = new HashSet<>();
        try {
            final Map<URL, Map<String, List<URL>>> notified = abstractRegistry.getNotified();
            for (final Map.Entry<URL, Map<String, List<URL>>> entry : notified.entrySet()) {
                // Keys are subscription URLs; matching their interface parameter selects this
                // service's entry, and the break after the first match ends the search.
                final String interfaceName = entry.getKey().getParameter("interface", "");
                if (!serviceName.equals(interfaceName)) {
                    continue;
                }
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("Notified [url=%s, map=%s]", entry.getKey(), entry.getValue());
                }
                // The providers category holds provider URLs, and their document and group
                // parameters are URL-decoded, with absent ones becoming empty strings. Because the
                // set holds maps, two providers with equal document and group collapse into one
                // entry.
                final List<URL> providers = entry.getValue().get("providers");
                for (final URL providerURL : providers) {
                    final String document = providerURL.getParameter("document", "");
                    final String group = providerURL.getParameter("group", "");
                    final Map<String, String> provider = new HashMap<>();
                    provider.put("document", URLDecoder.decode(document, "UTF-8"));
                    provider.put("group", URLDecoder.decode(group, "UTF-8"));
                    ret.add(provider);
                }

                break;
            }
        } catch (final Exception e) {
            LOGGER.error(e, "解析服务提供者 URL 异常");
            return Collections.emptySet();
        }

        return ret;
    }

    /**
     * 动态调用SSB的公共方法
     * @param serviceName 服务的接口类名
     * @param methodName 调用的方法名
     * @param paramTypes 调用的方法参数类型
     * @param args 调用的方法的参数
     * @return  服务调用结果
     */
    public static ServiceResult<?> invoke(final String serviceName, final String methodName, final String[] paramTypes, final Object[] args) {
        // Starts as a failure, so every early return carries succeed=false together with a
        // message.
        final ServiceResult<Object> ret = new ServiceResult<>();
        ret.setSucceed(false);

        if (Strings.isEmpty(serviceName)) {
            LOGGER.warn("指定的服务名为空");
            ret.setMsg("调用失败，指定的服务名为空");
            return ret;
        }

        if (Strings.isEmpty(methodName)) {
            LOGGER.warn("指定的服务名为空");
            ret.setMsg("调用失败，指定的方法名为空");
            return ret;
        }
        final GenericService genericService = getGenericService(serviceName);
        if (null == genericService) {
            ret.setMsg("调用失败，找不到 [" + serviceName + "] 对应的服务提供者");
            return ret;
        }

        // In generic invocation, paramTypes are fully qualified type names matching args in order,
        // and a POJO result comes back as a Map.
        final Object result = genericService.$invoke(methodName, paramTypes, args);
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("SSB 动态引用 ["+serviceName+'#'+methodName+']'+"返回 ["+result+']');
        }
        if (null == result) {
            // 返回值不允许为 null
            throw new IllegalStateException("SSB 调用返回结果为 [null]，不符合 PaaS 平台开发规范，请检查服务提供者 ["+serviceName + '#' + methodName+']');
        }

        if (!(result instanceof Map)) {
            // 泛化调用的 ServiceResult 以 Map 形式返回
            throw new IllegalStateException("SSB 调用返回结果类型 ["+result.getClass().getName()+"] 不是 ServiceResult，"
                    + "不符合 PaaS 平台开发规范，请检查服务提供者 ["+serviceName + '#' + methodName+']');
        }

        final Map<String, Object> resultMap = (Map<String, Object>) result;
        // 检查调用结果是否符合协议规范：返回类型只能是 ServiceResult
        if (resultMap.isEmpty() || !ServiceResult.class.getName().equals(resultMap.get("class"))) {
            throw new IllegalStateException("SSB 调用返回结果类型 ["+result.getClass().getName()+"] 不是 ServiceResult，"
                    + "不符合 PaaS 平台开发规范，请检查服务提供者 ["+serviceName + '#' + methodName+']');
        }
        // Copies the four ServiceResult fields out of the map; each cast throws ClassCastException
        // if the provider's map holds a different type for that key.
        ret.setMsg((String) resultMap.get("msg"));
        ret.setData(resultMap.get("data"));
        ret.setCode((Integer) resultMap.get("code"));
        ret.setSucceed((Boolean) resultMap.get("succeed"));

        return ret;
    }

    /**
     * 获取通用服务实例
     * @param serviceName 服务的接口类名
     * @return 动态引用的服务
     */
    public static GenericService getGenericService(final String serviceName) {
        if(Strings.isEmpty(serviceName)) {
            LOGGER.warn("指定的服务名为空");
            return null;
        }
        // The cached config is reused, and referenceConfig.get() creates the proxy on first use
        // and returns the same one afterwards.
        ReferenceConfig<GenericService> referenceConfig = getReferenceConfig(serviceName);
        if(null == referenceConfig) {
            return null;
        }

        GenericService genericService;
        try {
            genericService = referenceConfig.get();
        }catch (final Exception e) {
            // Returning null here makes invoke report that no provider was found and makes
            // getProviders return an empty set.
            LOGGER.warn(e.getMessage());
            removeReferenceConfig(serviceName);
            genericService = null;
        }

        return genericService;
    }

    /**
     * 获取引用配置
     * @param serviceName 服务的接口类名
     * @return ReferenceConfig
     */
    public static ReferenceConfig<GenericService> getReferenceConfig(final String serviceName) {
        if(Strings.isEmpty(serviceName)) {
            LOGGER.warn("指定的服务名为空");
            return null;
        }

        try {
            // Lookup without locking; if two threads miss at the same time, both build a config
            // and putIfAbsent below keeps only the first.
            ReferenceConfig<GenericService> ret = referenceConfigs.get(serviceName);
            if(null != ret) {
                return ret;
            }

            ret = new ReferenceConfig<>();

            // 复用 Spring 容器中的应用配置和注册中心配置
            final ApplicationConfig application = (ApplicationConfig) SpringContextHolder.getBean("applicationId");
            final RegistryConfig registry = (RegistryConfig) SpringContextHolder.getBean("registryId");

            application.setRegistry(registry);
            ret.setApplication(application);
            ret.setInterface(serviceName);
            ret.setGeneric(true);
            // Timeout is in milliseconds, so calls wait up to 30 seconds; group * lets the
            // reference match providers in any group.
            ret.setTimeout(30000);
            // 没有可用的提供者（例如提供者还没启动好）时 get() 失败，引用配置被移除，下次调用重新创建
            ret.setCheck(true);
            ret.setGroup("*");

            // Only the configuration is cached; the proxy is obtained later in getGenericService.
            // A config that another thread cached first is kept and returned instead.
            final ReferenceConfig<GenericService> cached = referenceConfigs.putIfAbsent(serviceName, ret);

            return null == cached ? ret : cached;
        } catch (final Exception e) {
            LOGGER.error(e, "获取引用配置异常");
            removeReferenceConfig(serviceName);
            return null;
        }
    }

    /**
     * 删除引用缓存
     * @param serviceName  服务的接口类名
     */
    public static void removeReferenceConfig(final String serviceName) {
        if(Strings.isEmpty(serviceName)) {
            LOGGER.warn("指定的服务名为空");
            return;
        }
        // The next getReferenceConfig call for this name builds a new config.
        referenceConfigs.remove(serviceName);
    }

    /**
     * 清理服务引用配置
     */
    public static void clearReferenceConfigs() {
        // Empties the whole cache, so each service's next lookup rebuilds its config from the
        // Spring beans.
        referenceConfigs.clear();
    }

}
