/*
 * Maps enum constants to and from the integer codes their CodedEnum getCode() returns, using two
 * lookup tables filled once in the constructor.
 */
package com.velmebex.enumconverter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CategoryEnumTypeAdapter<T extends Enum<T>> extends TypeAdapter<T> {

    private final Map<Integer, T> codeToEnum = new HashMap<>();
    private final Map<T, Integer> enumToCode = new HashMap<>();

    public CategoryEnumTypeAdapter(Class<T> classOfT) {
        for (T t : classOfT.getEnumConstants()) {
            // Every constant must implement CodedEnum or this cast throws; when two constants
            // share a code, the later one wins in codeToEnum.
            int code = ((CodedEnum) t).getCode();
            codeToEnum.put(code, t);
            enumToCode.put(t, code);
        }
    }

    @Override
    public T read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // nextString accepts both 7 and "7"; a non-numeric string throws NumberFormatException,
        // and a code with no constant yields null.
        int value = Integer.parseInt(reader.nextString());
        return codeToEnum.get(value);

    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        out.value(value == null ? null : enumToCode.get(value));
    }
}
