/*
 * Supplies Retrofit with Gson-based converters for JSON request and response bodies. For each
 * declared type the factory looks up a Gson TypeAdapter and wraps it in an inner converter.
 * Requests are serialized as UTF-8 JSON into an okio Buffer. Responses are read as a string,
 * encoded back to bytes in the body's declared charset (UTF-8 by default) and parsed by the
 * adapter. A null Gson is rejected at construction, so every converter it creates holds a Gson
 * instance.
 */
package com.dravaren.basesdk.network.base;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class CustomGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private CustomGsonConverterFactory(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    public static CustomGsonConverterFactory create() {
        return create(new Gson());
    }

    public static CustomGsonConverterFactory create(Gson gson) {
        return new CustomGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // A converter is returned for every type, so this factory claims all responses; Retrofit
        // uses the first factory that returns one, so its order among converter factories matters.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter<>(gson, adapter);
    }


    /**
     * Inner, not static, classes, so each converter keeps a reference to its factory; the Gson
     * passed in is the factory's own.
     */
    public class RequestBodyConverter<T> implements Converter<T, RequestBody> {

        private final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        private final Charset charset = Charset.forName("UTF-8");

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        public RequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            // Closing the JsonWriter also closes the OutputStreamWriter, which flushes its pending
            // characters into the buffer before the bytes are read into the body.
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), charset);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            jsonWriter.close();
            // The media type always declares UTF-8, matching the charset the writer encoded with.
            return RequestBody.create(mediaType, buffer.readByteString());
        }
    }


    public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {

        private final MediaType mMediaType = MediaType.parse("application/json; charset=UTF-8");
        private final Charset charset = Charset.forName("UTF-8");

        private final Gson gson;
        private final TypeAdapter<T> adapter;


        public ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // Reads the whole body into memory as a string; it is then encoded to bytes with the
            // charset chosen below and parsed again.
            String response = value.string();
            MediaType contentType = value.contentType();
            // Takes the charset named in the content type and falls back to UTF-8 when the type is
            // missing or names none: "application/json" alone yields UTF-8.
            Charset charset = contentType != null ? contentType.charset(this.charset)
                    : this.charset;
            ByteArrayInputStream bis = new ByteArrayInputStream(response.getBytes(charset));
            Reader reader = new InputStreamReader(bis, charset);
            JsonReader jsonReader = gson.newJsonReader(reader);
            // Any exception from the adapter propagates out of convert and becomes the call's
            // error.
            return adapter.read(jsonReader);
        }

    }

}
