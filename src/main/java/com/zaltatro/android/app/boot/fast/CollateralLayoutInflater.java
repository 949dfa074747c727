package com.zaltatro.android.app.boot.fast;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * LayoutInflater built with a null context; anything that relies on the inflater's context will
 * see null.
 */
public class CollateralLayoutInflater extends LayoutInflater {
    protected CollateralLayoutInflater() {
        super((Context) null);
    }

    /** A copy for another context is the plain inflater of that context. */
    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return LayoutInflater.from(newContext);
    }
}
