// Stands in for the account SDK's FileUtils (com.platform.usercenter.tools): bytes as lower-case hex.
package com.platform.usercenter.tools.io;

public class FileUtils {
    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }
}
