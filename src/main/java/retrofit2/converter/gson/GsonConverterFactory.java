/*
 * Plugs Gson into Retrofit. Retrofit asks this factory for a converter each time it meets a body
 * type. The factory answers with a response or request converter built from the same Gson instance
 * and the TypeAdapter Gson has for that type. Instances come only from create.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Factory that gives out one converter per call, each bound to the shared gson and an adapter
 * looked up for the requested type.
 */
public final class GsonConverterFactory
        extends
        Converter.Factory {
    /**
     * Shared by every converter handed out, so its settings, such as naming and registered
     * adapters, apply to all bodies.
     */
    private final Gson gson;

    /**
     * Private so that every instance passes the null check in create.
     */
    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON uses UTF-8.
     */
    public static GsonConverterFactory create(Gson gson) {
        // Rejects null here so converters built later never hold a null gson.
        if (gson == null)
            throw new NullPointerException("gson == null");
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                            Annotation[] annotations, Retrofit retrofit) {
        // Only the type is used; the annotations and retrofit argument are ignored.
        TypeAdapter adapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                            Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Gson caches adapters per type, so repeated lookups for the same body type are cheap.
        TypeAdapter adapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type));
        // Request and response converters share the gson and adapter, so a value written here is
        // read back the same way.
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
