package com.zaltatro.android.common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds and runs an alert dialog's content: a title, a message or a custom view, and a negative and
 * a positive button. A button calls its listener with its DialogInterface.BUTTON_* id, then dismisses
 * the dialog.
 */
public class AlertController {

    private final Context context;
    private final DialogInterface dialog;
    private final Window window;

    private CharSequence title;
    private CharSequence message;
    private View view;
    private CharSequence positiveButtonText;
    private DialogInterface.OnClickListener positiveButtonListener;
    private CharSequence negativeButtonText;
    private DialogInterface.OnClickListener negativeButtonListener;

    private TextView titleView;
    private TextView messageView;

    public AlertController(Context context, DialogInterface dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
    }

    /**
     * Callable before or after installContent: before, the text waits for it; after, the view
     * changes at once.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            // An empty or null title hides the row, so no blank space is left above the message.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Read only by installContent, so a view set after it is never shown.
     */
    public void setView(View view) {
        this.view = view;
    }

    /**
     * Ids other than BUTTON_POSITIVE and BUTTON_NEGATIVE are ignored; setting a button again
     * replaces its text and listener.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
            positiveButtonText = text;
            positiveButtonListener = listener;
        } else if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
            negativeButtonText = text;
            negativeButtonListener = listener;
        }
    }

    /** Puts the content into the dialog's window; call it once, from the dialog's onCreate. */
    public void installContent() {
        // From top to bottom: title, message, the custom view if any, then the button row.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        root.addView(titleView);
        // Text set before install is applied again now that the view exists, for both text and
        // visibility.
        setTitle(title);
        messageView = new TextView(context);
        root.addView(messageView);
        setMessage(message);
        if (view != null) {
            root.addView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Negative goes first, to the left of positive; a button with empty text is left out.
        addButton(buttons, DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negativeButtonListener);
        addButton(buttons, DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveButtonListener);
        // With no buttons there is no button row at all.
        if (buttons.getChildCount() > 0) {
            root.addView(buttons);
        }
        window.setContentView(root);
    }

    private void addButton(LinearLayout bar, final int which, CharSequence text,
                           final DialogInterface.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Button button = new Button(context);
        // Platform ids button1 and button2, so the buttons can be found by the usual ids.
        button.setId(which == DialogInterface.BUTTON_POSITIVE ? android.R.id.button1 : android.R.id.button2);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it can still read the dialog's views; with
                // no listener the button only dismisses.
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                dialog.dismiss();
            }
        });
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    /** The content is complete once installed; nothing is left to do when the dialog starts. */
    public void onStart() {
    }

    /** Key events are left to the dialog. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /** What a builder collects before the dialog exists; apply() hands it to the dialog's controller. */
    public static class AlertParams {
        public final Context context;
        /**
         * apply passes on none of cancelable, the listeners or viewSpacingSpecified.
         */
        public boolean cancelable = true;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnKeyListener onKeyListener;
        public CharSequence title;
        public CharSequence message;
        public View view;
        public boolean viewSpacingSpecified;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;

        public AlertParams(Context context) {
            this.context = context;
        }

        public void apply(AlertController controller) {
            // Only non-null fields are applied, so values already on the controller survive params
            // left unset.
            if (title != null) {
                controller.setTitle(title);
            }
            if (message != null) {
                controller.setMessage(message);
            }
            if (view != null) {
                controller.setView(view);
            }
            // A button is set only when it has text; a listener without text is dropped.
            if (positiveButtonText != null) {
                controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveButtonListener);
            }
            if (negativeButtonText != null) {
                controller.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negativeButtonListener);
            }
        }
    }
}
