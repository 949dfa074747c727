/*
 * Gives Retrofit converters that turn request objects into JSON bodies and JSON response bodies
 * back into objects, all sharing one Gson instance. For each type Retrofit offers, the factory
 * looks up Gson's TypeAdapter and wraps it in the matching converter. Each public method first
 * offers the call to SwordProxy through SwordSwitches.switches3 and returns its result when
 * supported.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A {@linkplain Converter.Factory converter factory} which uses Gson for JSON.
 */
public final class GsonConverterFactory extends Converter.Factory {
    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static GsonConverterFactory create() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 211969521046040L);
            if (result.isSupported) {
                return (GsonConverterFactory) result.result;
            }
        }
        // The no-argument form builds a default Gson and delegates, so both factory methods pass
        // through the null check below.
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static GsonConverterFactory create(Gson gson) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(gson, null, 211973816013337L);
            if (result.isSupported) {
                return (GsonConverterFactory) result.result;
            }
        }
        // Null is rejected here, and the constructor is private, so a factory built this way
        // always holds a Gson.
        if (gson == null)
            throw new NullPointerException("gson == null");
        return new GsonConverterFactory(gson);
    }

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(type, parameterAnnotations, methodAnnotations, retrofit, this, 211982405947931L);
            if (result.isSupported) {
                return (Converter) result.result;
            }
        }
        // Annotations are not checked, so this factory accepts every type; Retrofit uses the first
        // installed factory that returns a converter.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(type, annotations, retrofit, this, 211978110980634L);
            if (result.isSupported) {
                return (Converter) result.result;
            }
        }
        // Same adapter lookup as for requests; the converter built here parses the whole body as a
        // string.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
