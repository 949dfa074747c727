/*
 * Abstract Drawable base for SVIP price text. It holds shared 8dp text and number sizes, the price
 * info, and the intrinsic width and height that subclasses fill in and the getters report.
 * Subclasses supply draw, as Drawable requires. Opacity is fixed at translucent, and alpha and
 * colour-filter calls change no state here beyond the SwordProxy check.
 */
package com.zaltatro.common.useraccount.widget;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;

import app.svip.SvipPriceTextInfo;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class SvipPriceDrawable extends Drawable {
    /**
     * Computed once when the class loads; both sizes are 8dp, about 24px at density 3.
     */
    protected static final int TEXT_SIZE = SystemUtils.dip2px(8f);
    protected static final int NUM_SIZE = SystemUtils.dip2px(8f);
    /**
     * Both stay 0 until a subclass assigns them.
     */
    protected int mIntrinsicHeight;
    protected int mIntrinsicWidth;
    protected SvipPriceTextInfo svipPriceTextInfo;

    @Override
    public int getIntrinsicHeight() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 89670328541709L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return this.mIntrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 89674623509006L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return this.mIntrinsicWidth;
    }

    @Override
    public int getOpacity() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 89683213444104L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public void setAlpha(@IntRange(from = -1) int alpha) {
        // The alpha is handed only to the proxy check and is not stored.
        int i = alpha;
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Integer.valueOf(i), this, 89666033574412L).isSupported) {
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(cf, this, 89678918476303L).isSupported) {
        }
    }
}
