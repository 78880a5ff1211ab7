// Stands in for the account service's response codes (com.platform.usercenter.account.ams).
package com.platform.usercenter.account.ams.ipc;

public enum ResponseEnum {
    SUCCESS(0),
    ERROR_NOT_AUTH(1);

    public final int code;

    ResponseEnum(int code) {
        this.code = code;
    }
}
