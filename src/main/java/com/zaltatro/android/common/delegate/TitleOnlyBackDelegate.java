/*
 * Manages a back-only title bar alongside the fragment's full title bar. init finds the bar by id,
 * adjusts it for the host activity, wires its back button and tints it from the current skin.
 * changeTitleBarHide then chooses which of the two bars is shown for grid and scroll states. The
 * back button passes its click to the full title bar's left button when a TitleDelegate exists,
 * and otherwise finishes. A colour set through setBackTint locks the tint, so later skin updates
 * leave it unchanged.
 */
package com.zaltatro.android.common.delegate;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.IntRange;

import app.ui.config.SkinColorKey;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import skin.SkinManager;

public class TitleOnlyBackDelegate extends CommonAbstractDelegate {

    private View titleBarView;

    private ImageButton backButton;
    private boolean backTintLocked;
    private TitleDelegate titleDelegate;

    public TitleOnlyBackDelegate(DelegateFragment fragment) {
        super(fragment);
        // The constructor needs a non-null fragment, because it reads the title delegate from it.
        titleDelegate = fragment.getTitleDelegate();
    }

    private void hideBar() {
        titleBarView.setVisibility(View.GONE);
    }

    private boolean hasBar() {
        boolean contained = titleBarView != null;
        // Logs when the bar is missing, for example when init has not run or the layout lacks the
        // view.
        if (!contained && KGLog.loggingActive) {
            KGLog.logWarning("TitleOnlyBackDelegate", "TitleOnlyBackDelegate can not support only back titlebar.");
        }
        return contained;
    }

    private void showBar() {
        titleBarView.setVisibility(View.VISIBLE);
    }

    public void changeTitleBarHide(boolean isGridMode, boolean isScroll) {
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("TitleOnlyBackDelegate", "changeTitleBarHide:" + isGridMode + "/" + isScroll + "/" + SystemUtils.getDebugInfo());
        }
        if (!hasBar()) {
            return;
        }
        // Grid mode without scrolling hides both bars, and grid mode while scrolling shows only
        // the back bar. Outside grid mode only the full title bar shows, whatever isScroll is.
        if (isGridMode && !isScroll) {
            titleDelegate.setTitleBarVisible(false);
            hideBar();
        } else if (isGridMode) {
            titleDelegate.setTitleBarVisible(false);
            showBar();
        } else {
            titleDelegate.setTitleBarVisible(true);
            hideBar();
        }
    }

    public void init() {

        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("TitleOnlyBackDelegate", "init:");
        }

        titleBarView = findViewById2(R.id.common_onlyback_bar);
        if (!hasBar()) {
            return;
        }

        backButton = (ImageButton) findViewById2(R.id.common_title_bar_btn_back_replace);
        SystemUtils.adjustTitleBar(titleBarView, getHostActivity(), titleBarView.getParent());

        if (backButton != null) {
            // Activity hosts get the close icon in place of the layout's image.
            if (activity != null) {
                backButton.setImageResource(R.drawable.comm_titlebar_close_selector);
            }
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (titleOf(TitleOnlyBackDelegate.this) != null) {
                        titleOf(TitleOnlyBackDelegate.this).getLeftButton().performClick();
                    } else {
                        finish();
                    }
                }
            });
        }

        updateBackTint();
    }

    public void updateBackTint() {
        // After setBackTint, skin updates no longer change the button colour.
        if (backTintLocked) {
            return;
        }
        if (backButton != null) {
            backButton.setColorFilter(SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR), PorterDuff.Mode.SRC_IN);
        }
    }

    public void setBackTint(@IntRange(from = -9223372036854775808L) int color) {
        // The lock is set even when backButton is still null.
        backTintLocked = true;
        if (backButton != null) {
            backButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    static TitleDelegate titleOf(TitleOnlyBackDelegate d) {
        return d.titleDelegate;
    }

}
