/*
 * Retrofit converter that turns a response body into the given type with Gson. It reads the whole
 * body into a string first and always closes the body in finally. On any parsing exception it logs
 * and returns null instead of throwing, so callers must handle a null result.
 */
package com.heytap.cloudkit.libcommon.netrequest.converter;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import log.Logger2;

import okhttp3.ResponseBody;

import retrofit2.Converter;

@Keep
public class CloudGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final String TAG = "CloudGsonResponseBodyConverter";
    private Gson gson;
    private Type type;

    public CloudGsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String response = value.string();
        try {
            return gson.fromJson(response, type);
        } catch (Exception e) {
            Logger2.error(TAG, "convert Exception " + e.getMessage());
            return null;
        } finally {
            value.close();
        }
    }
}
