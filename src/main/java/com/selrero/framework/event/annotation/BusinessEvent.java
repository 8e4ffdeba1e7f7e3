/*
 * Runtime-retained method marker carrying a description and an event type; an around advice
 * matching it by @annotation can read both values while the method runs.
 */
package com.selrero.framework.event.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 1.需要业务事件记录的类需要将Component交给spring容器管理。<br/>
 * 2.业务事件的记录在方法上添加注解<br/>
 * 3.业务事件的事件类型可以通过type指定<br/>
 * 4.业务事件的事件说明由description指定<br/>
 * 5.在application.xml中添加<code>&lt;aop:aspectj-autoproxy /&gt;</code><br/>
 *     及扫描到定义注解<code>com.selrero.app.**.event</code>
 * 6.在application.xml中添加<code>&lt;bean id="xxxAspectInterface" class="com.selrero.app.**.listener.xxx"/&gt;</code><br/>
 *     下文引用id为xxxAspectInterface<br/>
 * 7.在application.xml中添加<code>&lt;bean id="delegation" class="com.selrero.app.**.BusinessEventAspect"&gt;</code>
 *        后续引用id为delegation<br/>
 * 8.在application.xml中添加<code>&lt;aop:config&gt;&lt;aop:aspect ref="delegation"&gt;</code><br/>
 *    <code>&lt;aop:around method="handleEvent" pointcut="@annotation(com.selrero.framework.event.annotation.BusinessEvent)&amp;&amp;target(xxxAspectInterface)"/&gt;</code><br/>
 *    <code>&lt;/aop:aspect&gt;&lt;/aop:config&gt;</code><br/>
 * 对事件的处理有两种处理方式1.记录数据库 2.记录日志<br/>
 * 1.记录数据库-实现了BusinessEventAspectInterface
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface BusinessEvent {
  /**
   * Has no default, so every use must supply a description.
   */
  public String description();

  /**
   * Falls back to the shared default type constant when no type is given.
   */
  public String type() default BusinessEventType.默认业务事件类型;
}
