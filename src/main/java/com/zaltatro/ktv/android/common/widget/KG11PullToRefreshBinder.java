/*
 * Connects a KG11RefreshingLoadingView to a KG11PullToRefreshBase, so a downward pull reveals the
 * loading view and a finished refresh can show a result message. bind wires three callbacks into
 * the pull view: one hands the loading view to the factory callback, a scroll listener toggles its
 * visibility, and a delay-complete callback asks a MessageObtainer for text. Call bind once after
 * construction. The obtainer is read only when a refresh completes, so it may be set later.
 */
package com.zaltatro.ktv.android.common.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.KGUIPullToRefreshBase;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KG11PullToRefreshBinder<T extends KG11PullToRefreshBase, L extends KG11RefreshingLoadingView> {

    /**
     * Delay that onDelayCompleting returns when a message tip is shown; it returns 0 otherwise.
     */
    public final static long DELAY_TIME = 2000L;

    private FrameLayout root;
    private L loadingView;
    private T kg11PullToRefreshBase;
    private MessageObtainer messageObtainer;

    public KG11PullToRefreshBinder(FrameLayout root, L loadingView, T kg11PullToRefreshBase) {
        this.root = root;
        this.loadingView = loadingView;
        this.kg11PullToRefreshBase = kg11PullToRefreshBase;
    }

    public void bind() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 198071008204820L).isSupported) {
            return;
        }
        // 将loadingView绑定到PullToRefreshBase
        loadingView.setPullToRefreshBase(kg11PullToRefreshBase);
        // Hidden until a pull moves the header, as handled in onHeadScroll.
        loadingView.setVisibility(View.GONE);

        kg11PullToRefreshBase.setProxyCallback(new PullToUpperLoadingViewProxy.Callback() {
            @Override
            public KG11RefreshingLoadingView getPullToUpperLoadingView() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 198504799908369L);
                    if (result.isSupported) {
                        return (KG11RefreshingLoadingView) result.result;
                    }
                }
                // Reaches the factory through KG11PullToRefreshBase's proxyCallback, which the
                // factory callback forwards to.
                return loadingView;
            }
        });

        kg11PullToRefreshBase.setPullScrollListener(new KGUIPullToRefreshBase.OnPullScrollListener() {
            @Override
            public void onHeadScroll(int outPageValue, boolean captureDeterminedAndFirstMove) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy2Arg(outPageValue, captureDeterminedAndFirstMove, this, 198062418270226L).isSupported) {
                    return;
                }
                // Only outPageValue decides. A negative value shows the loading view, zero hides
                // it, and a positive value leaves it as it was. Example: -12 shows, 0 hides, 30
                // does nothing.
                if (outPageValue <= 0) {
                    if (Math.abs(outPageValue) > 0) {
                        loadingView.setVisibility(View.VISIBLE);
                    } else {
                        loadingView.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 刷新结果文字提示
        kg11PullToRefreshBase.setOnDelayCompleteCallback(new KGUIPullToRefreshBase.OnDelayCompleteCallback() {

            @Override
            public long onDelayCompleting() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 198058123302929L);
                    if (result.isSupported) {
                        return (Long) result.result;
                    }
                }
                // Each early return of 0 covers a missing obtainer, a null result or empty text,
                // so no tip appears and no delay is requested.
                if (messageObtainer == null) {
                    return 0L;
                }

                KG11RefreshResult refreshResult = messageObtainer.obtainMessage();
                if (refreshResult == null) {
                    return 0L;
                }

                if (TextUtils.isEmpty(refreshResult.getText())) {
                    return 0L;
                }

                // The tip is shown before the delay is returned, so it stays visible during that
                // delay.
                loadingView.showMessageTip(refreshResult.getText(), refreshResult.isPositive());

                return DELAY_TIME;
            }
        });
    }

    public void setMessageObtainer(MessageObtainer messageObtainer) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(messageObtainer, this, 198066713237523L).isSupported) {
            return;
        }
        this.messageObtainer = messageObtainer;
    }

    /**
     * Supplies the refresh result each time a refresh completes. Returning null or empty text
     * suppresses the tip.
     */
    public interface MessageObtainer {
        KG11RefreshResult obtainMessage();
    }
}
