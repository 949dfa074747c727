/*
 * Supplies the projection, the selection clause and its arguments for a ContentProvider query.
 */
package com.zaltatro.android.gallery.data;

/**
 * 过滤 Provider 的查询条件
 */
public interface ProviderSelection {
    String[] getProjection();

    String getSelection();

    String[] getSelectionArgs();
}
