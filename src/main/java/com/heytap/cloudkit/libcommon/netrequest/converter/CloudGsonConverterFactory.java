/*
 * Converts request bodies to JSON and answers back with one Gson, the only converter factory
 * CloudServiceNames registers, so every body passes through here.
 */
package com.heytap.cloudkit.libcommon.netrequest.converter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The cloud services' Gson converters: request bodies are written as JSON, answers are read by
 * CloudGsonResponseBodyConverter (null when an answer does not parse).
 */
public class CloudGsonConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");
    private final Gson gson;

    private CloudGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CloudGsonConverterFactory create() {
        return new CloudGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Claims every response type, never null, so Retrofit asks no other factory.
        return new CloudGsonResponseBodyConverter<>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        // Serialises with the declared parameter type, keeping generic type information, as UTF-8
        // JSON.
        return value -> RequestBody.create(gson.toJson(value, type), JSON);
    }
}
