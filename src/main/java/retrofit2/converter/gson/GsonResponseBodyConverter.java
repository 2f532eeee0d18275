/*
 * Turns a response body into an object of type T. A JsonReader over the body's character stream,
 * configured by the shared Gson, is handed to the type's adapter. The reader must then stand at
 * the end of the document, and the body is closed whatever happens.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Reads one JSON value from the given input and always closes that input.
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // OkHttp's charStream decodes the bytes with the charset from the response's content type,
        // falling back to UTF-8.
        com.google.gson.stream.JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            // A malformed document, or one that does not fit T, throws here, and the finally block
            // still closes the body.
            T result = adapter.read(jsonReader);
            // Trailing content after the first value is rejected rather than silently ignored.
            if (jsonReader.peek() != com.google.gson.stream.JsonToken.END_DOCUMENT) {
                // For example, a body of two objects back to back reads the first object and then
                // fails at this point.
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // Runs on success and on every exception, including the trailing-content one.
            value.close();
        }
    }
}
