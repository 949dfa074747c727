/*
 * Alert-style dialog whose layout and buttons are managed by an AlertController built over its
 * window. Builder fills an AlertController.AlertParams with text, buttons and a custom view. Its
 * create method hands those params to a new dialog's controller, then sets cancel and key
 * handling. The dialog passes its lifecycle, key and title calls on to the controller.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.zaltatro.android.R;
import com.zaltatro.android.common.widget.AlertController;
import com.zaltatro.common.dialog.control.BaseDialogControl;

public class CustomDialog extends BaseDialogControl implements DialogInterface {
    private AlertController controller;

    public static class Builder {
        private final AlertController.AlertParams params;

        /**
         * Params are applied to the controller before onCreate runs, so installContent later sees
         * the buttons, message and view set on the builder.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(this.params.context);
            params.apply(dialog.controller);
            dialog.setCancelable(this.params.cancelable);
            dialog.setOnCancelListener(this.params.onCancelListener);
            // The key listener is set only when one was given, while the cancel listener is always
            // set, possibly to null.
            if (this.params.onKeyListener != null) {
                dialog.setOnKeyListener(this.params.onKeyListener);
            }
            return dialog;
        }

        public Builder(Context context) {
            this.params = new AlertController.AlertParams(context);
        }

        public Builder setNegativeButton(CharSequence cs, DialogInterface.OnClickListener ls) {
            this.params.negativeButtonText = cs;
            this.params.negativeButtonListener = ls;
            return this;
        }

        public Builder setPositiveButton(CharSequence cs, DialogInterface.OnClickListener ls) {
            this.params.positiveButtonText = cs;
            this.params.positiveButtonListener = ls;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.params.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.params.view = view;
            // Setting a view clears the custom spacing flag, so the controller uses its own
            // spacing for this view.
            this.params.viewSpacingSpecified = false;
            return this;
        }

        /**
         * Shortcut for create followed by show. Each call builds a new dialog from the same
         * params.
         */
        public CustomDialog show() {
            CustomDialog dlg = this.create();
            dlg.show();
            return dlg;
        }
    }

    protected CustomDialog(Context context) {
        this(context, R.style.Kugou_Theme_Dialog);
    }

    protected CustomDialog(Context context, int theme) {
        super(context, theme);
        // Created after super so that getWindow returns this dialog's window.
        this.controller = new AlertController(context, this, getWindow());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // installContent runs after super.onCreate, once the window is ready, and builds the
        // layout from the applied params.
        this.controller.installContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller gets the first chance at each key; super handles the key only when the
        // controller returns false.
        return this.controller.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return this.controller.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.controller.onStart();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Sets the window title and the controller's title, so both show the same text.
        this.controller.setTitle(title);
    }
}
