/*
 * Builds a two-button dialog on a white background from the shared pop-dialog layout, with a
 * message layout inflated into its body area. Callers set the title, message, button labels and a
 * DialogClick listener. Both buttons share one handler, which dismisses the dialog first unless
 * auto-dismiss is off, then calls the listener method that matches the pressed button.
 */
package com.zaltatro.android.support.dexfail.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.R;

import delegate.BaseDelegate;

public class DialogOnDexFail extends Dialog {
    private TextView titleView;
    private FrameLayout bodyArea;
    private LinearLayout optionArea;
    private ViewGroup buttonArea;
    private Button negativeButton;
    private Button positiveButton;
    private TextView messageView;
    /**
     * True by default, so a button press closes the dialog before the listener runs.
     */
    private boolean autoDismiss = true;
    private DialogClick clickListener;

    public interface DialogClick {
        void onNegativeClick();

        void onPositiveClick();
    }

    public DialogOnDexFail(Context context) {
        super(context, R.style.PopDialogTheme);
        BaseDelegate.attach(context, this);
        FrameLayout frameLayout = new FrameLayout(context);
        setContentView(frameLayout);
        // With a root given, inflate attaches the layout to the frame and returns the frame, so
        // the white background and all the lookups below apply to that frame.
        View view = LayoutInflater.from(context).inflate(R.layout.base_pop_dialog_layout, frameLayout);
        view.setBackgroundColor(view.getResources().getColor(android.R.color.white));
        this.titleView = (TextView) frameLayout.findViewById(R.id.title);
        this.bodyArea = (FrameLayout) frameLayout.findViewById(R.id.bodyArea);
        this.optionArea = (LinearLayout) frameLayout.findViewById(R.id.optionArea);
        this.buttonArea = (ViewGroup) frameLayout.findViewById(R.id.buttonArea);
        this.negativeButton = (Button) frameLayout.findViewById(R.id.negativeBtn);
        this.negativeButton.setOnClickListener(this.buttonClickListener);
        this.positiveButton = (Button) frameLayout.findViewById(R.id.positiveBtn);
        this.positiveButton.setOnClickListener(this.buttonClickListener);
        // The message layout goes inside bodyArea and its text view is looked up there, so
        // setMessage writes into it.
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_body_message, this.bodyArea);
        this.messageView = (TextView) this.bodyArea.findViewById(R.id.text);
    }

    @Override // android.app.Dialog
    public void setTitle(CharSequence title) {
        this.titleView.setText(title);
    }

    public void setMessage(CharSequence message) {
        this.messageView.setText(message);
    }

    public void setClickListener(DialogClick listener) {
        this.clickListener = listener;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setNegativeText(CharSequence text) {
        this.negativeButton.setText(text);
    }

    public void setPositiveText(CharSequence text) {
        this.positiveButton.setText(text);
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            boolean hasListener = DialogOnDexFail.this.clickListener != null;
            // With auto-dismiss on, the dialog is already dismissed by the time either listener
            // method runs; with no listener set, a press only dismisses.
            DialogOnDexFail.this.dismissIfAutoDismiss();
            if (view == DialogOnDexFail.this.negativeButton) {
                if (hasListener) {
                    DialogOnDexFail.this.clickListener.onNegativeClick();
                }
            } else if (view == DialogOnDexFail.this.positiveButton && hasListener) {
                DialogOnDexFail.this.clickListener.onPositiveClick();
            }
        }
    };

    private void dismissIfAutoDismiss() {
        // The isShowing check stops a second dismiss when the dialog is already closed.
        if (this.autoDismiss && isShowing()) {
            dismiss();
        }
    }

    public void setTitleVisible(boolean isVisible) {
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden title also gives up its layout
        // space.
        this.titleView.setVisibility(isVisible ? 0 : 8);
    }
}
