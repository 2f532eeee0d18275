/*
 * Turns an object into a JSON request body. convert hands the value to convertValue, which streams
 * it through Gson's writer into an in-memory buffer. The finished bytes are then wrapped as a
 * RequestBody, read only after the writer is closed so the body holds the whole document.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import okio.Buffer;

import retrofit2.Converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * Writes a value to JSON as UTF-8 and wraps the bytes with a media type that names the same
 * charset.
 */
final class GsonRequestBodyConverter<T> implements Converter {
    /**
     * Parsed once and shared by all instances; the charset it names matches the encoder UTF_8
     * below.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object convert(Object value) throws IOException {
        // Unchecked cast, since the raw interface passes Object.
        return convertValue((T) value);
    }

    public RequestBody convertValue(T value) throws IOException {
        Buffer buffer = new Buffer();
        // Characters are encoded to UTF-8 as they pass into the buffer's output stream.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        // newJsonWriter applies this Gson instance's settings, such as null serialisation and HTML
        // escaping.
        com.google.gson.stream.JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closed before the buffer is read so that characters still held by the writer reach it.
        jsonWriter.close();
        // readByteString drains the buffer, so each call builds its body from a fresh buffer.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
