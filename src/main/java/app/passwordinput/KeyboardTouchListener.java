/*
 * Touch handler meant for EditText fields that share one KeyboardUtil. On finger release it opens
 * the custom keyboard for the touched field, or only moves focus when that field already owns the
 * keyboard, then passes the release to an optional delegate. On press it calls
 * ViewUtils.disableEditorControllers on the field. It never consumes the event.
 */
package app.passwordinput;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zaltatro.common.useraccount.keyboard.KeyboardUtil;
import com.zaltatro.common.widget.ViewUtils;

public class KeyboardTouchListener implements android.view.View.OnTouchListener {

    private KeyboardUtil keyboard;
    private int keyboardMode;
    private int keyboardFlags;
    private View.OnTouchListener delegate;

    public KeyboardTouchListener(KeyboardUtil keyboard, int keyboardMode, int keyboardFlags,
                                 View.OnTouchListener delegate) {
        this.keyboard = keyboard;
        this.keyboardMode = keyboardMode;
        this.keyboardFlags = keyboardFlags;
        this.delegate = delegate;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The keyboard is shown on touch release.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Another field currently owns the keyboard, so it is reopened for this one. The cast
            // needs the listener to be attached only to EditText views.
            if ((keyboard != null) && (keyboard.getCurrentEditText() != null) && (view != keyboard.getCurrentEditText())) {
                keyboard
                        .showKeyboard((EditText) view, keyboardMode, keyboardFlags);
            } else if ((keyboard != null) && (keyboard.getCurrentEditText() == null)) {
                keyboard
                        .showKeyboard((EditText) view, keyboardMode, keyboardFlags);
            } else if (keyboard != null) {
                keyboard.focusEditText((EditText) view);
            }
            // The delegate receives only ACTION_UP events, never presses or moves.
            if (delegate != null) {
                delegate.onTouch(view, event);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ViewUtils.disableEditorControllers((EditText) view);
        }
        // Returning false lets the view run its own touch handling after this one.
        return false;
    }
}
