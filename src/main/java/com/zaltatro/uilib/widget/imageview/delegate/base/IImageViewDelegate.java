package com.zaltatro.uilib.widget.imageview.delegate.base;

import android.widget.ImageView;

import com.zaltatro.uilib.widget.baseDelegate.IViewDelegate;

/**
 * Image view delegate (ViewDelegateFactory.createImageViewDelegates).
 */
public interface IImageViewDelegate extends IViewDelegate<ImageView> {
}
