package com.zaltatro.common.base.uiframe;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.web.utils.WebViewHelper;

/** The page view that holds a VIP web page, shown see-through when its URL allows it. */
public class FragmentViewVipWeb extends FragmentViewBasePage {

    public FragmentViewVipWeb(@NonNull Context context) {
        super(context);
    }

    /** Whether the page the bundle opens is shown see-through: its web_url must allow it. */
    public static boolean isTransparentEnabled(Bundle bundle) {
        // A null bundle, or a missing or empty web_url, leaves the page opaque.
        String url = bundle == null ? null : bundle.getString("web_url");
        // The URL is judged after withAntiBrush rewrites it, so the rewritten form is what must
        // pass isTransparentUrl.
        return !TextUtils.isEmpty(url) && isTransparentUrl(WebViewHelper.withAntiBrush(url));
    }

    @Override
    public void updateTransparentFromBundle(Bundle bundle) {
        transparentEnabled = isTransparentEnabled(bundle);
    }
}
