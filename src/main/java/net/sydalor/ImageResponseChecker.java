/*
 * Response type checker that recognizes image bodies by their first two bytes, accepting JPEG,
 * PNG, BMP and GIF signatures, and reports type code 3 for them.
 */
package net.sydalor;

import com.zaltatro.common.network.protocol.response.IResponseTypeChecker;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ImageResponseChecker implements IResponseTypeChecker {

    @Override
    public boolean matches(byte[] bytes) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(bytes, this, 203113299885586L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // Fewer than two bytes, or null, is never treated as an image.
        if (bytes != null && bytes.length >= 2) {
            // Masking with 0xFF turns the signed Java byte into 0 to 255, so 0xFF reads as 255
            // rather than -1 and compares equal to 0xFF below.
            int first = 0x0FF & bytes[0];
            int second = 0x0FF & bytes[1];
            // JPEG
            if (first == 0xFF && second == 0xD8) {
                return true;
            }
            // PNG
            if (first == 0x89 && second == 0x50) {
                return true;
            }
            // BMP
            if (first == 0x42 && second == 0x4D) {
                return true;
            }
            // GIF
            if (first == 0x47 && second == 0x49) {
                return true;
            }
        }
        // Only the first two bytes are checked, so any body that starts with one of these pairs
        // matches, whatever follows.
        return false;
    }

    @Override
    public int getType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 203117594852883L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        return 3;
    }
}
