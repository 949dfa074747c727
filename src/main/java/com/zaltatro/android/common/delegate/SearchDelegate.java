/*
 * Declares the search calls a screen makes: cancel, hide keyboard, init, initView and a
 * search-mode query. Each method writes a debug line with the "cleancode" prefix. isInSearchMode
 * always returns false, so callers act as if search is off. It is built with no host, and its
 * nested interfaces declare no methods.
 */
package com.zaltatro.android.common.delegate;

import android.view.View;

import com.zaltatro.common.utils.DebugLog;

public class SearchDelegate extends AbstractDelegate {

    protected SearchDelegate() {
        super((DelegateFragment) null);
    }

    /**
     * 取消搜索
     */
    public void cancelSearch() {
        DebugLog.logDebugWithPrefix("cleancode", "SearchDelegate#cancleSearch");
    }

    public void hideKeyboard() {
        DebugLog.logDebugWithPrefix("cleancode", "SearchDelegate#hideKeyboard");
    }

    public void init() {
        DebugLog.logDebugWithPrefix("cleancode", "SearchDelegate#init");
    }

    public void initView(View view) {
        DebugLog.logDebugWithPrefix("cleancode", "SearchDelegate#init");
    }

    public boolean isInSearchMode() {
        DebugLog.logDebugWithPrefix("cleancode", "SearchDelegate#isInSearchMode");
        return false;
    }

    public interface SearchBtnClickListener {
    }

    public interface SearchOperationCallback {
    }

    public interface SearchRecyclerClickListener {
    }

    public interface OnSearchDelegateListener {
    }
}
