/*
 * Response type checker that treats a body as JSON when its first token opens an object or an
 * array, and reports type code 1.
 */
package net.sydalor;

import com.zaltatro.common.network.protocol.response.IResponseTypeChecker;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import android.util.JsonReader;
import android.util.JsonToken;

public class JsonResponseChecker implements IResponseTypeChecker {

    @Override
    public boolean matches(byte[] bytes) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(bytes, this, 203121889820180L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // Null or empty input is rejected before any reader is built.
        if (bytes != null && bytes.length > 0) {
            try {
                JsonReader reader = new JsonReader(new InputStreamReader(new ByteArrayInputStream(bytes), "UTF-8"));
                // Only the first token is read, so a body like "[1," still matches even though the
                // rest is not valid JSON.
                JsonToken token = reader.peek();
                return token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public int getType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 203126184787477L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        return 1;
    }
}
