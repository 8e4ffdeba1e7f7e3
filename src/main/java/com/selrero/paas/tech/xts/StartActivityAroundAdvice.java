/*
 * Around-advice that starts a transaction activity only when the RPC context carries no activity
 * id. It binds a fresh ActivityStarterContext to the thread and obtains a MyBatis SqlSession
 * through SqlSessionUtils. It then proceeds with the intercepted method and, on success, records
 * the returned id in the thread context and as RPC attachments. A failed result raises
 * IllegalStateException.
 */
package com.selrero.paas.tech.xts;

import com.alibaba.dubbo.rpc.RpcContext;
import com.selrero.framework.logging.Logger;
import com.selrero.framework.logging.LoggerFactory;
import com.selrero.framework.service.ServiceResult;
import com.selrero.framework.util.Strings;
import com.selrero.framework.util.spring.SpringContextHolder;

import org.aspectj.lang.ProceedingJoinPoint;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.SqlSessionUtils;

public final class StartActivityAroundAdvice {

    private static final Logger LOGGER = LoggerFactory.getLogger(StartActivityAroundAdvice.class);

    /**
     * 开启事务活动，成功时返回包含 activityId 的调用结果；已存在事务活动时返回 null
     *
     * @param  proceedingJoinPoint 切点
     * @return 开启事务活动的调用结果
     * @throws Throwable
     */
    public Object invoke(final ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("[开启事务活动前] [joinPoint=%s]", proceedingJoinPoint.toShortString());

        }

        // 放置用于控制事务活动传播的附加参数，例如：事务活动标识（已存在的事务活动）
        final RpcContext ssbContext = RpcContext.getContext();
        // 获取事务活动标识（已存在的事务活动）
        String activityId = ssbContext.getAttachment("xts.activityId");


        // An existing id means this call joins an outer activity, so the advice returns null and
        // the target method is never invoked.
        if (!Strings.isEmptyOrNull(activityId)) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("已经存在事务活动 [id=%s]，不再新启事务活动", activityId);
            }
            return null;
        }
        ActivityStarterContext activityStarterContext = new ActivityStarterContext();
        ActivityStarterContextHolder.setActivityStarterContext(activityStarterContext);



        // 从 Spring 容器获取 SqlSessionFactory 并取得当前线程的 SqlSession

        SqlSessionFactoryBean sqlSessionFactoryBean = SpringContextHolder.getBean(SqlSessionFactoryBean.class);
        SqlSessionUtils.getSqlSession(sqlSessionFactoryBean.getObject());


        // 【调用】开启一个事务的方法
        final ServiceResult<String> ret = (ServiceResult<String>) proceedingJoinPoint.proceed();
        if (LOGGER.isDebugEnabled()) {
            LOGGER.info("新启事务活动调用返回 [serviceResult=" + ret.toString() + "]");
        }
        if (ret.isSucceed()) {
            activityId = ret.getData();
            activityStarterContext.setActivityId(activityId);
            // Stored on the same RpcContext that is read above, so a later pass through this
            // advice that sees this context finds the id and returns null.
            ssbContext.setAttachment("xts.activityId", activityId);
            ssbContext.setAttachment("xts.starter", "false");
        } else {
            final String msg = "新启事务活动失败 [msg=" + ret.getMsg() + ']';
            LOGGER.error(msg);
            throw new IllegalStateException(msg);
        }
        return ret;
    }

}
