/*
 * Manages the content container's padding. getContentRect hands out the one mutable Rect, which is
 * all zeros at first, and refreshContent copies its current values onto the container as padding,
 * logging them in debug builds.
 */
package com.zaltatro.page.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.zaltatro.page.face.ContentLayer;
import com.zaltatro.page.utils.LogUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Locale;

class ContentLayerImpl implements ContentLayer {
    private final ViewGroup container;
    private Context context;
    private Rect contentPadding = new Rect();

    public ContentLayerImpl(ViewGroup container) {
        this.container = container;
        this.context = container.getContext();

        // 1024: 布局延伸到status bar下方
        container.setSystemUiVisibility(1024);
    }

    @Override
    public Rect getContentRect() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 266184894030879L);
            if (proxyResult.isSupported) return (Rect) proxyResult.result;
        }
        // Returns the field itself, not a copy, so the caller's edits take effect on the next
        // refreshContent. Setting top to 72 and then refreshing gives a top padding of 72 pixels.
        return contentPadding;
    }

    @Override
    public void refreshContent() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266180599063582L).isSupported) return;
        container.setPadding(contentPadding.left, contentPadding.top, contentPadding.right, contentPadding.bottom);
        if (LogUtil.isDebug()) {
            LogUtil.debug("ContentLayerImpl", String.format(Locale.getDefault(),
                    "onInitContentLayout: left: %d, top: %d, right: %d, bottom: %d",
                    contentPadding.left, contentPadding.top, contentPadding.right, contentPadding.bottom));
        }
    }
}
