/*
 * View contract that receives the current search-history keywords as an array to display.
 */
package com.zaltatro.android.netmusic.search.history;

import com.zaltatro.android.app.common.base.BaseView;

public interface ISearchHistoryView extends BaseView<ISearchHistoryPresenter> {
    void showHistory(String[] history);
}
