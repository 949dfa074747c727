/*
 * A FrameLayout that stacks a KG11LoadingView under a pull-to-refresh view supplied by a subclass
 * and links the two with a KG11PullToRefreshBinder. Every constructor runs initView, which asks
 * the subclass for the pull view, adds both children and binds them. The setters then pass
 * colours, heights, offsets and the message obtainer on to the loading view or the binder.
 */
package com.zaltatro.ktv.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.common.utils.CommonUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class KG11PullToRefreshFrame<T extends KG11PullToRefreshBase> extends FrameLayout {
    private T kg11PullToRefreshBase;
    private KG11LoadingView loadingView;
    /**
     * Created and bound in initView, and it stays null if the subclass returns no pull view.
     */
    private KG11PullToRefreshBinder binder = null;

    public final static long DELAY_TIME = 2000L;

    public KG11PullToRefreshFrame(@NonNull Context context) {
        super(context);
        initView();
    }

    public KG11PullToRefreshFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public KG11PullToRefreshFrame(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        kg11PullToRefreshBase = createKG11PullToRefreshBase();
        // A null pull view fails through CommonUtils only when KGLog.loggingActive is set. Either
        // way initView returns here and leaves loadingView and binder null.
        if (kg11PullToRefreshBase == null) {
            if (KGLog.loggingActive) {
                CommonUtils.failWithMessage("内部的PullToRefreshView不能为空");
            }
            return;
        }

        // FrameLayout draws later children on top, so adding this first puts the loading view
        // beneath the pull view.
        loadingView = new KG11LoadingView(getContext());
        // Full width with its own height, so it takes only the space its content needs at the top
        // of the frame.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingView.setLayoutParams(lp);
        addView(loadingView);

        // The pull view fills the frame and is added last, so it is drawn on top and receives
        // touches first over its area.
        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        kg11PullToRefreshBase.setLayoutParams(lp);
        addView(kg11PullToRefreshBase);

        // The binder gets this frame as root along with both children, and bind wires them
        // immediately.
        binder = new KG11PullToRefreshBinder(this, loadingView, kg11PullToRefreshBase);
        binder.bind();
    }

    /**
     * Called from the constructor through initView, before subclass field initializers run, so
     * implementations must not rely on their own instance fields.
     */
    public abstract T createKG11PullToRefreshBase();

    public T getKg11PullToRefreshBase() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 198406015659026L);
            if (result.isSupported) {
                return (T) result.result;
            }
        }
        return kg11PullToRefreshBase;
    }

    public void setColorGetter(KG11RefreshingLoadingView.CombinationColorGetter combinationColorGetter) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(combinationColorGetter, this, 198410310626323L).isSupported) {
            return;
        }
        // Null when initView stopped early, and the call is then skipped.
        if (this.loadingView != null) {
            this.loadingView.setColorGetter(combinationColorGetter);
        }
    }

    public void setCustomRefreshingHeight(int refreshingHeight) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(refreshingHeight, this, 198418900560917L).isSupported) {
            return;
        }
        if (this.loadingView != null) {
            // Passed straight to the loading view's setOffsetCustom.
            this.loadingView.setOffsetCustom(refreshingHeight);
        }
    }

    public void setCustomRefreshingOffset(int offset) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(offset, this, 198423195528214L).isSupported) {
            return;
        }
        if (this.loadingView != null) {
            // The FrameLayout.LayoutParams set in initView is a MarginLayoutParams, so this branch
            // applies unless the params were replaced.
            ViewGroup.LayoutParams params = this.loadingView.getLayoutParams();
            // The top margin becomes dp2px(10F) plus offset; for example, offset 20 gives
            // dp2px(10F) + 20, and offset 0 leaves just the dp2px(10F) base.
            if (params != null && params instanceof ViewGroup.MarginLayoutParams) {
                ((MarginLayoutParams) params).topMargin = SystemUtils.dp2px(10F) + offset;
                this.loadingView.setLayoutParams(params);
            }
        }
    }

    public void setMessageObtainer(KG11PullToRefreshBinder.MessageObtainer messageObtainer) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(messageObtainer, this, 198414605593620L).isSupported) {
            return;
        }
        // Forwards to the binder, whose completion callback reads the obtainer each time a refresh
        // finishes.
        binder.setMessageObtainer(messageObtainer);
    }
}
