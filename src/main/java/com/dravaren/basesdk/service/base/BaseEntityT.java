/*
 * Generic reply envelope whose data type depends on the endpoint; its fields have no setters and
 * are filled only by deserialization.
 */
package com.dravaren.basesdk.service.base;

/**
 * Envelope of every cloud reply: {"code":0,"msg":"ok","data":{...}}. Code 0 is success.
 */
public class BaseEntityT<T> {
    private int code;
    private String msg;
    private T data;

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
