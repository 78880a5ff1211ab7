// Stand-in for the cloud kit SDK's reflection helper, through which it drives the optional network SDK: null
// when the class or method is not there.
package com.heytap.cloudkit.libcommon.utils;

import log.Logger2;

public final class CloudReflectUtil {

    private static final String TAG = "CloudReflectUtil";

    private CloudReflectUtil() {
    }

    public static Object newInstance(String className, Class<?>[] parameterTypes, Object[] args) {
        try {
            Class<?> clazz = Class.forName(className);
            return parameterTypes == null ? clazz.getDeclaredConstructor().newInstance()
                    : clazz.getDeclaredConstructor(parameterTypes).newInstance(args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger2.warn(TAG, "newInstance " + className + ": " + e);
            return null;
        }
    }

    public static Object invokeMethod(Object target, String methodName, Class<?>[] parameterTypes, Object[] args) {
        if (target == null) {
            return null;
        }
        try {
            return target.getClass().getMethod(methodName, parameterTypes).invoke(target, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger2.warn(TAG, "invokeMethod " + methodName + ": " + e);
            return null;
        }
    }
}
