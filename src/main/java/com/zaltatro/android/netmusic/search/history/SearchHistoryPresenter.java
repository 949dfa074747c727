/*
 * Keeps search history in the shared FilterManager.historyList, which is backed by a cache file
 * and by database rows through SearchHistoryHelper. The presenter pushes snapshots of that list to
 * the attached view. loadHistory reloads the list off the main thread and delivers an array to the
 * view. deleteHistory and clearHistory change storage, the list and the stored history count
 * together. attachView must be called before clearHistory, or before a deleteHistory that removes
 * the last keyword, because both call the view without a null check.
 */
package com.zaltatro.android.netmusic.search.history;

import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.framework.database.SearchHistoryHelper;

import filter.FilterManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchHistoryPresenter implements ISearchHistoryPresenter {
    private ISearchHistoryView view;

    private void clearCacheFiles() {
        // The cache file and database rows are removed on a pool thread, so clearHistory clears
        // the in-memory list and refreshes the view before the disk deletion finishes.
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                if (FileUtil.isExist(GlobalEnv.SEARCH_HISTORY_CACHE_PATH)) {
                    FileUtil.deleteFile(GlobalEnv.SEARCH_HISTORY_CACHE_PATH);
                }
                SearchHistoryHelper.clearAll();
            }
        });
    }

    private void onLoadFinished() {
    }

    @Override
    public void attachView(ISearchHistoryView view) {
        this.view = view;
    }

    @Override
    public void clearHistory() {
        // Storage, the shared list and the saved count are all reset, so a later load does not
        // bring cleared keywords back.
        clearCacheFiles();
        FilterManager.historyList.clear();
        CommonSettingPrefs.getInstance().setExistHistoryCacheNum(0);
        // The list is empty at this point, so the view receives a zero-length array;
        // SearchHistoryView then hides itself.
        String[] arr = new String[FilterManager.historyList.size()];
        view.showHistory(FilterManager.historyList.toArray(arr));
    }

    @Override
    public void deleteHistory(String keyword) {
        // This runs synchronously on the caller's thread, unlike the asynchronous clearing in
        // clearHistory.
        SearchHistoryHelper.deleteKeyword(keyword);
        FilterManager.historyList.remove(keyword);
        final int size = FilterManager.historyList.size();
        CommonSettingPrefs.getInstance().setExistHistoryCacheNum(size);

        // The view is refreshed only when the last keyword is gone. Otherwise SearchHistoryView
        // has already removed the item's layout itself in deleteHistoryItem.
        if (size == 0) {
            String[] arr = new String[FilterManager.historyList.size()];
            view.showHistory(FilterManager.historyList.toArray(arr));
        }
    }


    @Override
    public void loadHistory() {
        // A single dummy value starts the chain. The io and main-thread schedulers are passed to T
        // and C around the map step, and a failure is sent to KGLog.reportError instead of the
        // view.
        Observable.just("")
                .T(Schedulers.io())
                .map(new Func1<String, String[]>() {
                    @Override
                    public String[] call(String s) {
                        // FilterManager is reloaded and historyList is copied into an array, so
                        // the subscriber gets a snapshot and not the live list.
                        FilterManager.load();
                        String[] arr = new String[FilterManager.historyList.size()];
                        return FilterManager.historyList.toArray(arr);
                    }

                })
                .C(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String[]>() {
                    @Override
                    public void call(String[] strings) {
                        // The view may not be attached when the result arrives; in that case the
                        // array is dropped.
                        if (view != null) {
                            view.showHistory(strings);
                        }
                        onLoadFinished();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KGLog.reportError(throwable);
                    }
                });

    }
}
