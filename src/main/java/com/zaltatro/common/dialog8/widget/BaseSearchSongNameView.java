/*
 * Declares an abstract LinearLayout base for a song-name view, with the two standard view
 * constructors. Both setters only pass their argument to SwordProxy when SwordSwitches.switches2
 * is non-null and store nothing themselves. Without an override, a listener or tag flag given to
 * them has no lasting effect.
 */
package com.zaltatro.common.dialog8.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

abstract public class BaseSearchSongNameView extends LinearLayout {
    public BaseSearchSongNameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSearchSongNameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnNameClickListener(OnNameClickListener callback) {
        if (SwordSwitches.switches2 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(callback, this, 159119949216791L).isSupported;
        }
    }

    public void setupDigitalAlbumTag(boolean showDigitalAlbum) {
        if (SwordSwitches.switches2 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(showDigitalAlbum, this, 159124244184592L).isSupported;
        }
    }
    /**
     * Declares no methods, so it carries no callback of its own.
     */
    public interface OnNameClickListener {
    }
}
