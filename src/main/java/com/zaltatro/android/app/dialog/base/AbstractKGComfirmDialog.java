package com.zaltatro.android.app.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zaltatro.framework.unifydialog.DialogInfoBean;

import com.zaltatro.common.dialog.control.BaseDialogControl;

/**
 * 标准确认对话框
 */
public abstract class AbstractKGComfirmDialog extends BaseDialogControl {

    /**
     * Event listeners.
     */
    private OnButtonClickListener buttonClickListener;

    protected ActionStartEndListener actionStartEndListener;

    /**
     * UI components.
     */
    private View bottomDividerLine;
    protected Button cancelButton;
    protected Button okButton;

    /**
     * When false, OK runs its hooks and listeners but leaves the dialog open and skips onOkEnd, so
     * the subclass must dismiss it.
     */
    private boolean dismissOnOk = true;

    protected Bundle extraBundle;

    /**
     * Click handler of the cancel button: runs the shared logic and invokes the subclass hook.
     */
    private View.OnClickListener cancelClickHandler = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (actionStartEndListener != null) {
                actionStartEndListener.onCancelStart();
            }

            // Order per click: start callback, subclass hook, onButtonClick, bundle listener,
            // extra listener, end callback, dismiss, then statistics.
            onCancelClick(v);
            onButtonClick(v);

            if (buttonClickListener != null) {
                // fillBundle runs just before each listener call, so the bundle reflects state at
                // click time; extraBundle itself may still be null here.
                fillBundle(extraBundle);
                buttonClickListener.onCancel(extraBundle);
            }

            // using specified click listener if it exists
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }

            if (actionStartEndListener != null) {
                actionStartEndListener.onCancelEnd();
            }

            // Cancel always dismisses, unlike OK which depends on dismissOnOk.
            dismiss();

            // Send statistics
            sendStatistic(1);
        }
    };

    /**
     * Optional extra click listeners.
     */
    protected View.OnClickListener cancelListener = null;
    protected View.OnClickListener okListener = null;

    /**
     * Click handler of the OK button: runs the shared logic and invokes the subclass hook.
     */
    private View.OnClickListener okClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionStartEndListener != null) {
                actionStartEndListener.onOkStart();
            }
            onOkClick(v);
            onButtonClick(v);

            if (buttonClickListener != null) {
                fillBundle(extraBundle);
                buttonClickListener.onOk(extraBundle);
            }

            // using specified click listener if it exists
            if (okListener != null) {
                okListener.onClick(v);
            }

            // onOkEnd fires only when the dialog is dismissed; with dismissOnOk false the end
            // callback is never sent for OK.
            if (dismissOnOk) {
                if (actionStartEndListener != null) {
                    actionStartEndListener.onOkEnd();
                }
                dismiss();
            }


            // Statistics code 0 marks OK and 1 marks cancel; it is sent even when the dialog stays
            // open.
            sendStatistic(0);

        }
    };

    public AbstractKGComfirmDialog(Context context, DialogInfoBean bund) {
        super(context, bund);
    }

    /**
     * This is invoked when clicked OK button and before OK button handler processing. Subclass should override this to complete its operation.
     *
     * @param v
     */
    protected void onOkClick(View v) {
    }

    /**
     * This is invoked when clicked Cancel button and before Cancel button handler processing. Subclass should override this to complete its operation.
     *
     * @param v
     */
    protected void onCancelClick(View v) {
    }

    /**
     * Invoked after onOkClick or onCancelClick, for either button. Subclass may override it.
     *
     * @param v the clicked button
     */
    protected void onButtonClick(View v) {
    }

    /***
     * Fills the bundle that is passed to the OnButtonClickListener when either button is clicked.
     *
     * @param bd
     */

    protected void fillBundle(Bundle bd) {

    }


    /**
     * This is invoked when phase of content view is completed.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Button view of the dialog
        bottomDividerLine = findViewById(com.zaltatro.common.R.id.common_dialog_bottom_divider_line);
        if (bottomDividerLine == null) {
            // The layout must contain all three views; a missing one fails fast here rather than
            // leaving a button without a handler.
            throw new RuntimeException(
                    "Your content must have a ImageButton whose id attribute is 'R.id.common_dialog_bottom_divider_line'");
        }

        okButton = (Button) findViewById(com.zaltatro.common.R.id.common_dialog_btn_ok);
        if (okButton == null) {
            throw new RuntimeException("Your content must have a ImageButton whose id attribute is 'R.id.common_dialog_btn_ok'");
        }

        cancelButton = (Button) findViewById(com.zaltatro.common.R.id.common_dialog_btn_cancel);
        if (cancelButton == null) {
            throw new RuntimeException("Your content must have a ImageButton whose id attribute is 'R.id.common_dialog_btn_cancel'");
        }

        // Handlers are attached only after the content view is set, so clicks before
        // onContentChanged do nothing.
        okButton.setOnClickListener(okClickHandler);
        cancelButton.setOnClickListener(cancelClickHandler);
    }

    /**
     * The listener interface for receiving button events. When a button is clicked, the matching method is invoked with the filled bundle.
     *
     */
    public interface OnButtonClickListener {

        void onOk(Bundle renew);

        void onCancel(Bundle renew);
    }

    // Callbacks around the start and end of the button actions.

    public interface ActionStartEndListener {
        void onOkStart();

        void onCancelStart();

        void onOkEnd();

        void onCancelEnd();
    }
}
