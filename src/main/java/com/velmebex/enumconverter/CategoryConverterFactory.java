/*
 * Retrofit converter factory that reads and writes request and response bodies as JSON through
 * Gson, by default a Gson carrying CategoryEnumFactory so enum values travel as their numeric
 * codes. Each body type gets its Gson adapter, wrapped in CategoryRequestBodyConverter or
 * CategoryResponseBodyConverter.
 */
package com.velmebex.enumconverter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class CategoryConverterFactory extends Converter.Factory {

    private final Gson gson;

    public static CategoryConverterFactory create() {
        // Registers CategoryEnumFactory on an otherwise default Gson.
        return create(new GsonBuilder()
                .registerTypeAdapterFactory(new CategoryEnumFactory())
                .create());
    }

    public static CategoryConverterFactory create(Gson gson) {
        // Rejects null right away instead of failing on the first conversion.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new CategoryConverterFactory(gson);
    }

    private CategoryConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                    Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
                                                    Retrofit retrofit) {
        // Annotations are ignored and a converter is always returned, so this factory takes every
        // body type Retrofit offers it.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CategoryRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                      Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CategoryResponseBodyConverter<>(gson, adapter);
    }

}
