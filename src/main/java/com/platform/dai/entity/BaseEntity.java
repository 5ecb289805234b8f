/*
 * A generic data holder. T is the payload type each request expects, so one envelope class serves
 * every answer.
 */
package com.platform.dai.entity;

/**
 * The envelope of every answer from the server: code 0 is success, msg the server's message and
 * data the payload.
 */
public class BaseEntity<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
