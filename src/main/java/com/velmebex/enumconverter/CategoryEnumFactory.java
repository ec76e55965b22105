/*
 * Gson factory that supplies a CategoryEnumTypeAdapter for each enum type and returns null for
 * everything else, letting Gson try its other factories.
 */
package com.velmebex.enumconverter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class CategoryEnumFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // Example: for String, null is returned; the abstract Enum class itself is skipped too,
        // since it has no constants.
        if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
            return null;
        }
        // Enum constants with bodies are subclasses of the actual enum type
        if (!rawType.isEnum()) {
            rawType = rawType.getSuperclass();
        }
        @SuppressWarnings("unchecked")
        TypeAdapter<T> enumTypeAdapter = (TypeAdapter<T>) new CategoryEnumTypeAdapter(rawType);
        return enumTypeAdapter;
    }

}
