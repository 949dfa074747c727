/*
 * Small variant of XFrameLoadingLayout. After the parent constructor has built and wired its
 * views, it sets the indicator's view size and type and replaces its image with a small loading
 * picture.
 */
package com.zaltatro.common.widget.listview.extra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;

import com.zaltatro.common.R;

@SuppressLint("ViewConstructor")
public class XFrameLoadingSmallLayout extends XFrameLoadingLayout
{
    public XFrameLoadingSmallLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs)
    {
        super(context, mode, scrollDirection, attrs);
        loadingBgLayout.setViewSize(1);
        loadingBgLayout.setViewType(2);
        loadingBgLayout.setImageSrc(getResources().getDrawable(R.drawable.x_refresh_loading_pic_small_31));
    }
}
