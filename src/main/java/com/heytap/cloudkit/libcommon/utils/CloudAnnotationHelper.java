// Stand-in for the cloud kit SDK's annotation helper: reads the annotations of the Retrofit service method
// (and, for defaults, of its service interface) that a request was made from.
package com.heytap.cloudkit.libcommon.utils;

import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudExcludeInterceptors;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import okhttp3.Interceptor;
import okhttp3.Request;
import retrofit2.Invocation;

public final class CloudAnnotationHelper {

    private CloudAnnotationHelper() {
    }

    private static Method serviceMethod(Request request) {
        Invocation invocation = request == null ? null : request.tag(Invocation.class);
        return invocation == null ? null : invocation.method();
    }

    public static <T extends Annotation> T getAnnotation(Request request, Class<T> annotationClass) {
        Method method = serviceMethod(request);
        return method == null ? null : method.getAnnotation(annotationClass);
    }

    public static <T extends Annotation> T getDefaultAnnotation(Request request, Class<T> annotationClass) {
        Method method = serviceMethod(request);
        return method == null ? null : method.getDeclaringClass().getAnnotation(annotationClass);
    }

    /** True when the service method excludes this interceptor with CloudExcludeInterceptors. */
    public static boolean shouldSkip(Interceptor interceptor, Interceptor.Chain chain) {
        CloudExcludeInterceptors exclude = getAnnotation(chain.request(), CloudExcludeInterceptors.class);
        if (exclude == null) {
            return false;
        }
        for (Class<?> excluded : exclude.interceptors()) {
            if (excluded == interceptor.getClass()) {
                return true;
            }
        }
        return false;
    }
}
