/*
 * Holds tint settings for an image: a colour in tint, an alpha kept within a fixed range, and a
 * PorterDuff blend mode chosen from a numeric string code. The setters normalise input as they
 * store it, and the getters return the stored values. Every getter and setter first lets
 * SwordProxy take over the call when SwordSwitches.switches3 is set.
 */
package skin.attr;

import android.graphics.PorterDuff;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class TintConfig {
    /**
     * Public and unchecked, so it stays 0 until a caller assigns it.
     */
    public int tint;

    public float getAlpha() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 267954420583451L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        return alpha;
    }

    /**
     * Starts at -1, the same value setAlpha stores for any negative input.
     */
    private float alpha = -1f;

    public PorterDuff.Mode getTintMode() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 267963010518045L);
            if (result.isSupported) {
                return (PorterDuff.Mode) result.result;
            }
        }
        return tintMode;
    }

    /**
     * Starts as SRC_ATOP, the same mode setTintMode falls back to for unknown codes.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_ATOP;

    public void setAlpha(float alpha) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(alpha, this, 267958715550748L).isSupported) {
            return;
        }
        // Caps values above 1 at 1 and maps anything negative to -1, so 1.5 becomes 1, -0.2
        // becomes -1 and 0.4 stays 0.4. NaN fails both comparisons and is stored unchanged.
        if (alpha > 1)
            this.alpha = 1f;
        else if (alpha < 0)
            this.alpha = -1f;
        else
            this.alpha = alpha;
    }

    public void setTintMode(String value) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(value, this, 267967305485342L).isSupported) {
            return;
        }
        // The code is compared as text, so "05" or " 5" does not match "5" and falls to the
        // default; a null value throws NullPointerException here.
        switch (value) {
            case "0":
                tintMode = PorterDuff.Mode.CLEAR;
                break;
            case "1":
                tintMode = PorterDuff.Mode.SRC;
                break;
            case "2":
                tintMode = PorterDuff.Mode.DST;
                break;
            case "3":
                tintMode = PorterDuff.Mode.SRC_OVER;
                break;
            case "4":
                tintMode = PorterDuff.Mode.DST_OVER;
                break;
            case "5":
                tintMode = PorterDuff.Mode.SRC_IN;
                break;
            case "6":
                tintMode = PorterDuff.Mode.DST_IN;
                break;
            case "7":
                tintMode = PorterDuff.Mode.SRC_OUT;
                break;
            case "8":
                tintMode = PorterDuff.Mode.DST_OUT;
                break;
            case "9":
                tintMode = PorterDuff.Mode.SRC_ATOP;
                break;
            case "10":
                tintMode = PorterDuff.Mode.DST_ATOP;
                break;
            case "11":
                tintMode = PorterDuff.Mode.XOR;
                break;
            case "12":
                tintMode = PorterDuff.Mode.ADD;
                break;
            case "13":
                tintMode = PorterDuff.Mode.MULTIPLY;
                break;
            case "14":
                tintMode = PorterDuff.Mode.SCREEN;
                break;
            case "15":
                tintMode = PorterDuff.Mode.OVERLAY;
                break;
            case "16":
                tintMode = PorterDuff.Mode.DARKEN;
                break;
            case "17":
                tintMode = PorterDuff.Mode.LIGHTEN;
                break;
            // Unlisted codes reset the mode to SRC_ATOP rather than keep the previous mode, so a
            // bad value undoes an earlier valid setting.
            default:
                tintMode = PorterDuff.Mode.SRC_ATOP;
        }
    }
}
