package com.zaltatro.common.widget;

import android.view.View;

/**
 * One drawer of a KGUIMultiDrawerView: it hands the view its content and is told as the drawers
 * are attached, measured, opened and closed (the flag marks the drawer the move starts from).
 */
public interface KGUIMultiDrawerHandlable {
    void onPrepare(KGUIMultiDrawerView parent, boolean open);

    void attach(KGUIMultiDrawerView parent, int index);

    void onExpanded(KGUIMultiDrawerView parent, boolean collapseView);

    void onCollapsing(KGUIMultiDrawerView parent, boolean collapseView);

    /**
     * Called once the parent has measured the drawers.
     */
    void onMeasured();

    void setShrunk(boolean shrunk);

    void onCollapsed(KGUIMultiDrawerView parent, boolean collapseView);

    /**
     * The content the parent lays out for this drawer.
     */
    View getView();
}
