/*
 * Pull-to-refresh header that hides the base LoadingLayout's header image, progress and plain
 * loading background, and drives an XCommonLoadingLayout through the pull, release, refreshing and
 * reset states the base class reports. The constructor wires up imgLayout, loadingBgLayout,
 * loadingView and pullToRefreshText, which the later methods rely on, and ends by applying a
 * skin-dependent background to innerLayout. onPullImpl turns the pull fraction into the
 * indicator's pull scale, and refreshingImpl forces that scale to full. onScrollOffset and
 * getCustomContentSize size the content from imgLayout's height. Each method first passes its
 * arguments to SwordProxy with its own numeric id; when switches1 is set and the proxy reports
 * isSupported, the body is skipped and getters return the proxy's result.
 */
package com.zaltatro.common.widget.listview.extra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.widget.CommonLoadingView;
import com.zaltatro.common.widget.XCommonLoadingLayout;
import com.zaltatro.common.widget.loading.LoadingPresenter;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import vd.SkinStateChecker;

@SuppressLint("ViewConstructor")
public class XFrameLoadingLayout extends LoadingLayout {
    private final String logTag = "XFrameLoadingLayout";
    /**
     * Share of the full pull over which the indicator grows from 0 to 1; onPullImpl uses it.
     */
    private final float pullThreshold = 0.6f;
    private View imgLayout;
    public XCommonLoadingLayout loadingBgLayout;
    private CommonLoadingView loadingView;
    private TextView pullToRefreshText;

    public XFrameLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        init();
        // Hides the base header views so only the XCommonLoadingLayout indicator shows; the pull
        // and refreshing states hide headerImage again on each entry.
        headerImage.setVisibility(View.GONE);
        headerProgress.setVisibility(View.GONE);
        this.imgLayout = this.findViewById(R.id.img_layout);
        this.findViewById(R.id.comm_loading_bg).setVisibility(View.GONE);
        this.loadingBgLayout = (XCommonLoadingLayout) this.findViewById(R.id.x_comm_loading_bg);
        loadingBgLayout.setVisibility(View.VISIBLE);
        this.loadingBgLayout.setCircleStype(true);
        this.loadingBgLayout.setUseLoadingApm(true);
        // Zeroes only the vertical padding of innerLayout and keeps its left and right padding.
        innerLayout.setPadding(innerLayout.getPaddingLeft(), 0, innerLayout.getPaddingRight(), 0);
        loadingView = (CommonLoadingView) this.findViewById(R.id.comm_iv_loading);
        pullToRefreshText = (TextView) this.findViewById(R.id.pull_to_refresh_text);
        pullToRefreshText.setVisibility(View.GONE);
        // The presenter callbacks only log, except onPrimaryTrigger. It copies the loading view's
        // secondary text into pullToRefreshText, which was set to GONE just above.
        loadingView.getLoadingPresenter().setLoadingCallback(new LoadingPresenter.LoadingCallback() {
            @Override
            public void onStartTrigger() {
                if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this,85366771247115L).isSupported) {
                    DebugLog.logErrorWithTag("abcLoading", "on onStartTrigger");
                }
            }

            @Override
            public void onSecondaryTrigger() {
                if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this,85375361181709L).isSupported) {
                    DebugLog.logErrorWithTag("abcLoading", "on onSecondaryTrigger");
                }
            }

            @Override
            public void onPrimaryTrigger() {
                if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this,85371066214412L).isSupported) {
                    DebugLog.logErrorWithTag("abcLoading", "on onPrimaryTrigger");
                    pullToRefreshText.setText(loadingView.getSecondaryText());
                }
            }
        });
        // Installs a fully transparent ColorDrawable (color 0) as the loading drawable;
        // onLoadingDrawableSet below does no work with it beyond the proxy call.
        setLoadingDrawable(new ColorDrawable(0));
        // Runs last, after innerLayout's padding is set. The method is public and can be called
        // again later.
        applySkinBackground();
    }

    /**
     * Has no body besides the SwordProxy call, and the result of that call is ignored.
     */
    private void init() {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this,85392541051401L).isSupported;
        }
    }

    /**
     * When innerLayout exists and customBackground is null, skin types Q, P and S get the skin_tab
     * drawable and return early. Every other case, including a non-null customBackground, clears
     * innerLayout's background to transparent color 0. Nothing happens when innerLayout is null.
     */
    public void applySkinBackground() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this,85388246084104L).isSupported) {
            if (innerLayout != null) {
                if (customBackground == null) {
                    if (SkinStateChecker.isSkinTypeQ()
                            || SkinStateChecker.isSkinTypeP()
                            || SkinStateChecker.isSkinTypeS()) {
                        innerLayout.setBackgroundResource(R.drawable.skin_tab);
                        return;
                    }
                }

                innerLayout.setBackgroundColor(0);
            }
        }
    }

    @Override
    public int getDefaultDrawableResId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 85426900790281L);
            if (result.isSupported) {
                return ((Integer)result.result).intValue();
            }
        }

        // Chooses the dark or light pull-down animation resource from the skin state at the moment
        // of each call.
        return SkinStateChecker.isDarkSkin() ? R.drawable.common_pulldown_anim_dary : R.drawable.common_pulldown_anim_light;
    }


    @Override
    public void onLoadingDrawableSet(Drawable drawable) {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(drawable,this,85401130985995L).isSupported;
        }
    }

    @Override
    public void onPullImpl(float scaleOfLayout) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(scaleOfLayout,this,85405425953292L).isSupported) {
        } else {
            // Caps the scale at 1, so pulling past the full layout does not push the indicator
            // beyond full size.
            float scale = Math.min(scaleOfLayout, 1);
            DebugLog.logErrorWithTag(logTag, "onPullImpl \uff1a" + scale + " ** source Scale :" + scaleOfLayout);
            // Maps the last 60% of the pull onto 0 to 1. A scale of 0.4 or less gives 0; 0.7 gives
            // (0.7 + 0.6 - 1) / 0.6 = 0.5; 1 or more gives 1.
            loadingBgLayout.setPullScale(Math.max(scale + pullThreshold - 1, 0) / pullThreshold);
        }
    }

    @Override
    public void pullToRefreshImpl() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this,85409720920589L).isSupported) {
        } else {
            DebugLog.logErrorWithTag(logTag, "pullToRefreshImpl");
            // Visibility is set again on each entry to this state, not only in the constructor.
            headerImage.setVisibility(View.GONE);
            loadingBgLayout.setVisibility(View.VISIBLE);
            loadingBgLayout.onPullToRefresh();
        }
    }

    @Override
    public void refreshingImpl() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this,85414015887886L).isSupported) {
        } else {
            headerImage.setVisibility(View.GONE);
            loadingBgLayout.setVisibility(View.VISIBLE);
            // Sets full scale before refreshing, so the indicator is full size even if the last
            // onPullImpl left it smaller, for example at 0 after a pull below 0.4.
            loadingBgLayout.setPullScale(1);
            loadingBgLayout.onRefreshing();
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix(logTag, "refreshingImpl".toString());
            }
        }
    }

    @Override
    public void releaseToRefreshImpl() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this,85418310855183L).isSupported) {
        } else {
            DebugLog.logErrorWithTag(logTag, "release ToRefreshImpl");
            loadingBgLayout.onReleaseToRefresh();
        }
    }

    @Override
    public void resetImpl() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this,85422605822984L).isSupported) {
        } else {
            DebugLog.logErrorWithTag(logTag, "release resetImpl");
            loadingBgLayout.onReset();
        }
    }

    /**
     * Returns the CommonLoadingView found in the constructor unless the proxy supplies one.
     */
    public CommonLoadingView getLoadingView(){
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 85396836018698L);
            if (result.isSupported) {
                return (CommonLoadingView)result.result;
            }
        }
        return loadingView;
    }

    /**
     * Returns the indicator assigned in the constructor unless the proxy supplies one.
     */
    public XCommonLoadingLayout getLoadingBgLayout(){
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 85435490724875L);
            if (result.isSupported) {
                return (XCommonLoadingLayout)result.result;
            }
        }
        return loadingBgLayout;
    }

    @Override
    public int getCustomContentSize() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 85439785692172L);
            if (result.isSupported) {
                return ((Integer)result.result).intValue();
            }
        }

        // Reports imgLayout's laid-out height, which is 0 until the first layout pass.
        return this.imgLayout.getHeight();
    }

    @Override
    public void onScrollOffset(int currentScroll) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(currentScroll,this,85431195757578L).isSupported) {
            super.onScrollOffset(currentScroll);
            if (contentLayout != null) {
                // The absolute value measures a pull in either direction as a positive distance.
                final int consume = Math.abs(currentScroll);
                final int max = getResources().getDimensionPixelOffset(R.dimen.kg_pulltorefresh_header_footer_left_right_padding);
                // Keeps the content at least as tall as imgLayout plus the padding dimension, and
                // lets it grow with the pull beyond that. For example, a 100px image, 20px padding
                // and a scroll of -150 give a minimum height of max(120, 150) = 150.
                contentLayout.setMinimumHeight(Math.max(imgLayout.getHeight() + max, consume));
            }
        }
    }

    /**
     * Forwards the type to loadingBgLayout and does nothing when it is null.
     */
    public void setViewType(int ViewType) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(ViewType,this,85383951116303L).isSupported) {
            if (loadingBgLayout != null) {
                loadingBgLayout.setViewType(ViewType);
            }
        }
    }
}
