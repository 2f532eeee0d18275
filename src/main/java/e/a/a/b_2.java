package e.a.a;

import com.google.a.f;
import com.google.a.w;

import d.c_2;

import e.e_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.ab;
import okhttp3.v;

/**
 * Writes a value to JSON as UTF-8 and wraps the bytes with a media type that names the same
 * charset.
 */
final class b_2<T> implements e_2 {
    private static final v a = v.a("application/json; charset=UTF-8");
    private static final Charset b = Charset.forName("UTF-8");

    private final f c;
    private final w<T> d;

    b_2(f gson, w<T> adapter) {
        this.c = gson;
        this.d = adapter;
    }

    @Override
    public Object a(Object value) throws IOException {
        // Unchecked cast, since the raw interface passes Object.
        return b((T) value);
    }

    public ab b(T value) throws IOException {
        c_2 buffer = new c_2();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.d(), b);
        com.google.a.d.c_2 jsonWriter = c.a(writer);
        d.a(jsonWriter, value);
        // Closed before the buffer is read so that characters still held by the writer reach it.
        jsonWriter.close();
        return ab.a(a, buffer.p());
    }
}
