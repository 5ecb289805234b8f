/*
 * A checked exception that pairs an integer error category with a message for the user and the
 * original cause.
 */
package com.galnelor.run.network;

/**
 * A failed request as BaseObserver hands it on: errorType says what went wrong, the message says
 * it to the user, the cause is what was thrown.
 */
public class HttpThrowable extends Exception {
    /**
     * Public and mutable; its values are set by whoever throws the exception.
     */
    public int errorType;

    public HttpThrowable(int errorType, String message, Throwable cause) {
        super(message, cause);
        this.errorType = errorType;
    }
}
