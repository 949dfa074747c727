/*
 * Keeps a reference to the title bar's center FrameLayout, found by id in the given parent, which
 * must not be null.
 */
package com.zaltatro.page.core;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.page.face.CenterPanel;

import resources.R;

public class CenterPanelImpl implements CenterPanel {
    private FrameLayout centerLayout = null;

    public CenterPanelImpl(ViewGroup parent) {
        centerLayout = parent.findViewById(R.id.framework_title_center);
    }
}
