/*
 * Static helpers that read and write search history rows through the ContentResolver at
 * SearchHistoryContract.entityUri. The optional columns keyword_index, keyword_time and
 * notice_time are probed lazily with a zero-row query and cached in static Booleans. null means
 * not yet known, and a failed probe leaves the value null so the next call retries. The query and
 * bulk-insert paths consult these checks for each row, so they touch only columns the table
 * reports. Exceptions are caught and printed or reported, and the methods fall back to false, an
 * empty list or no action.
 */
package com.zaltatro.framework.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import app.AppState;
import com.zaltatro.common.utils.CursorUtils;

import com.zaltatro.common.utils.KGLog;

import java.util.ArrayList;

public class SearchHistoryHelper {
    /**
     * Tri-state caches: null means unprobed, otherwise the result of the last successful probe.
     */
    private static Boolean hasKeywordIndex = null;
    private static Boolean hasNoticeTime = null;
    private static Boolean hasKeywordTime = null;

    /**
     * A null selection deletes every row; false means the delete threw.
     */
    public static boolean clearAll() {
        try {
            AppState.getContext().getContentResolver().delete(SearchHistoryContract.entityUri, (String) null, (String[]) null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void detectColumns() {
        Cursor cursor = null;
        try {
            // The "_id limit 0" sort order returns no rows but still exposes the column names.
            cursor = AppState.getContext().getContentResolver().query(SearchHistoryContract.entityUri, (String[]) null, (String) null, (String[]) null, "_id limit 0");
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex("keyword_index");
                // Uses > 0 rather than >= 0, so a column found at index 0 counts as absent just
                // like a missing one (-1).
                hasKeywordIndex = columnIndex > 0;
            }

            return;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

    }

    /**
     * sortOrder is passed through unchanged. If an exception occurs while iterating, it is
     * reported and the rows read so far are kept; if the query itself throws, an empty list is
     * returned.
     */
    public static SearchHistoryList querySearchHistory(String sortOrder) {
        SearchHistoryList searchHistoryList = new SearchHistoryList();
        ContentResolver contentResolver = AppState.getContext().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(SearchHistoryContract.entityUri, (String[]) null, (String) null, (String[]) null, sortOrder);
            if (cursor != null) {
                try {
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        SearchHistoryEntity searchHistoryEntity = new SearchHistoryEntity();
                        // These checks run for every row, but each one queries only until its
                        // cache is filled.
                        if (hasKeywordIndex()) {
                            searchHistoryEntity.setIndex(cursor.getInt(cursor.getColumnIndexOrThrow("keyword_index")));
                        }

                        if (hasKeywordTime()) {
                            // A failure reading an optional field loses only that field, not the
                            // row.
                            try {
                                searchHistoryEntity.setSearchTime(cursor.getLong(cursor.getColumnIndexOrThrow("keyword_time")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (hasNoticeTime()) {
                            try {
                                searchHistoryEntity.setNoticeTime(cursor.getLong(cursor.getColumnIndexOrThrow("notice_time")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // keyword is required: getColumnIndexOrThrow failing here ends the loop
                        // through the outer catch.
                        searchHistoryEntity.setName(cursor.getString(cursor.getColumnIndexOrThrow("keyword")));
                        searchHistoryList.add(searchHistoryEntity);
                    }
                } catch (Exception e) {
                    KGLog.reportError(e);
                }
            }
        } catch (Exception e) {
            KGLog.reportError(e);
            return new SearchHistoryList();
        } finally {
            CursorUtils.closeQuietly(cursor);
        }

        return searchHistoryList;
    }

    /**
     * Probes through detectColumns on first use and treats a probe that left null as false.
     */
    public static boolean hasKeywordIndex() {
        if (hasKeywordIndex == null) {
            detectColumns();
        }

        return hasKeywordIndex == null ? false : hasKeywordIndex;
    }

    /**
     * The same probe pattern, done inline; on an exception it returns false without caching, so a
     * later call tries again.
     */
    public static boolean hasNoticeTime() {
        Cursor cursor = null;
        try {
            if (hasNoticeTime == null) {
                cursor = AppState.getContext().getContentResolver().query(SearchHistoryContract.entityUri, (String[]) null, (String) null, (String[]) null, "_id limit 0");
                if (cursor != null) {
                    hasNoticeTime = cursor.getColumnIndex("notice_time") > 0;
                }
            }

            return hasNoticeTime == null ? false : hasNoticeTime;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return false;
    }

    public static boolean hasKeywordTime() {
        Cursor cursor = null;
        try {
            if (hasKeywordTime == null) {
                cursor = AppState.getContext().getContentResolver().query(SearchHistoryContract.entityUri, (String[]) null, (String) null, (String[]) null, "_id limit 0");
                if (cursor != null) {
                    hasKeywordTime = cursor.getColumnIndex("keyword_time") > 0;
                }
            }

            return hasKeywordTime == null ? false : hasKeywordTime;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return false;
    }

    /**
     * Null or empty input does nothing. Otherwise it builds one ContentValues per entity holding
     * only the detected columns and sends all of them in one bulkInsert; any exception is printed
     * and dropped.
     */
    public static void insertAll(ArrayList<SearchHistoryEntity> searchHistoryEntities) {
        if (searchHistoryEntities != null && searchHistoryEntities.size() != 0) {
            try {
                int size = searchHistoryEntities.size();
                ContentValues[] contentValues = new ContentValues[size];

                for (int i = 0; i < size; ++i) {
                    ContentValues contentValue = new ContentValues();
                    contentValue.put("keyword", searchHistoryEntities.get(i).getName());
                    if (hasKeywordIndex()) {
                        contentValue.put("keyword_index", searchHistoryEntities.get(i).getIndex());
                    }

                    if (hasKeywordTime()) {
                        contentValue.put("keyword_time", searchHistoryEntities.get(i).getSearchTime());
                    }

                    if (hasNoticeTime()) {
                        contentValue.put("notice_time", searchHistoryEntities.get(i).getNoticeTime());
                    }

                    contentValues[i] = contentValue;
                }

                AppState.getContext().getContentResolver().bulkInsert(SearchHistoryContract.entityUri, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The keyword is bound as a selection argument, and every row whose keyword equals it exactly
     * is deleted.
     */
    public static void deleteKeyword(String keyword) {
        try {
            AppState.getContext().getContentResolver().delete(SearchHistoryContract.entityUri, "keyword =?", new String[]{keyword});
        } catch (Exception e) {
            KGLog.reportError(e);
        }
    }
}
