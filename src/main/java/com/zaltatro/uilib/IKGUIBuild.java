/*
 * Fluent configuration contract for the UI library, in which each setter returns the builder so
 * calls can chain and build() ends the chain. It also declares the two listener types that the
 * setters accept.
 */
package com.zaltatro.uilib;

import android.content.Context;
import android.util.AttributeSet;

public interface IKGUIBuild {

    IKGUIBuild setImageAccessibilityListener(IImageAccessibilityListener listener);

    /**
     * true by default.
     */
    IKGUIBuild setEnabled(boolean enabled);

    void build();

    IKGUIBuild setUploadExceptionListener(IUploadExceptionListener listener);

    IKGUIBuild setAppContext(Context context);

    public interface IImageAccessibilityListener {
        void applyAccessibility(Context context, AttributeSet attrs);
    }

    public interface IUploadExceptionListener{
    }
}
