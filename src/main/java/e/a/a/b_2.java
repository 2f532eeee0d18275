package e.a.a;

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
final class b_2<T> implements Converter {
    private static final MediaType a = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset b = Charset.forName("UTF-8");

    private final Gson c;
    private final TypeAdapter<T> d;

    b_2(Gson gson, TypeAdapter<T> adapter) {
        this.c = gson;
        this.d = adapter;
    }

    @Override
    public Object convert(Object value) throws IOException {
        // Unchecked cast, since the raw interface passes Object.
        return b((T) value);
    }

    public RequestBody b(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), b);
        com.google.gson.stream.JsonWriter jsonWriter = c.newJsonWriter(writer);
        d.write(jsonWriter, value);
        // Closed before the buffer is read so that characters still held by the writer reach it.
        jsonWriter.close();
        return RequestBody.create(a, buffer.readByteString());
    }
}
