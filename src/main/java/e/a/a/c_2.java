package e.a.a;

import com.google.a.f;
import com.google.a.m;
import com.google.a.w;

import e.e_2;

import java.io.IOException;

import okhttp3.ad;

/**
 * Reads one JSON value from the given input and always closes that input.
 */
final class c_2<T> implements e_2<ad, T> {
    private final f a;
    private final w<T> b;

    c_2(f gson, w<T> adapter) {
        this.a = gson;
        this.b = adapter;
    }

    @Override
    public T a(ad value) throws IOException {
        com.google.a.d.a_2 jsonReader = a.a(value.d());
        try {
            T result = b.b(jsonReader);
            // Trailing content after the first value is rejected rather than silently ignored.
            if (jsonReader.f() != com.google.a.d.b_2.END_DOCUMENT) {
                throw new m("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // Runs on success and on every exception, including the trailing-content one.
            value.close();
        }
    }
}
