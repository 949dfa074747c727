/*
 * Holds one Typeface built from the bundled Akrobat semi-bold font, created when getInstance is
 * first called and reused afterwards. Both public methods return the SwordProxy result instead
 * when SwordSwitches.switches2 is set and the proxy reports the call supported.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;

import app.AppState;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AkrobatSemiBoldTypeface {

    private Typeface typeface;

    /**
     * Needs AppState.getContext to be ready when the holder first loads. Any exception while
     * reading the asset leaves Typeface.DEFAULT in place of the custom font.
     */
    private AkrobatSemiBoldTypeface() {
        Context context = AppState.getContext();
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/akrobat-semibold.ttf");
        } catch (Exception e) {
            typeface = Typeface.DEFAULT;
        }
    }

    public static AkrobatSemiBoldTypeface getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 146707493546517L);
            if (result.isSupported) {
                return (AkrobatSemiBoldTypeface) result.result;
            }
        }
        return InstanceHolder.instance;
    }

    /**
     * Initializing this holder class runs the private constructor, so the asset is read at most
     * once per class loader.
     */
    private static class InstanceHolder {
        public static AkrobatSemiBoldTypeface instance = new AkrobatSemiBoldTypeface();
    }

    public Typeface getTypeface() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 146711788513814L);
            if (result.isSupported) {
                return (Typeface) result.result;
            }
        }
        return typeface;
    }
}
