/*
 * Shows an inflated layout as a full-height side panel on the right edge, hosted in a Dialog. The
 * view and the dialog are each created once and then reused, because neither field is ever reset.
 * showPanel inflates the layout (telling the listener the first time) and creates the dialog if
 * needed. It then shows the dialog while its window is briefly non-focusable, sets the window's
 * size and position, and re-applies immersive mode to the dialog and the host activity once queued
 * work has run. Any dismissal, from hidePanel or a tap outside, hides the panel view and runs the
 * dismiss callback.
 */
package com.zaltatro.pulu.video.fullscreen.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.android.R;
import com.zaltatro.pulu.video.fullscreen.controller.VideoFullscreenController;

final class VideoLandscapeSidePanelHelper {
    private final Context context;
    private final Runnable dismissCallback;
    private final int layoutId;
    private final OnPanelInflatedListener inflatedListener;
    /**
     * Cached inflated layout; after the first showPanel it is never null again, so the listener
     * fires only once.
     */
    private View panelView;
    /**
     * Created lazily on the first showPanel and kept for later calls, so its dismiss listener is
     * installed only once.
     */
    private Dialog dialog;

    VideoLandscapeSidePanelHelper(Context context,
                                  int layoutId,
                                  OnPanelInflatedListener inflatedListener,
                                  Runnable dismissCallback) {
        this.context = context;
        this.layoutId = layoutId;
        this.inflatedListener = inflatedListener;
        this.dismissCallback = dismissCallback;
    }

    void showPanel() {
        // Returns the cached view on later calls instead of inflating again.
        View panelView = inflatePanel();
        if (panelView == null) {
            return;
        }

        Dialog dialog = getOrCreateDialog(panelView);
        if (dialog == null) {
            return;
        }

        panelView.setVisibility(View.VISIBLE);
        // Only a dialog that is not yet showing is made non-focusable and shown; a second
        // showPanel call skips straight to layout and focus handling.
        if (!dialog.isShowing()) {
            makeWindowNotFocusable(dialog);
            dialog.show();
        }
        // Runs on every call, even when the dialog was already showing, so gravity, size and
        // immersive flags are applied again each time.
        applyDialogLayout(dialog);
        restoreWindowFocusable(dialog);
    }

    /**
     * A showing dialog is dismissed, and its listener hides the view and runs the dismiss
     * callback. Otherwise only the view is hidden and the callback is not run.
     */
    void hidePanel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else if (panelView != null) {
            panelView.setVisibility(View.GONE);
        }
    }

    boolean isPanelShowing() {
        return dialog != null && dialog.isShowing();
    }

    View currentPanelView() {
        return panelView;
    }

    private View inflatePanel() {
        if (this.panelView != null) {
            return this.panelView;
        }

        // Inflated with a null parent, so the layout root's own layout parameters are not applied;
        // the dialog window's attributes decide the panel size instead.
        View panelView = LayoutInflater.from(context).inflate(layoutId, null);
        this.panelView = panelView;
        if (this.inflatedListener != null) {
            this.inflatedListener.onPanelInflated(panelView);
        }
        return this.panelView;
    }

    private Dialog getOrCreateDialog(View panelView) {
        if (dialog != null) {
            return dialog;
        }

        dialog = new Dialog(context, R.style.PuluVideoLandscapeSidePanelDialog);
        dialog.setContentView(panelView);
        // Tapping outside cancels the dialog, which dismisses it and so reaches the same dismiss
        // listener as hidePanel.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (VideoLandscapeSidePanelHelper.this.panelView != null) {
                    VideoLandscapeSidePanelHelper.this.panelView.setVisibility(View.GONE);
                }
                if (dismissCallback != null) {
                    dismissCallback.run();
                }
            }
        });
        return dialog;
    }

    private void applyDialogLayout(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        VideoFullscreenController.setImmersiveWindow(window);
        // A transparent background with no dimming leaves the screen beside the 250 dp panel
        // undimmed.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        // For example, at a density of 2.75 this is round(250 × 2.75) = round(687.5) = 688 pixels.
        params.width = dpToPx(context, 250);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0f;
        window.setAttributes(params);
        // Sets the same width and height again through setLayout, after the attributes have been
        // written.
        window.setLayout(params.width, params.height);
    }

    private void makeWindowNotFocusable(Dialog targetDialog) {
        Window window = targetDialog == null ? null : targetDialog.getWindow();
        if (window == null) {
            return;
        }

        // Keeps the window from taking focus while it is added, with immersive flags applied
        // before show.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        );
        VideoFullscreenController.setImmersiveWindow(window);
    }

    private void restoreWindowFocusable(Dialog targetDialog) {
        Window window = targetDialog == null ? null : targetDialog.getWindow();
        if (window == null) {
            return;
        }

        // Focus is given back right after show so the panel's views can receive input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        VideoFullscreenController.setImmersiveWindow(window);

        View decorView = window.getDecorView();
        if (decorView != null) {
            // Posted to the decor view so immersive mode is re-applied to both the dialog window
            // and the activity window after work already queued on it has run.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    Window dialogWindow = targetDialog.getWindow();
                    if (dialogWindow != null) {
                        VideoFullscreenController.setImmersiveWindow(dialogWindow);
                    }
                    Activity activity = findActivity(context);
                    if (activity != null) {
                        VideoFullscreenController.setImmersiveWindow(activity.getWindow());
                    }
                }
            });
        }
    }

    /**
     * Walks the ContextWrapper chain through base contexts until it finds an Activity. It returns
     * null when there is none, for example with an application context, and then only the dialog
     * window gets the posted immersive call.
     */
    private Activity findActivity(Context context) {
        Context currentContext = context;
        while (currentContext instanceof ContextWrapper) {
            if (currentContext instanceof Activity) {
                return (Activity) currentContext;
            }
            currentContext = ((ContextWrapper) currentContext).getBaseContext();
        }
        return currentContext instanceof Activity ? (Activity) currentContext : null;
    }

    private static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Receives the freshly inflated view once, before the dialog exists, so views can be bound
     * before the panel is first shown.
     */
    interface OnPanelInflatedListener {
        void onPanelInflated(View panelView);
    }
}
