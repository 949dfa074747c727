/*
 * Builds the page container for a flexible web page from the fragment arguments. The constructor
 * reads the URL, the title and two flags from the Bundle, and shows the title in the title bar
 * when one is given. It then starts an animated progress drawable, unless the page is loaded from
 * a ready h5 package. The playing-bar flag is kept for getAnimationMode, which picks one of two
 * animation modes from it. Each overridden method first offers the call to SwordProxy, and when
 * the proxy reports it as supported, the method returns early or returns the proxied result.
 */
package com.zaltatro.common.base.uiframe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.page.core.KGFrameworkFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.res.ResIdsGroup3;
import url.UrlChecks;

@SuppressLint({"ViewConstructor"})
public class FragmentViewFlexWeb extends FragmentViewNormalAnimationFirst {
    // Stays null when preLoading is false or package mode is detected, because the constructor
    // returns before it assigns this field.
    private ImageView progressBar;
    private boolean preLoading;
    // Defaults to true when the argument is absent, and getAnimationMode reads it to choose the
    // animation mode.
    private boolean hasPlayingBar;

    @Override
    public void onFragmentSwitch(KGFrameworkFragment layer, boolean show) {
        // When the proxy handles the switch, the superclass handling is skipped entirely.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(layer, show, this, 116677081765397L).isSupported) {
            return;
        }
        super.onFragmentSwitch(layer, show);
    }

    FragmentViewFlexWeb(@NonNull Context context, @NonNull AnimationAccelerate accelerate, Bundle fragArgs) {
        super(context, accelerate);
        // fragArgs must be non-null because it is read directly; fullUrl is null if the web_url
        // key is missing.
        String fullUrl = fragArgs.getString("web_url");
        this.hasPlayingBar = fragArgs.getBoolean("felxo_fragment_has_playing_bar", true);
        this.preLoading = fragArgs.getBoolean("flex_web_pre_loading", true);
        String htmlTitle = fragArgs.getString("web_title");
        // The title is changed only when the view exists in the inflated layout and the title is
        // non-empty, so an empty title leaves the view's own visibility as it was.
        TextView textView = findViewById(R.id.common_title_bar_text);
        if (textView != null && !TextUtils.isEmpty(htmlTitle)) {
            textView.setText(htmlTitle);
            textView.setVisibility(View.VISIBLE);
        }
        if (this.preLoading) {
            String pkgId = fragArgs.getString("kg_flex_web_h5_pkg_pid");
            String pkgUrl = fragArgs.getString("kg_flex_web_h5_pkg_path");
            // Package mode needs either a mini-app URL or a non-empty package id, and in both
            // cases the package path must pass isPkgPathReady. For example, a mini-app URL whose
            // path is not ready still shows the progress bar.
            boolean isMiniAppNode = UrlChecks.isMiniAppNode(fullUrl);
            // pages served from an h5 package show no loading animation
            boolean pkgMode = (isMiniAppNode || !TextUtils.isEmpty(pkgId)) && UrlChecks.isPkgPathReady(pkgUrl);
            if (pkgMode) {
                DebugLog.logDebugWithPrefix("abc_flex", "h5 pkg mode, hide progress loading");
                // Returning here skips the progress bar setup, so progressBar stays null.
                return;
            }
            // The layout must contain kg_web_progress_bar, or the next line throws on the null
            // view.
            this.progressBar = (ImageView) findViewById(R.id.kg_web_progress_bar);
            this.progressBar.setImageResource(ResIdsGroup3.webProgressDrawable);
            Drawable drawable = this.progressBar.getDrawable();
            // Only an Animatable drawable is started; any other drawable is shown as it is.
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        }
    }

    @Override
    public int getAnimationMode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 116689966667792L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // A true flag, which is also the default, selects the mode with the playing bar.
        return this.hasPlayingBar ? FragmentViewBase.ANIM_MODE_WITH_PLAYING_BAR : FragmentViewBase.ANIM_MODE_WITHOUT_PLAYING_BAR;
    }

    @Override
    public @LayoutRes
    int getLayout() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 116681376732694L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return R.layout.common_flex_web_acc_layout;
    }

    @Override
    public boolean shouldAnimate() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 116685671699991L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return true;
    }
}
