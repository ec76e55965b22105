/*
 * Serializes a request value with the given Gson adapter into a UTF-8 JSON request body held in
 * memory.
 */
package com.velmebex.enumconverter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class CategoryRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType  jsonMediaType = MediaType.get("application/json; charset=UTF-8");
    private static final Charset utf8Charset = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> typeAdapter;

    CategoryRequestBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.typeAdapter = typeAdapter;
    }

    @Override public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), utf8Charset);
        // Using gson's writer applies that Gson's output settings rather than plain JsonWriter
        // defaults.
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        typeAdapter.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter's buffered characters into the buffer; reading
        // the bytes before this could lose the tail of the JSON.
        jsonWriter.close();
        return RequestBody.create(jsonMediaType, buffer.readByteString());
    }
}
