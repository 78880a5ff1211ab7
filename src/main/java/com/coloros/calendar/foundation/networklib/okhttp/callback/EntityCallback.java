package com.coloros.calendar.foundation.networklib.okhttp.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Reads a response's JSON as the entity type that a subclass names, EntityCallback&lt;Foo&gt;;
 * when the subclass leaves the type open, the JSON text itself is handed on.
 */
public abstract class EntityCallback<T> {
    private static final Gson GSON = new Gson();

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String json = response.body() == null ? null : response.body().string();
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            Type entityType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            if (entityType instanceof Class || entityType instanceof ParameterizedType) {
                return entityType == String.class ? (T) json : GSON.fromJson(json, entityType);
            }
        }
        return (T) json;
    }
}
