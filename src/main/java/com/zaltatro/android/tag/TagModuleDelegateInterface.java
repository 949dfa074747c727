/*
 * Declares the contract for loading tag names and reporting typed tag events against an Android
 * context.
 */
package com.zaltatro.android.tag;

import android.content.Context;

import java.util.ArrayList;

public interface TagModuleDelegateInterface {
    ArrayList<String> loadTagNames(Context context);

    void reportTagEvent(Context context, int type, long id, long extra);
}
