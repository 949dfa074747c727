/*
 * ListView subclass that wraps scroll listeners in ListScrollExposureListener so exposure tracking
 * survives caller listeners. It also relays touches to an extra listener and notifies optional
 * listeners after each layout and each programmatic selection change. layoutChildren is guarded
 * against IllegalStateException. The constructor installs a bare wrapper, and a later
 * setOnScrollListener replaces it with one around the caller's listener. The layout listener is
 * dropped on detach, so a reattached list needs it set again. Most methods first consult
 * SwordProxy and return early, with its result where one is needed, when the call is supported.
 */
package com.zaltatro.common.datacollect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zaltatro.crash.KGUncaughtHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.page3.DeviceInfo2;
import app.accessibility2.AccessibilityFocusHelper;

import java.util.Locale;

import syvedor.ListScrollExposureListener;

public class KgListView extends ListView {

    public interface OnLayoutListener {
        void onLayoutPerformed();
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }

    /**
     * Called with each event before normal dispatch; its return value is ignored, so it cannot
     * consume touches.
     */
    private View.OnTouchListener extraTouchListener;

    private OnLayoutListener layoutListener;
    /**
     * Notified only by the three selection overrides below, each time after super has applied the
     * selection.
     */
    private OnSelectionChangeListener selectionChangeListener = null;

    /**
     * Holds the wrapper built in setOnScrollListener; stays null after the constructor's install,
     * which bypasses that method.
     */
    ListScrollExposureListener scrollListenerWrapper;

    public KgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public KgListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollListener();
    }

    public void initScrollListener(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 106691282653712L);
            if (result.isSupported) {
                return;
            }
        }
        // Calls super directly so the override below does not wrap a second time; this wrapper has
        // no inner listener.
        super.setOnScrollListener(new ListScrollExposureListener());
    }

    /*
     * Footer layout params that are not AbsListView.LayoutParams are converted before adding.
     */
    @Override
    public void addFooterView(View v) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(v, this, 106712757490197L);
            if (result.isSupported) {
                return;
            }
        }
        // A null view or a footer without layout params reaches super unchanged.
        if (v != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp != null) {
                if (lp instanceof AbsListView.LayoutParams) {
                } else {
                    // The list's generateLayoutParams turns a foreign type, such as a LinearLayout
                    // params object, into AbsListView.LayoutParams before the footer is added.
                    ViewGroup.LayoutParams newLp = generateLayoutParams(lp);
                    v.setLayoutParams(newLp);
                }
            }
        }
        super.addFooterView(v);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ev, this, 106734232327186L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        if (extraTouchListener != null) {
            extraTouchListener.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void layoutChildren() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 106708462522900L);
            if (result.isSupported) {
                return;
            }
        }
        try {
            // Accessibility focus is cleared before children are relaid out, and restored
            // afterwards only if clearFocus reported there was focus to bring back.
            boolean needRestore = AccessibilityFocusHelper.clearFocus(this);
            super.layoutChildren();
            if (needRestore) {
                AccessibilityFocusHelper.restoreFocus(this);
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException from layout is reported with the view's page id instead of
            // crashing. The restore step is skipped in that case, so accessibility focus stays
            // cleared.
            KGUncaughtHandler.sendCrashToBugTree(e,
                    String.format(Locale.ENGLISH, "pageId: %d", Integer.valueOf(DeviceInfo2.pageIdOfView(this))));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Released so the detached list no longer references the listener; nothing restores it on
        // reattach.
        layoutListener = null;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Fires after super so the listener sees final child positions, on every pass whether or
        // not bounds changed.
        if (layoutListener != null) {
            layoutListener.onLayoutPerformed();
        }
    }

    public void setExtraTouchListener(View.OnTouchListener extraTouchListener) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(extraTouchListener, this, 106699872588306L);
            if (result.isSupported) {
                return;
            }
        }
        this.extraTouchListener = extraTouchListener;
    }

    public void setOnLayoutListener(OnLayoutListener layoutListener) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(layoutListener, this, 106686987685911L);
            if (result.isSupported) {
                return;
            }
        }
        this.layoutListener = layoutListener;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(l, this, 106695577621009L);
            if (result.isSupported) {
                return;
            }
        }
        if (l == null) {
            scrollListenerWrapper = null;
        }
        // Each call, null included, installs a fresh wrapper around l, so exposure tracking keeps
        // running whatever the caller passes.
        scrollListenerWrapper = new ListScrollExposureListener(l);
        super.setOnScrollListener(scrollListenerWrapper);
    }

    public void setOnSelectionChangeListener(final OnSelectionChangeListener listener) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(listener, this, 106717052457494L);
            if (result.isSupported) {
                return;
            }
        }
        selectionChangeListener = listener;
    }

    @Override
    public void setSelection(int position) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(position, this, 106721347424791L);
            if (result.isSupported) {
                return;
            }
        }
        // Super applies the selection before the listener is told; if the proxy intercepts,
        // neither happens.
        super.setSelection(position);
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged();
        }
    }

    @Override
    public void setSelectionAfterHeaderView() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 106729937359889L);
            if (result.isSupported) {
                return;
            }
        }
        super.setSelectionAfterHeaderView();
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged();
        }
    }

    @Override
    public void setSelectionFromTop(int position, int y) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(position, y, this, 106725642392592L);
            if (result.isSupported) {
                return;
            }
        }
        super.setSelectionFromTop(position, y);
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged();
        }
    }

}
