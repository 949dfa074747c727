/*
 * A blank spacer view whose height tracks the bottom navigation inset held by NavigationBarCompat.
 * It is forced to zero height when attached. Whenever the bar is judged translucent, it measures
 * itself exactly to the stored inset so content above it clears the bar; otherwise it keeps the
 * height its parent asked for. Code can build one with create, which gives it match-parent width
 * and zero height.
 */
package com.zaltatro.common.widget.base;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class NavigationBarHeight extends View {
    public NavigationBarHeight(Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    public NavigationBarHeight(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public NavigationBarHeight(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    /**
     * 用Java代码创建
     */
    public static NavigationBarHeight create(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, null, 81544250296841L);
            if (proxyResult.isSupported) {
                return (NavigationBarHeight) proxyResult.result;
            }
        }
        NavigationBarHeight navigationBarHeight = new NavigationBarHeight(context);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT. A height of 0 reserves nothing until
        // onMeasure substitutes the inset.
        navigationBarHeight.setLayoutParams(new ViewGroup.LayoutParams(-1, 0));
        return navigationBarHeight;
    }

    private void initFromAttributes(Context context, AttributeSet attributeSet) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, attributeSet, this, 81548545264138L).isSupported) {
            return;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            // Resetting to 0 on attach keeps a non-translucent bar from reserving space, because
            // onMeasure overrides the spec only in the translucent case.
            layoutParams.height = 0;
        }
        setLayoutParams(layoutParams);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The inset is read at measure time, so a new value from setWindowBottomInset takes effect
        // on the next layout pass. For example, a stored inset of 48 yields an exact height spec
        // of 48.
        heightMeasureSpec = NavigationBarCompat.isTranslucentNavigationBar() ?
            MeasureSpec.makeMeasureSpec(NavigationBarCompat.getWindowBottomInset(), MeasureSpec.EXACTLY) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
