package e.a.a;

import com.google.a.f;
import com.google.a.w;

import e.e_2;
import e.m;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ab;
import okhttp3.ad;

/**
 * Factory that gives out one converter per call, each bound to the shared gson and an adapter
 * looked up for the requested type.
 */
public final class a_2
        extends
        e_2.a_2 {
    private final f a;

    private a_2(f gson) {
        this.a = gson;
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON uses UTF-8.
     */
    public static a_2 a(f gson) {
        // Rejects null here so converters built later never hold a null gson.
        if (gson == null)
            throw new NullPointerException("gson == null");
        return new a_2(gson);
    }

    @Override
    public e_2<ad, ?> a(Type type,
                                            Annotation[] annotations, m retrofit) {
        // Only the type is used; the annotations and retrofit argument are ignored.
        w adapter = a.a(com.google.a.c.a_2.a(type));
        return new c_2<>(a, adapter);
    }

    @Override
    public e_2<?, ab> a(Type type,
                                            Annotation[] parameterAnnotations, Annotation[] methodAnnotations, m retrofit) {
        w adapter = a.a(com.google.a.c.a_2.a(type));
        return new b_2<>(a, adapter);
    }
}
