/*
 * An ImageView that remembers the last color filter and image resource it applied and skips
 * repeated requests. Callers can therefore push the same status on every update without reloading
 * the drawable or resetting the filter.
 */
package com.zaltatro.common.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class StatusImageView extends ImageView {
    private int colorFilterColor;
    private int imageResource;

    public StatusImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // -1 marks that nothing has been applied yet. Because the setters compare against this
        // value, a first call that passes -1 is treated as already applied and does nothing.
        this.imageResource = -1;
        this.colorFilterColor = -1;
    }

    public StatusImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.imageResource = -1;
        this.colorFilterColor = -1;
    }

    public void setColorFilterForStatus(@IntRange(from = -2147483648L) int colorFilterColor) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(colorFilterColor, this, 81557135198732L).isSupported) {
            return;
        }
        // Only a changed value reaches setColorFilter. A filter set directly through ImageView is
        // not tracked here, so a later call with the cached value will not restore it.
        if (this.colorFilterColor != colorFilterColor) {
            this.colorFilterColor = colorFilterColor;
            setColorFilter(colorFilterColor);
        }
    }

    public void setImageResourceForStatus(@IntRange(from = -2147483648L) int imageResource) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(imageResource, this, 81552840231435L).isSupported) {
            return;
        }
        if (this.imageResource != imageResource) {
            this.imageResource = imageResource;
            setImageResource(imageResource);
        }
    }
}
