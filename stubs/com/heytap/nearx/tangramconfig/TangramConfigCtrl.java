// Stands in for the remote configuration SDK's TangramConfigCtrl (com.heytap.nearx.tangramconfig), the
// client of the maker's configuration server, which is not reached here. Its services answer as a
// device does before any configuration has been downloaded: every config list is empty and no config
// file arrives.
package com.heytap.nearx.tangramconfig;

import android.content.Context;

import com.heytap.common.LogLevel;
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo;
import com.heytap.nearx.tangramconfig.observable.Observable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class TangramConfigCtrl {
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                                : service.getName() + " (no configuration)";
                    }
                    if (method.getReturnType() != Observable.class) {
                        return null;
                    }
                    return isListObservable(method.getGenericReturnType())
                            ? Observable.just(Collections.emptyList()) : Observable.empty();
                });
    }

    private static boolean isListObservable(Type type) {
        if (!(type instanceof ParameterizedType)) {
            return false;
        }
        Type value = ((ParameterizedType) type).getActualTypeArguments()[0];
        Type raw = value instanceof ParameterizedType ? ((ParameterizedType) value).getRawType() : value;
        return raw == List.class;
    }

    public static class Builder {
        public Builder apiEnv(Env env) {
            return this;
        }

        public Builder productId(String productId) {
            return this;
        }

        public Builder logLevel(LogLevel level) {
            return this;
        }

        public Builder setBuildInfo(ApkBuildInfo buildInfo) {
            return this;
        }

        public Builder areaHost(DynamicAreaHost areaHost) {
            return this;
        }

        public Builder setProcessName(String processName) {
            return this;
        }

        public Builder defaultConfigs(Class<?>... services) {
            return this;
        }

        public TangramConfigCtrl build(Context context) {
            return new TangramConfigCtrl();
        }
    }
}
