/*
 * Holds one decoded share-server answer; GsonUtil.fromJsonObj fills it, typing data by the class
 * the caller passes.
 */
package com.coloros.calendar.foundation.networklib.sharenet.bean;

/**
 * The share server's answer: a code (0 for success), a message and the payload.
 */
public class BizResult<T> {
    /**
     * Gson fills these fields by name from the JSON keys code, errmsg and data, so renaming a
     * field changes what is read.
     */
    private int code;
    private String errmsg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BizResult{code=" + code + ", errmsg='" + errmsg + "', data=" + data + '}';
    }
}
