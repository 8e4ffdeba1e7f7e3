/*
 * Unchecked service-layer exception that passes its message and optional cause to Spring's
 * NestedRuntimeException.
 */
package com.selrero.framework.exception;

import org.springframework.core.NestedRuntimeException;

/**
 * 定义 业务异常类<br/>
 * 用在事务的回滚问题上，对于非受检异常，事务就会回滚<br/>
 */
public class ServiceUncheckedException extends NestedRuntimeException {

    /**
     * A fixed id keeps the serialized form stable.
     */
    private static final long serialVersionUID = 8930398946971896650L;

    public ServiceUncheckedException(String msg) {
        super(msg);
    }
    
    public ServiceUncheckedException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
