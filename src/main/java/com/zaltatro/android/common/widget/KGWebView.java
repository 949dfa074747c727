/*
 * WebView built on DataCollectWebView with both XML constructors; onScrollChanged only forwards to
 * the parent, so the class adds no behavior of its own.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.common.datacollect.view.web.DataCollectWebView;

public class KGWebView extends DataCollectWebView {
    public KGWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KGWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
