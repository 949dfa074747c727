/*
 * Plain holder for one search-history entry: a name, an index and two timestamps, with equality
 * decided by name alone.
 */
package com.zaltatro.framework.database;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zaltatro.common.base.INoProguard;

public class SearchHistoryEntity implements INoProguard {
    private String name;
    private int index;
    private long searchTime;
    private long noticeTime;

    public SearchHistoryEntity() {
    }

    /**
     * searchTime and noticeTime keep their default of 0.
     */
    public SearchHistoryEntity(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public long getNoticeTime() {
        return noticeTime;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }

    public void setNoticeTime(long noticeTime) {
        this.noticeTime = noticeTime;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Names are compared with TextUtils.equals, so two null names also match; index and times
        // are ignored, so ("piano", 1) equals ("piano", 5). Any other type, or null, falls back to
        // identity and gives false.
        if (obj!=null && obj instanceof SearchHistoryEntity){
            return TextUtils.equals(name,((SearchHistoryEntity) obj).name);
        }else{
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
