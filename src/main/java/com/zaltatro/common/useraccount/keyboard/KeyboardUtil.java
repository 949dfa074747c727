package com.zaltatro.common.useraccount.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zaltatro.common.R;

/**
 * The in-app keyboard of the account pages: a PpKeyBoardView added at the bottom of the page's
 * root, with letter, number and symbol keyboards. In password mode each typed character is held in
 * the field XOR-ed with the page's pwdKey, as the login pages read it back.
 */
public class KeyboardUtil {

    /** The mode of password fields: typed characters are masked with pwdKey. */
    public static final int MODE_PASSWORD = 6;

    /** Switch keys: 123123 to numbers, 456456 and 741741 to letters, 789789 to symbols. */
    private static final int CODE_TO_NUMBER = 123123;
    private static final int CODE_TO_LETTER = 456456;
    private static final int CODE_NUMBER_TO_LETTER = 741741;
    private static final int CODE_TO_SYMBOL = 789789;

    /**
     * These are static, so each new KeyboardUtil replaces them, and every page uses the set built
     * last.
     */
    public static Keyboard numberKeyboard;
    public static Keyboard letterKeyboard;
    public static Keyboard symbolKeyboard;
    /**
     * This is shared by every instance. resetKeyboard or a switch key on any page changes what
     * getCurrentKeyboard returns.
     */
    private static Keyboard currentKeyboard;

    private final Context context;
    private final ScrollView scrollView;
    private final View keyboardLayout;
    private final PpKeyBoardView keyboardView;
    private EditText currentEditText;
    private int mode;
    /**
     * 0 means no masking; insert masks only when this is above 0.
     */
    private int pwdKey;
    private boolean passwordVisible;
    private boolean upperCase;
    /** True while the keyboard is shown over the page. */
    public boolean isKeyboardShown;
    /**
     * At most one listener; setting another replaces it.
     */
    private KeyBoardStateChangeListener stateChangeListener;

    /** Told when the keyboard comes up (state 1) or goes away (state 2), with the field it serves. */
    public interface KeyBoardStateChangeListener {
        void onKeyBoardStateChanged(int state, EditText editText);
    }

    public KeyboardUtil(Context context, LinearLayout root, ScrollView scrollView) {
        this.context = context;
        this.scrollView = scrollView;
        numberKeyboard = new Keyboard(context, R.xml.kg_keyboard_number);
        letterKeyboard = new Keyboard(context, R.xml.kg_keyboard_letter);
        symbolKeyboard = new Keyboard(context, R.xml.kg_keyboard_symbol);
        currentKeyboard = letterKeyboard;
        // The layout is inflated without attaching and then added once, so it sits below
        // everything already in root.
        keyboardLayout = LayoutInflater.from(context).inflate(R.layout.kg_keyboard_layout, root, false);
        // The keyboard stays hidden until showKeyboard is called.
        keyboardLayout.setVisibility(View.GONE);
        root.addView(keyboardLayout);
        keyboardView = (PpKeyBoardView) keyboardLayout.findViewById(R.id.kg_keyboard_view);
        keyboardView.setKeyboard(currentKeyboard);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(actionListener);
    }

    public static Keyboard getCurrentKeyboard() {
        return currentKeyboard;
    }

    /**
     * A field the system keyboard serves: touching it puts this keyboard away.
     */
    public void bindEditText(EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This acts only on ACTION_UP. Returning false lets the touch still reach the
                // field, so it keeps focus and its normal handling.
                if (event.getAction() == MotionEvent.ACTION_UP && isKeyboardShown) {
                    hideKeyboard();
                    hideKeyboardView();
                    // Forgets the field and returns to lower-case letters, just as a fresh page
                    // would.
                    resetKeyboard();
                }
                return false;
            }
        });
    }

    /**
     * Set this before typing starts. Characters already in the field keep the key they were masked
     * with.
     */
    public void setPwdKey(int pwdKey) {
        this.pwdKey = pwdKey;
    }

    /**
     * While the password is shown in clear, typed characters go in unmasked.
     */
    public void setPasswordVisible(boolean passwordVisible) {
        // Only characters typed after this follow the new setting. Text already in the field is
        // not rewritten.
        this.passwordVisible = passwordVisible;
    }

    public void setStateChangeListener(KeyBoardStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public EditText getCurrentEditText() {
        return currentEditText;
    }

    public void focusEditText(EditText editText) {
        // From here on, insert and delete act on this field.
        currentEditText = editText;
        editText.requestFocus();
    }

    /**
     * Shows the keyboard for the field, and scrolls the page so that the field stays above it.
     * mode is MODE_PASSWORD for password fields; flags -1 leaves every keyboard open to it.
     */
    public void showKeyboard(EditText editText, int mode, int flags) {
        this.mode = mode;
        focusEditText(editText);
        // currentKeyboard is shared across instances, so the view is set from it again on every
        // show.
        keyboardView.setKeyboard(currentKeyboard);
        keyboardLayout.setVisibility(View.VISIBLE);
        keyboardView.setVisibility(View.VISIBLE);
        isKeyboardShown = true;
        if (stateChangeListener != null) {
            stateChangeListener.onKeyBoardStateChanged(1, editText);
        }
        if (scrollView != null) {
            final EditText target = editText;
            // The scroll is posted so that it runs after the now-visible keyboard has been laid
            // out. getTop is measured from the field's parent: a field 480 px down scrolls to 480.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, target.getTop());
                }
            });
        }
    }

    public void hideKeyboard() {
        // Only the key view is hidden here. The layout stays until hideKeyboardView is called.
        keyboardView.setVisibility(View.GONE);
        isKeyboardShown = false;
        if (stateChangeListener != null) {
            // State 2 reports currentEditText, which is null if resetKeyboard ran before this.
            stateChangeListener.onKeyBoardStateChanged(2, currentEditText);
        }
    }

    public void hideKeyboardView() {
        keyboardLayout.setVisibility(View.GONE);
    }

    /** Closes the key preview popup, if one is up. */
    public void hideKeyboardPopup() {
        keyboardView.closing();
    }

    /** Forgets the field and goes back to the lower-case letters. */
    public void resetKeyboard() {
        currentEditText = null;
        // Letters flip back first, so the next show starts in lower case whichever keyboard was
        // up.
        if (upperCase) {
            switchCase();
        }
        currentKeyboard = letterKeyboard;
        keyboardView.setKeyboard(currentKeyboard);
    }

    private void switchKeyboard(Keyboard keyboard) {
        currentKeyboard = keyboard;
        keyboardView.setKeyboard(keyboard);
    }

    private void switchCase() {
        upperCase = !upperCase;
        for (Keyboard.Key key : letterKeyboard.getKeys()) {
            // Only one-character letter labels change. Shift, digits and symbols keep their labels
            // and codes.
            if (key.label != null && key.label.length() == 1 && Character.isLetter(key.label.charAt(0))) {
                char c = key.label.charAt(0);
                c = upperCase ? Character.toUpperCase(c) : Character.toLowerCase(c);
                key.label = String.valueOf(c);
                // The code changes with the label so that the key types what it shows: 'a' (97)
                // becomes 'A' (65).
                key.codes[0] = c;
            }
        }
        letterKeyboard.setShifted(upperCase);
        keyboardView.invalidateAllKeys();
    }

    private void insert(char c) {
        if (currentEditText == null) {
            return;
        }
        // XOR with the same key undoes itself: 'a' (97) ^ 5 gives 'd' (100), and 'd' ^ 5 gives 'a'
        // again. So a reader with pwdKey gets the typed text back.
        if (mode == MODE_PASSWORD && pwdKey > 0 && !passwordVisible) {
            c = (char) (c ^ pwdKey);
        }
        Editable editable = currentEditText.getText();
        // A field with no cursor reports -1. Clamping sends the character to the start instead of
        // failing.
        int start = Math.max(currentEditText.getSelectionStart(), 0);
        int end = Math.max(currentEditText.getSelectionEnd(), 0);
        // The ends are ordered because a selection made backwards has start after end. The typed
        // character replaces any selected text.
        editable.replace(Math.min(start, end), Math.max(start, end), String.valueOf(c));
    }

    private void delete() {
        if (currentEditText == null) {
            return;
        }
        Editable editable = currentEditText.getText();
        int start = Math.max(currentEditText.getSelectionStart(), 0);
        int end = Math.max(currentEditText.getSelectionEnd(), 0);
        // A selection is deleted whole. Otherwise one character before the cursor goes, and
        // nothing goes at position 0.
        if (start != end) {
            editable.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            editable.delete(start - 1, start);
        }
    }

    private final KeyboardView.OnKeyboardActionListener actionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            switch (primaryCode) {
                case Keyboard.KEYCODE_DELETE:
                    delete();
                    break;
                case Keyboard.KEYCODE_SHIFT:
                    switchCase();
                    break;
                case Keyboard.KEYCODE_CANCEL:
                case Keyboard.KEYCODE_DONE:
                    // Done and cancel close the keyboard but keep the field and the current case,
                    // unlike touching a bound field, which also resets.
                    hideKeyboard();
                    hideKeyboardView();
                    break;
                case CODE_TO_NUMBER:
                    switchKeyboard(numberKeyboard);
                    break;
                case CODE_TO_LETTER:
                case CODE_NUMBER_TO_LETTER:
                    switchKeyboard(letterKeyboard);
                    break;
                case CODE_TO_SYMBOL:
                    switchKeyboard(symbolKeyboard);
                    break;
                default:
                    // Zero and negative codes not handled above are special keys, and they type
                    // nothing.
                    if (primaryCode > 0) {
                        insert((char) primaryCode);
                    }
                    break;
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };
}
