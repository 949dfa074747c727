/*
 * Retrofit converter factory that turns response bodies into Strings with StringResponseConverter
 * and declines request bodies by using the base Converter.Factory behaviour. Each method first
 * offers the call to SwordProxy; when SwordSwitches.switches1 is set and the proxy reports
 * isSupported, the proxy's object is returned in place of the normal result.
 */
package net.calranix;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringConverterFactory extends Converter.Factory {

    /**
     * Without a supporting proxy, each call returns a new factory instance.
     */
    public static StringConverterFactory create() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 41987600910863L);
            if (result.isSupported) {
                return (StringConverterFactory) result.result;
            }
        }
        return new StringConverterFactory();
    }


    @Nullable
    @Override
    public Converter<ResponseBody, String> responseBodyConverter(Type ty, Annotation[] annotations, Retrofit retrofit) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(ty, annotations, retrofit, this, 41996190845961L);
            if (result.isSupported) {
                return (Converter) result.result;
            }
        }
        return new StringResponseConverter();
    }

    @Nullable
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                         Annotation[] parameterAnnotations,
                                         Annotation[] methodAnnotations,
                                         Retrofit retrofit) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(type, parameterAnnotations, methodAnnotations, retrofit, this, 41991895878664L);
            if (result.isSupported) {
                return (Converter) result.result;
            }
        }
        // The base Converter.Factory returns null here, which tells Retrofit to try the next
        // registered factory for request bodies.
        return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
