/*
 * Exposes a view's Android Context and an integer page id.
 */
package com.zaltatro.common.loadinfo;

import android.content.Context;

public interface ILoadInfoView {
    Context getContext();

    int getPageId();
}
