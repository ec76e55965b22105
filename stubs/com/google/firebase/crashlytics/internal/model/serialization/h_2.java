// Stand-in for the Crashlytics report JSON reader (com.google.firebase.crashlytics.internal.model.
// serialization, under its shortened name h_2; the served firebase-crashlytics artifact has no
// class of that name). The tree's adapters a_2 ... g_2 call it and nothing in the app calls them:
// the report model types the library builds are not in the tree, so each parser reads its JSON
// value into maps, lists, strings, numbers, booleans and nulls.
package com.google.firebase.crashlytics.internal.model.serialization;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class h_2 {
    /** Reads one value from a JSON stream. */
    interface a_2 {
        Object a(JsonReader reader);
    }

    private h_2() {
    }

    static Object c(JsonReader reader) throws IOException {
        return read(reader);
    }

    static Object e(JsonReader reader) throws IOException {
        return read(reader);
    }

    static Object g(JsonReader reader) throws IOException {
        return read(reader);
    }

    static Object k(JsonReader reader) throws IOException {
        return read(reader);
    }

    static Object n(JsonReader reader) throws IOException {
        return read(reader);
    }

    static Object o(JsonReader reader) throws IOException {
        return read(reader);
    }

    private static Object read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_OBJECT: {
                Map<String, Object> object = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) object.put(reader.nextName(), read(reader));
                reader.endObject();
                return object;
            }
            case BEGIN_ARRAY: {
                List<Object> array = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) array.add(read(reader));
                reader.endArray();
                return array;
            }
            case BOOLEAN:
                return reader.nextBoolean();
            case NUMBER: {
                String number = reader.nextString();
                return number.matches("-?\\d+") ? (Object) Long.parseLong(number) : (Object) Double.parseDouble(number);
            }
            case NULL:
                reader.nextNull();
                return null;
            default:
                return reader.nextString();
        }
    }
}
