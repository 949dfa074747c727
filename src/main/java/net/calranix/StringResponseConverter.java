/*
 * Turns an OkHttp ResponseBody into a String, unless SwordProxy is enabled and reports
 * isSupported, in which case the proxy's result is returned. ResponseBody.string() reads the whole
 * body into memory and closes it, so the body cannot be read again afterwards.
 */
package net.calranix;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class StringResponseConverter implements Converter<ResponseBody, String> {

    @Nullable
    @Override
    public String convert(ResponseBody value) throws IOException {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(value, this, 42030550584841L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The body is read by value.string(); a null body throws here.
        return value.string();
    }
}
