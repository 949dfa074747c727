/*
 * Presenter contract for search history: load it, delete one keyword, or clear everything, with
 * results pushed to an ISearchHistoryView.
 */
package com.zaltatro.android.netmusic.search.history;

import com.zaltatro.android.app.common.base.BasePresenter;

public interface ISearchHistoryPresenter extends BasePresenter<ISearchHistoryView> {
    void clearHistory();

    void deleteHistory(String keyword);

    void loadHistory();
}
