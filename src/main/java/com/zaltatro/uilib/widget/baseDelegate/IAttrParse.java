package com.zaltatro.uilib.widget.baseDelegate;

import android.content.res.TypedArray;

import java.util.List;

/**
 * Maps styled attributes to view delegates.
 */
public interface IAttrParse {

    <E extends IViewDelegate> E getCommonDelegate(Class<E> clazz);

    /**
     * Create view's delegate for include attrs set
     */
    <T extends IViewDelegate> List<T> getDelegates(TypedArray typedArray);
}
