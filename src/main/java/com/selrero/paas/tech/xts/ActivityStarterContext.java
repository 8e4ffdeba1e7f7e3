/*
 * Mutable holder for a single activity id string, with a getter and a setter.
 */
package com.selrero.paas.tech.xts;

/**
 * 事务活动发起者上下文
 */
public class ActivityStarterContext {

    private String activityId;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
