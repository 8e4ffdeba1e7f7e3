/*
 * Keeps one ActivityStarterContext per thread, so the code that starts a transaction activity and
 * later code on the same thread can share it. The setter and getter log the thread id at debug
 * level.
 */
package com.selrero.paas.tech.xts;

import com.selrero.framework.logging.Logger;
import com.selrero.framework.logging.LoggerFactory;

public final class ActivityStarterContextHolder {

    private static final Logger                LOGGER                  = LoggerFactory.getLogger(ActivityStarterContextHolder.class);

    private static ThreadLocal<ActivityStarterContext> activityStarterContexts = new ThreadLocal<>();

    /**
     * 获取事务活动发起者上下文
     * @return 事务活动发起者上下文
     */
    public static ActivityStarterContext getActivityStarterContext() {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("获取事务活动发起者上下文 [threadId=%s]", Thread.currentThread().getId());
        }
        return activityStarterContexts.get();
    }

    /**
     * 设置事务活动发起者上下文
     * @param activityStarterContext 事务活动发起者上下文
     */
    public static void setActivityStarterContext(ActivityStarterContext activityStarterContext) {
        activityStarterContexts.set(activityStarterContext);
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("已设置事务活动发起者上下文 [threadId=%s]", Thread.currentThread().getId());
        }
    }

    /**
     * 清除事务活动发起者上下文
     */
    public static void clear() {
        // Removes the entry rather than storing null, which drops the thread's map slot; without
        // this, a pooled thread would carry this context into its next task.
        activityStarterContexts.remove();
    }

}
