/*
 * Two-button dialog built from the shared pop-dialog frame, with a message body inflated into its
 * body area. Callers fill the title, message and button texts through the setters, then attach a
 * DialogClick callback. One shared listener handles both buttons: it dismisses the dialog first,
 * unless setDismissOnClick(false) was called, and then sends the click to the matching callback.
 * The listener reads dialogClick and dismissOnClick when the click happens, so both can be set or
 * changed after construction.
 */
package com.zaltatro.datacollect.feedback;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.common.R;

/**
 * Confirm/cancel dialog; the constructor takes its views from the pop dialog layout and gives both
 * buttons the click listener.
 */
public class DialogOnDexFail extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private Button negativeButton;
    private Button positiveButton;
    private DialogClick dialogClick;
    private boolean dismissOnClick = true;

    public DialogOnDexFail(final Context context) {
        super(context);
        setContentView(R.layout.base_pop_dialog_layout);
        // Passing bodyArea as the root attaches the inflated body to it, so the lookups below can
        // find the body's views.
        LayoutInflater.from(context).inflate(R.layout.dialog_body_message, (ViewGroup) findViewById(R.id.bodyArea));
        this.titleView = (TextView) findViewById(R.id.title);
        this.messageView = (TextView) findViewById(R.id.text);
        this.negativeButton = (Button) findViewById(R.id.negativeBtn);
        // clickListener has a field initializer, which runs before this constructor body, so it is
        // already non-null here.
        this.negativeButton.setOnClickListener(this.clickListener);
        this.positiveButton = (Button) findViewById(R.id.positiveBtn);
        this.positiveButton.setOnClickListener(this.clickListener);
    }

    public interface DialogClick {
        void onNegativeClick();
        void onPositiveClick();
    }

    private void dismissIfShowing() {
        if (this.dismissOnClick && isShowing()) dismiss();
    }

    public void setDialogClick(DialogClick dialogClick) {
        this.dialogClick = dialogClick;
    }

    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    public void setMessage(CharSequence message) {
        this.messageView.setText(message);
    }

    public void setNegativeButtonText(CharSequence text) {
        this.negativeButton.setText(text);
    }

    public void setPositiveButtonText(CharSequence text) {
        this.positiveButton.setText(text);
    }

    public void setTitleVisibility(boolean visbility) {
        this.titleView.setVisibility(visbility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.titleView.setText(title);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no callback set, a click only dismisses. The callback runs after dismissal, so
            // it may show the dialog again.
            boolean success = dialogClick != null;
            dismissIfShowing();
            if(v == negativeButton){
                if (success) dialogClick.onNegativeClick();
            }else if (v == positiveButton){
                if (success) dialogClick.onPositiveClick();
            }
        }
    };

}
