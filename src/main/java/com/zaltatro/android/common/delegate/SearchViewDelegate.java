/*
 * Overrides init to run initView on the stored searchView when one is set, and the parent's init
 * otherwise.
 */
package com.zaltatro.android.common.delegate;

import android.view.View;

public class SearchViewDelegate extends SearchDelegate {

    private View searchView;

    @Override
    public void init() {
        if (searchView != null) {
            super.initView(searchView);
            return;
        }
        super.init();
    }
}
