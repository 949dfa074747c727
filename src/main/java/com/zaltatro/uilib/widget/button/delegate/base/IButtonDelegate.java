/*
 * Narrows the view delegate contract to Button and adds tintDrawable, which maps one drawable to
 * another.
 */
package com.zaltatro.uilib.widget.button.delegate.base;

import android.graphics.drawable.Drawable;
import android.widget.Button;

import com.zaltatro.uilib.widget.baseDelegate.IViewDelegate;

public interface IButtonDelegate extends IViewDelegate<Button> {
    Drawable tintDrawable(Drawable drawable);
}
