// Stands in for the remote configuration SDK's TangramConfigCtrl (com.heytap.nearx.tangramconfig), the
// client of the maker's configuration server, which is not reached here. The server is replaced by a
// folder on this machine that the configured environment picks (files/tangram/<env>/): a service
// annotated @Config(configCode = "x") answers with the rows of x.json, a JSON array of objects whose
// keys are the entities' @FieldIndex numbers, and FileService.observeFile(id) with the file named id.
// A config that the folder lacks answers as a device does before any download: an empty list, no file.
package com.heytap.nearx.tangramconfig;

import android.content.Context;

import com.heytap.common.LogLevel;
import com.heytap.nearx.tangramconfig.anotation.Config;
import com.heytap.nearx.tangramconfig.anotation.FieldIndex;
import com.heytap.nearx.tangramconfig.api.FileService;
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo;
import com.heytap.nearx.tangramconfig.observable.Observable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TangramConfigCtrl {
    private final File dir;

    private TangramConfigCtrl(File dir) {
        this.dir = dir;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                                : service.getName() + " (" + dir + ")";
                    }
                    if (method.getReturnType() != Observable.class) {
                        return null;
                    }
                    if (service == FileService.class) {
                        File file = new File(dir, String.valueOf(args[0]));
                        return file.isFile() ? Observable.just(file) : Observable.empty();
                    }
                    Class<?> entity = listElement(method.getGenericReturnType());
                    if (entity == null) {
                        return Observable.empty();
                    }
                    Config config = service.getAnnotation(Config.class);
                    return Observable.just(config == null ? Collections.emptyList() : rows(config.configCode(), entity));
                });
    }

    /** The element class of Observable<List<E>>, or null for another shape. */
    private static Class<?> listElement(Type type) {
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type value = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(value instanceof ParameterizedType) || ((ParameterizedType) value).getRawType() != List.class) {
            return null;
        }
        Type element = ((ParameterizedType) value).getActualTypeArguments()[0];
        return element instanceof Class ? (Class<?>) element : Object.class;
    }

    /** The rows of the config's file as entities; none when the file is missing or unreadable. */
    private List<Object> rows(String configCode, Class<?> entity) {
        List<Object> result = new ArrayList<>();
        File file = new File(dir, configCode + ".json");
        if (!file.isFile()) {
            return result;
        }
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                java.lang.reflect.Constructor<?> constructor = entity.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object item = constructor.newInstance();
                for (Field field : entity.getDeclaredFields()) {
                    FieldIndex index = field.getAnnotation(FieldIndex.class);
                    String key = index == null ? null : String.valueOf(index.index());
                    if (key != null && row.has(key)) {
                        field.setAccessible(true);
                        field.set(item, value(row, key, field.getType()));
                    }
                }
                result.add(item);
            }
        } catch (Exception e) {
            result.clear();
        }
        return result;
    }

    private static Object value(JSONObject row, String key, Class<?> type) throws Exception {
        if (type == int.class || type == Integer.class) {
            return row.getInt(key);
        } else if (type == long.class || type == Long.class) {
            return row.getLong(key);
        } else if (type == boolean.class || type == Boolean.class) {
            return row.getBoolean(key);
        } else if (type == double.class || type == Double.class) {
            return row.getDouble(key);
        } else if (type == float.class || type == Float.class) {
            return (float) row.getDouble(key);
        }
        return row.getString(key);
    }

    public static class Builder {
        private Env env = Env.RELEASE;

        public Builder apiEnv(Env env) {
            this.env = env;
            return this;
        }

        /**
         * The product id is ignored in this stub, while the SDK's builder keeps it to name the
         * product whose configs it asks the server for.
         */
        public Builder productId(String productId) {
            return this;
        }

        /**
         * The log level is ignored here, while the SDK's builder sets from it how much the SDK
         * logs.
         */
        public Builder logLevel(LogLevel level) {
            return this;
        }

        public Builder setBuildInfo(ApkBuildInfo buildInfo) {
            return this;
        }

        /**
         * The area host is ignored here, since no server is reached, while the SDK takes from it
         * the server host for the device's region.
         */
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
            return new TangramConfigCtrl(new File(context.getFilesDir(), "tangram/" + env.name().toLowerCase()));
        }
    }
}
