/*
 * Supplies pages of a collect list, keyed by list id, version, start page and page size. It also
 * lets callers subscribe to list changes with a Long-taking listener, and the opaque object that
 * subscription returns is later handed back through applyData.
 */
package com.zaltatro.pulu.collect.provider;

import android.content.Context;

import com.zaltatro.pulu.collect.bean.ICollectListPage;

import java.io.Serializable;

import rx.functions.Action1;

public interface ICollectListDataProvider extends Serializable {
    Object subscribeListChanges(Action1<Long> listener);

    void applyData(Object listChangesSub);

    ICollectListPage createPage(Context context, long listId, long listVersion, int startPage, int pageSize);
}
