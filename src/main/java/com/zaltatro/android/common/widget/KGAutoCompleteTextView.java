/*
 * An autocomplete field that reports paste menu actions to an optional callback. When back is
 * pressed with its dropdown open, it first hides the soft keyboard.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.zaltatro.common.widget.base.KugouAutoCompleteTextView;

/**
 * 监听粘贴操作，下拉列表显示时按返回键先隐藏软键盘
 */
public class KGAutoCompleteTextView extends KugouAutoCompleteTextView {
    private OnPasteCallback pasteCallback;

    public KGAutoCompleteTextView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public KGAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isPopupShowing()) {
            final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The key is consumed only when hiding succeeds; otherwise it goes to super, as it
            // does when no dropdown is shown.
            if (imm != null && imm.isActive() && imm.hideSoftInputFromWindow(getWindowToken(), 0)) {
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }


    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            if (pasteCallback != null) {
                // Runs before super performs the paste, so the field's text has not changed yet.
                pasteCallback.onPaste();
            }
        }
        return super.onTextContextMenuItem(id);
    }

    public void setOnPasteCallback(OnPasteCallback callback) {
        this.pasteCallback = callback;
    }

    public interface OnPasteCallback {
        void onPaste();
    }
}
