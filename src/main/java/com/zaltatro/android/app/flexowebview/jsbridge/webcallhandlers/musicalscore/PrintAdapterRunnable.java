/*
 * Creates a print adapter from the owner's web view under the owner's job name and passes it to
 * the owner's callback. PrintWebViewClient posts it after the page becomes visible.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.musicalscore;

import android.print.PrintDocumentAdapter;

import rx.functions.Action1;

/**
 * 用于create打印adapter
 */
class PrintAdapterRunnable implements Runnable {
    final PrintWebViewClient owner;

    PrintAdapterRunnable(PrintWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // With a null callback nothing is created, so the run does nothing.
        Action1 callback = owner.callback;
        if (callback != null) {
            callback.call((PrintDocumentAdapter) owner.webView.createPrintDocumentAdapter(owner.jobName));
        }
    }
}
