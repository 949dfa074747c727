/*
 * Works like KG11MessageLoadingView but inflates the small loading layout. The parent's initView
 * looks up its children by id in that layout, so the layout must provide the same loading, message
 * and center view ids.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.zaltatro.common.R;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KG11MessageSmallLoadingView extends KG11MessageLoadingView {

    public KG11MessageSmallLoadingView(Context context) {
        super(context);
    }

    public KG11MessageSmallLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KG11MessageSmallLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs during the parent constructor, before this class's own constructor body.
     */
    @Override
    public void inflateView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 85289461834761L).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.view_kg11_common_small_loading_view, this, true);
    }
}
