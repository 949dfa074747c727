/*
 * Copies a float array into a direct, native-order FloatBuffer positioned at its first element.
 */
package hdr;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class FloatBufferUtil {
    public static FloatBuffer toFloatBuffer(float[] data) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(data, null, 222088464145948L);
            if (proxyResult.isSupported) {
                return (FloatBuffer) proxyResult.result;
            }
        }

        // Four bytes per float, e.g. 8 floats need 32 bytes; a null array throws here.
        FloatBuffer fb = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // put leaves the position at data.length; the following clear rewinds it to 0 so readers
        // see every element.
        fb.put(data);
        ((Buffer) fb).clear();
        return fb;
    }
}
