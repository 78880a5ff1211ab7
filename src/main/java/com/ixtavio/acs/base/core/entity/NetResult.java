package com.ixtavio.acs.base.core.entity;

/**
 * The outcome of a brand ad request: an error code (0 is success) and its message.
 */
public class NetResult {
    public int code;
    public String msg;
}
