/*
 * Serializable source that returns one page of items, chosen by offset and limit.
 */
package com.zaltatro.pulu.main.custom;

import android.content.Context;

import java.io.Serializable;

import paging.ListPage;

public interface ICustomDataProvider extends Serializable {
    ListPage<IItem> provideData(Context context, int offset, int limit);
}
