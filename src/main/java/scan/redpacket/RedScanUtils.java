/*
 * buildBundle turns a JSON config into the arguments that RedDecodeDelegate reads. It clamps a
 * negative delay to 0 and replaces a ratio of 0 or below with 100. A null config gives an empty
 * bundle, so the reader's defaults apply.
 */
package scan.redpacket;

import android.graphics.Bitmap;
import android.os.Bundle;

import org.json.JSONObject;

public class RedScanUtils {
    public static Bundle buildBundle(JSONObject config) {
        Bundle bundle = new Bundle();
        if (config != null) {
            bundle.putInt("red_recognize_delay", Math.max(config.optInt("red_recognize_delay", 3000), 0));
            int ratio = config.optInt("red_recognize_ratio", 100);
            bundle.putInt("red_recognize_ratio", ratio > 0 ? ratio : 100);
        }
        return bundle;
    }

    public static boolean isRedScanStarted() {
        // This always returns false, so decodeRedPacket stops at its first check.
        return false;
    }

    public static Bitmap cropBitmap(byte[] data, int width, int height, int x, int y, int cropWidth, int cropHeight, int rotation) {
        return null;
    }
}
