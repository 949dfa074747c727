/*
 * A clickable span that opens the detail page of a privacy entry, using the entry's url and title.
 * onClick first requires an available network, and then openLink picks a route. On a tablet layout
 * with a DelegateFragment host, the page opens as a KGFelxoWebFragment inside the settings
 * wrapper. Otherwise an Intent carrying the url and title is started from the stored context.
 */
package com.zaltatro.android.setting.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaltatro.android.app.about.AbsCopyrightFragment;
import com.zaltatro.android.app.flexowebview.KGFelxoWebFragment;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.pulu.setting.SettingMainWrapperFragment;

import app.util.DisplayUtils;

class PrivacyLinkSpan extends ClickableSpan {

    private Context context;
    private PrivacyItem item;
    @Nullable
    private Fragment hostFragment;

    PrivacyLinkSpan(PrivacyItem item, Context context, @Nullable Fragment hostFragment) {
        this.context = context;
        this.item = item;
        this.hostFragment = hostFragment;
    }

    /**
     * On tablets a parent fragment that is a DelegateFragment is preferred over the nested host. A
     * null host never reaches this branch, because instanceof is false for null.
     */
    protected void openLink(String url, String title) {
        if (hostFragment instanceof DelegateFragment && DisplayUtils.isTabletLayout()) {
            DelegateFragment delegateFragment;
            if (hostFragment.getParentFragment() instanceof DelegateFragment) {
                delegateFragment = (DelegateFragment) hostFragment.getParentFragment();
            } else {
                delegateFragment = (DelegateFragment) hostFragment;
            }

            Bundle bundle = new Bundle();
            // A null title becomes an empty string here, while the Intent branch passes the title
            // through unchanged.
            bundle.putString("web_title", title == null ? "" : title);
            bundle.putString("web_url", url);
            bundle.putBoolean("felxo_fragment_has_playing_bar", false);
            bundle.putBoolean("is_show_title_back_arrow", false);
            bundle.putBoolean("extra_ktv_vip_page", true);
            bundle.putBoolean("kg_felxo_web_fragment_is_waitfor_fragmentfirststart", false);
            SettingMainWrapperFragment.Companion.openWithContent(delegateFragment, KGFelxoWebFragment.class, bundle);
        } else {
            Intent copyrightIntent = new Intent(context, AbsCopyrightFragment.class);
            copyrightIntent.putExtra("url", url);
            copyrightIntent.putExtra("title", title);
            context.startActivity(copyrightIntent);
        }
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtils.checkNetworkAvailable(context)) {
            return;
        }
        openLink(item.getUrl(), item.getTitle());
    }

    /**
     * Replaces ClickableSpan's default drawing without calling super, so neither link color nor
     * underline is applied and the text keeps the surrounding paint.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }

}
