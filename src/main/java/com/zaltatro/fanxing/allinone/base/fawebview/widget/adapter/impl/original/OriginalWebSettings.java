/*
 * Wraps a possibly null platform WebSettings behind IFAWebSettings; the package-private
 * constructor means only same-package code, such as OriginalWebView, creates it.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.impl.original;

import android.webkit.WebSettings;

import androidx.annotation.Nullable;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.IFAWebSettings;

public class OriginalWebSettings implements IFAWebSettings {

    @Nullable
    private WebSettings webSettings;

    OriginalWebSettings(@Nullable WebSettings originalWebSettings) {
        this.webSettings = originalWebSettings;
    }
}
