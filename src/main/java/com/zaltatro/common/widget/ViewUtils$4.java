/*
 * A click listener whose onClick is empty, so clicks reaching it do nothing.
 */
package com.zaltatro.common.widget;

import android.view.View;

class ViewUtils$4 implements View.OnClickListener {
    ViewUtils$4() {
    }

    public void onClick(View view) {
    }
}
