/*
 * Wraps a possibly null X5 SDK WebSettings behind IFAWebSettings; its package-private constructor
 * limits creation to same-package code such as X5WebView.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.impl.x5;

import androidx.annotation.Nullable;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.IFAWebSettings;
import com.tencent.smtt.sdk.WebSettings;

@SuppressWarnings("unused")
public class X5WebSettings implements IFAWebSettings {

    @Nullable
    private WebSettings webSettings;

    X5WebSettings(@Nullable WebSettings x5WebSettings) {
        this.webSettings = x5WebSettings;
    }
}
