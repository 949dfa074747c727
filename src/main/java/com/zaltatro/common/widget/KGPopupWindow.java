/*
 * Base for a popup window that shows a list of action items. The constructor makes the window wrap
 * its content, take focus and close on an outside touch, and routes its dismiss listener to the
 * onDismiss hook. The caller calls prepareContent(anchor) first, which records the anchor's screen
 * bounds and calls onMeasureContent, where a subclass may set the gravity and the y offset.
 * showAtPosition then places the window with that vertical gravity, a left edge at x and the
 * stored y, calling the subclass hooks around the show.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * A window of action items that drops down from an anchor. The caller first runs prepareContent,
 * which finds the anchor on screen and lets the subclass measure the content and set the gravity
 * and offset (onMeasureContent); showAtPosition then runs onPreShow, applyAnimation, shows the
 * window at the given x, and onShow; onDismiss follows when it closes.
 */
public abstract class KGPopupWindow extends PopupWindow {
    /**
     * Kept so that inflateLayout and getScreenWidth can reach resources after construction.
     */
    private final Context context;
    /** The anchor's bounds on screen, filled by prepareContent. */
    protected final Rect anchorRect = new Rect();
    /**
     * Only its vertical bits are used when showing; the horizontal part is always forced to LEFT.
     */
    private int dropdownGravity = Gravity.TOP;
    /**
     * Set by showAtPosition and reused by applyOffset, so an update keeps the x the window was
     * shown at.
     */
    private int offsetX;
    private int offsetY;

    public KGPopupWindow(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The transparent background, together with outside-touchable, lets a touch outside the
        // window dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Every dismissal, by touch or by a dismiss() call, ends in the onDismiss hook.
        setOnDismissListener(this::onDismiss);
    }

    public Context getContext() {
        return context;
    }

    public void inflateLayout(int layoutId) {
        // Inflated with no parent, so the root's own layout params are dropped and the window's
        // WRAP_CONTENT size applies.
        setContentView(LayoutInflater.from(context).inflate(layoutId, null));
    }

    public View findViewById(int id) {
        View content = getContentView();
        // Returns null until a content view has been set.
        return content == null ? null : content.findViewById(id);
    }

    public abstract void setItems(ArrayList<ActionItem> actionItems);

    /** Fills anchorRect with the anchor's bounds on screen and has the content measured for it. */
    public void prepareContent(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Example: an anchor at screen (100, 200) that is 50 by 30 gives the rect (100, 200, 150,
        // 230).
        anchorRect.set(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
        // Needs the content view to be set already, because the default onMeasureContent calls
        // measure on it.
        onMeasureContent(anchorRect, getContentView());
    }

    /** Measures the content; subclasses also set the gravity and offset here. */
    public void onMeasureContent(Rect anchorRect, View contentView) {
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The gravity the window is placed with; x is always its left edge, so only the vertical part counts. */
    public void setDropdownGravity(int gravity) {
        dropdownGravity = gravity;
    }

    /** The window's y on screen; with update, a showing window moves there at once. */
    public void applyOffset(int y, boolean update) {
        offsetY = y;
        if (update && isShowing()) {
            // Passing -1 for width and height keeps the window's current size while it moves to
            // (offsetX, y).
            update(offsetX, offsetY, -1, -1);
        }
    }

    public void showAtPosition(View anchor, int x) {
        offsetX = x;
        onPreShow();
        applyAnimation();
        // Example: with BOTTOM | RIGHT, the mask keeps BOTTOM and LEFT is added, so x is measured
        // from the left edge and offsetY from the bottom.
        showAtLocation(anchor, (dropdownGravity & Gravity.VERTICAL_GRAVITY_MASK) | Gravity.LEFT, x, offsetY);
        onShow();
    }

    public int getScreenWidth() {
        // The display width in pixels, for subclasses that need to keep the window on screen.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public boolean isDismissOnItemClick() {
        // By default a tap on an item also closes the window.
        return true;
    }

    public void onPreShow() {
    }

    public void applyAnimation() {
    }

    public void onShow() {
    }

    public void onDismiss() {
    }
}
