/*
 * Checked service-layer exception that passes its message and optional cause to Spring's
 * NestedCheckedException.
 */
package com.selrero.framework.exception;

import org.springframework.core.NestedCheckedException;

/**
 * 定义 业务异常类<br/>
 * 用在事务的回滚问题上，对于受检异常，事务不会回滚<br/>
 */
public class ServiceCheckedException extends NestedCheckedException {

    /**
     * A fixed id keeps the serialized form stable.
     */
    private static final long serialVersionUID = -4408991048635636977L;

    public ServiceCheckedException(String msg) {
        super(msg);
    }


    public ServiceCheckedException(String msg, Throwable cause) {
        super(msg, cause);
    }

}
