/*
 * Skin factory whose getInflater returns null for every context, whatever CollateralLayoutInflater
 * it was built with.
 */
package com.zaltatro.android.app.boot.fast;

import android.content.Context;
import android.view.LayoutInflater;

import com.zaltatro.skinlib.engine.KGSkinFactory;

class CollateralLayoutInflater$1 extends KGSkinFactory {
    CollateralLayoutInflater this$0;

    CollateralLayoutInflater$1(CollateralLayoutInflater this$0) {
    }

    @Override
    public LayoutInflater getInflater(Context context) {
        return null;
    }
}
