package com.zaltatro.common.statistics.easytrace.task;

import android.content.Context;

import app.stats2.ParamList;

/**
 * Base of every easy-trace task: it holds the context it was made in and the key/value list that
 * each subclass fills in assembleKeyValueList before the task is sent.
 */
public abstract class AccountEasyTraceTask {

    protected final Context mContext;

    /**
     * Each task starts with its own empty list.
     */
    protected ParamList mKeyValueList = new ParamList();

    public AccountEasyTraceTask(Context context) {
        this.mContext = context;
    }

    protected abstract void assembleKeyValueList();
}
