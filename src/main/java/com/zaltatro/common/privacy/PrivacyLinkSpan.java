/*
 * A ClickableSpan that opens its url in an ACTION_VIEW intent when clicked and draws as
 * non-underlined #0090ff text.
 */
package com.zaltatro.common.privacy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

class PrivacyLinkSpan extends ClickableSpan {
    private final Context context;
    private final String text;
    private final String url;

    public PrivacyLinkSpan(Context context, String text, String url) {
        this.context = context;
        this.text = text;
        this.url = url;
    }

    /**
     * Starts from the context given at construction, not the clicked view; a null context does
     * nothing, and any exception while parsing or starting, such as no activity for the URL, is
     * printed and dropped.
     */
    @Override
    public void onClick(@NonNull View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(PrivacyLinkSpan.this.url));

            if (context != null) {
                context.startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Defers to SwordProxy when SwordSwitches.switches1 is non-null; the base ClickableSpan
        // styling is never applied, so only the two settings below decide the look.
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy1Arg(ds, this, 42417097647115L);
            if (proxy.isSupported) {
                return;
            }
        }
        ds.setUnderlineText(false);
        ds.setColor(Color.parseColor("#0090ff"));
    }
}
