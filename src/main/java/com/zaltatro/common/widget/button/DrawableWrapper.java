/*
 * Lets one Drawable stand in for another by forwarding each Drawable call to the one passed to the
 * constructor, which must not be null because no method checks it. The departures from plain
 * forwarding are setAlpha, which reaches the wrapped drawable only while alphaEnabled is true;
 * mutate, which returns the wrapper; and setBounds, which also records the bounds on the wrapper.
 * Each method after the constructor first checks SwordSwitches.switches1 and SwordProxy. When the
 * proxy reports the call as supported, the method returns at once, or returns the proxy's result
 * cast to its type, and nothing reaches the wrapped drawable.
 */
package com.zaltatro.common.widget.button;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DrawableWrapper extends Drawable {
    /**
     * The delegate that holds nearly all drawing state; bounds are the only values also kept on
     * the wrapper itself.
     */
    private Drawable wrapped;
    /**
     * Starts true, so a new wrapper passes alpha through until setAlphaEnabled(false) is called.
     */
    private boolean alphaEnabled = true;

    public DrawableWrapper(@NonNull Drawable wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * 设置是否支持改变透明度
     */
    public void setAlphaEnabled(boolean enabled) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(enabled, this, 82815560635401L).isSupported) {
            return;
        }
        alphaEnabled = enabled;
    }

    /**
     * Themes only the wrapped drawable, the same one canApplyTheme answers for.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void applyTheme(@NonNull Resources.Theme theme) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(theme, this, 82944409655823L).isSupported) {
            return;
        }
        wrapped.applyTheme(theme);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean canApplyTheme() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 82948704623624L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        return wrapped.canApplyTheme();
    }

    @Override
    public void clearColorFilter() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 82892870047755L).isSupported) {
            return;
        }
        wrapped.clearColorFilter();
    }

    /**
     * Draws the wrapped drawable within its own bounds, which setBounds keeps equal to the
     * wrapper's.
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(canvas, this, 83000244231692L).isSupported) {
            return;
        }
        wrapped.draw(canvas);
    }

    /**
     * Reports the wrapped drawable's alpha. So after setAlphaEnabled(false) and setAlpha(128),
     * this still returns whatever alpha the wrapped drawable had before.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int getAlpha() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 82867100243469L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return wrapped.getAlpha();
    }

    /**
     * Returns the wrapped drawable's callback. A callback set on the wrapper through Drawable's
     * final setCallback is stored separately and is not returned here.
     */
    @Nullable
    @Override
    public Callback getCallback() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 82849920374281L);
            if (proxy.isSupported) {
                return (Drawable.Callback) proxy.result;
            }
        }
        return wrapped.getCallback();
    }

    /**
     * The configuration mask lives only on the wrapped drawable; setChangingConfigurations writes
     * it there as well.
     */
    @Override
    public int getChangingConfigurations() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 82837035471886L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return wrapped.getChangingConfigurations();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    @Override
    public ColorFilter getColorFilter() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 82888575080458L);
            if (proxy.isSupported) {
                return (ColorFilter) proxy.result;
            }
        }
        return wrapped.getColorFilter();
    }

    /**
     * The wrapped drawable's state is returned, so a drawable rebuilt from it comes from that
     * state alone and has neither the wrapper nor its alpha gate.
     */
    @Nullable
    @Override
    public ConstantState getConstantState() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 82995949264395L);
            if (proxy.isSupported) {
                return (Drawable.ConstantState) proxy.result;
            }
        }
        return wrapped.getConstantState();
    }

    /**
     * Returns whatever the wrapped drawable reports as current, such as the wrapped drawable
     * itself or, for a state list, its selected child, rather than this wrapper.
     */
    @NonNull
    @Override
    public Drawable getCurrent() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 82922934819338L);
            if (proxy.isSupported) {
                return (Drawable) proxy.result;
            }
        }
        return wrapped.getCurrent();
    }

    /**
     * Read from the wrapped drawable, whose bounds setBounds keeps matching the wrapper's.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @NonNull
    @Override
    public Rect getDirtyBounds() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 82828445537292L);
            if (proxy.isSupported) {
                return (Rect) proxy.result;
            }
        }
        return wrapped.getDirtyBounds();
    }

    /**
     * Intrinsic and minimum sizes all come from the wrapped drawable, so layouts measure the
     * wrapper exactly like the drawable it holds.
     */
    @Override
    public int getIntrinsicHeight() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 82961589525515L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return wrapped.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 82957294558218L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return wrapped.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 82970179460109L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return wrapped.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 82965884492812L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return wrapped.getMinimumWidth();
    }

    /**
     * Comes from the wrapped drawable, so it reflects that drawable's real alpha, which can differ
     * from the last alpha requested while the gate was off.
     */
    @Override
    public int getOpacity() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 83013129133583L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return wrapped.getOpacity();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void getOutline(@NonNull Outline outline) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(outline, this, 82978769394703L).isSupported) {
            return;
        }
        wrapped.getOutline(outline);
    }

    /**
     * Fills the caller's Rect through the wrapped drawable and returns its answer, true when it
     * has padding.
     */
    @Override
    public boolean getPadding(@NonNull Rect padding) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(padding, this, 82974474427406L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        return wrapped.getPadding(padding);
    }

    /**
     * setState below stores the state array only on the wrapped drawable, so it is read back from
     * there.
     */
    @NonNull
    @Override
    public int[] getState() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 82914344884744L);
            if (proxy.isSupported) {
                return (int[]) proxy.result;
            }
        }
        return wrapped.getState();
    }

    @Nullable
    @Override
    public Region getTransparentRegion() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 82952999590921L);
            if (proxy.isSupported) {
                return (Region) proxy.result;
            }
        }
        return wrapped.getTransparentRegion();
    }

    /**
     * invalidateSelf, scheduleSelf and unscheduleSelf all act through the wrapped drawable's own
     * callback, the one getCallback reports.
     */
    @Override
    public void invalidateSelf() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 82854215341578L).isSupported) {
            return;
        }
        wrapped.invalidateSelf();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean isAutoMirrored() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 82940114688526L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        return wrapped.isAutoMirrored();
    }

    /**
     * Views pass state changes only to stateful drawables, so answering for the wrapped drawable
     * keeps press and focus states flowing to it.
     */
    @Override
    public boolean isStateful() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 82905754949646L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        return wrapped.isStateful();
    }

    /**
     * Ends any state transition of the wrapped drawable at once.
     */
    @Override
    public void jumpToCurrentState() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 82918639852041L).isSupported) {
            return;
        }
        wrapped.jumpToCurrentState();
    }

    @NonNull
    @Override
    public Drawable mutate() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 82983064362504L);
            if (proxy.isSupported) {
                return (Drawable) proxy.result;
            }
        }
        // Mutates the wrapped drawable and returns this wrapper, so callers that keep the return
        // value keep the alpha gating.
        wrapped.mutate();
        return this;
    }

    @Override
    public void scheduleSelf(@NonNull Runnable what, long when) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(what, Long.valueOf(when), this, 82858510308875L).isSupported) {
            return;
        }
        wrapped.scheduleSelf(what, when);
    }

    /**
     * When the gate is off the value is dropped and stored nowhere, so a view fading this drawable
     * to 0 leaves the wrapped drawable at its current alpha.
     */
    @Override
    public void setAlpha(int alpha) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Integer.valueOf(alpha), this, 83004539198989L).isSupported) {
            return;
        }
        if (alphaEnabled) {
            wrapped.setAlpha(alpha);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void setAutoMirrored(boolean mirrored) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Boolean.valueOf(mirrored), this, 82935819721229L).isSupported) {
            return;
        }
        wrapped.setAutoMirrored(mirrored);
    }


    @Override
    public void setChangingConfigurations(int configs) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Integer.valueOf(configs), this, 82832740504589L).isSupported) {
            return;
        }
        wrapped.setChangingConfigurations(configs);
    }

    /**
     * Color filters pass through even while alpha is gated, as do tints.
     */
    @Override
    public void setColorFilter(int color, @NonNull PorterDuff.Mode mode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(Integer.valueOf(color), mode, this, 82871395210766L).isSupported) {
            return;
        }
        wrapped.setColorFilter(color, mode);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(colorFilter, this, 83008834166286L).isSupported) {
            return;
        }
        wrapped.setColorFilter(colorFilter);
    }


    @Override
    public void setDither(boolean dither) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Boolean.valueOf(dither), this, 82841330439183L).isSupported) {
            return;
        }
        wrapped.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Boolean.valueOf(filter), this, 82845625406984L).isSupported) {
            return;
        }
        wrapped.setFilterBitmap(filter);
    }

    /**
     * Hotspot position and hotspot bounds go to the wrapped drawable, so a wrapped ripple still
     * follows the touch point.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setHotspot(float x, float y) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(Float.valueOf(x), Float.valueOf(y), this, 82897165015052L).isSupported) {
            return;
        }
        wrapped.setHotspot(x, y);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom), this, 82901459982349L).isSupported) {
            return;
        }
        wrapped.setHotspotBounds(left, top, right, bottom);
    }

    /**
     * Returns the wrapped drawable's result, true when the new state changed its appearance, which
     * tells the caller whether to redraw.
     */
    @Override
    public boolean setState(@NonNull int[] stateSet) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(stateSet, this, 82910049916943L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        return wrapped.setState(stateSet);
    }

    /**
     * Drawable's getBounds is final and cannot forward, so super.setBounds keeps the wrapper's own
     * rectangle, the one getBounds returns, in step with the wrapped one.
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom), this, 82819855602698L).isSupported) {
            return;
        }
        // This wrapper's own bounds and the wrapped drawable's bounds are both updated.
        super.setBounds(left, top, right, bottom);
        wrapped.setBounds(left, top, right, bottom);
    }

    /**
     * Calling the base four-int setBounds directly, instead of this class's override, stores the
     * bounds without sending them to the wrapped drawable a second time.
     */
    @Override
    public void setBounds(@NonNull Rect bounds) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bounds, this, 82824150569995L).isSupported) {
            return;
        }
        // Same as the int form: both this wrapper's and the wrapped drawable's bounds change.
        super.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        wrapped.setBounds(bounds);
    }

    /**
     * Tint color, tint list and tint mode all go to the wrapped drawable, which combines them; the
     * alpha gate does not affect them.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setTint(int tintColor) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Integer.valueOf(tintColor), this, 82875690178063L).isSupported) {
            return;
        }
        wrapped.setTint(tintColor);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setTintList(@Nullable ColorStateList tint) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(tint, this, 82879985145864L).isSupported) {
            return;
        }
        wrapped.setTintList(tint);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setTintMode(@NonNull PorterDuff.Mode tintMode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(tintMode, this, 82884280113161L).isSupported) {
            return;
        }
        wrapped.setTintMode(tintMode);
    }

    /**
     * Returns the wrapped drawable's answer to whether its visibility changed.
     */
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy2Arg(Boolean.valueOf(visible), Boolean.valueOf(restart), this, 82931524753932L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        return wrapped.setVisible(visible, restart);
    }

    @Override
    public void unscheduleSelf(@NonNull Runnable what) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(what, this, 82862805276172L).isSupported) {
            return;
        }
        wrapped.unscheduleSelf(what);
    }

    /**
     * XML attributes are parsed into the wrapped drawable, so inflating the wrapper configures the
     * drawable it forwards to; the themed form below does the same with a Theme.
     */
    @Override
    public void inflate(@NonNull Resources r, @NonNull XmlPullParser parser, @NonNull AttributeSet attrs) throws XmlPullParserException, IOException {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(r, parser, attrs, this, 82987359329801L).isSupported) {
            return;
        }
        wrapped.inflate(r, parser, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void inflate(@NonNull Resources r, @NonNull XmlPullParser parser, @NonNull AttributeSet attrs, @Nullable Resources.Theme t) throws XmlPullParserException, IOException {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(r, parser, attrs, t, this, 82991654297098L).isSupported) {
            return;
        }
        wrapped.inflate(r, parser, attrs, t);
    }
}
