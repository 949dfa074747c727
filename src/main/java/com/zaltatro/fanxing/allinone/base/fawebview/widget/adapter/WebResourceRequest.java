/*
 * Exposes a request's target Uri and whether it belongs to the main frame.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter;

import android.net.Uri;

public interface WebResourceRequest {

    boolean isForMainFrame();

    Uri getUrl();
}
