/*
 * Splits large ContentProvider work into chunks of getBatchSize() items, so that each provider
 * call carries at most that many. applyBatch2 runs its chunks one after another and gathers their
 * results. bulkInsertBatched either does the same or, when concurrent is set, builds one Rx
 * observable per chunk, runs them on the io scheduler, waits on a latch and sums their counts.
 * Exceptions caught around the whole run are reported through DebugLog, and the caller receives
 * what was collected before the failure.
 */
package app.database2;

import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.database.KugouMedia.KugouMedia;
import com.zaltatro.framework.database.PlaylistSongProfile;

import app.util6.SubscriptionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import logging2.AppLogger;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import user.EnvManager;

/**
 * 功能：数据库批量操作工具类
 */

public class DbBatchUtil {
    /**
     * Uses the default authority constant from the framework media database.
     */
    public static ArrayList<ContentProviderResult> applyBatchDefault(Context context, ArrayList<ContentProviderOperation> operations) {
        return applyBatch2(KugouMedia.authority, context, operations);
    }
    /**
     * Returns the results of all chunks in order. A null or empty list, or a failure in the first
     * chunk, yields an empty list. If a later chunk throws, earlier chunks stay applied, their
     * results are returned and no further chunks run.
     */
    @SuppressLint({"NewApi"})
    public static ArrayList<ContentProviderResult> applyBatch2(String authority, Context context, ArrayList<ContentProviderOperation> operations) {
        ArrayList<ContentProviderResult> results = new ArrayList<>();
        int batchSize = getBatchSize(false);
        if (operations != null) {
            try {
                if (operations.size() > 0) {
                    // A list no longer than batchSize, or a batchSize of -1, goes to the provider
                    // in one applyBatch call.
                    if (operations.size() > batchSize && batchSize != -1) {
                        // Example with batchSize 500 and 1200 operations: fullBatches is 2 and
                        // batchCount is 3, and the chunks cover indexes 0 to 499, 500 to 999 and
                        // 1000 to 1199. With exactly 1000 operations the third chunk holds 0
                        // operations.
                        int size = operations.size();
                        int fullBatches = size / batchSize;
                        // 最后一批放剩余部分
                        int batchCount = fullBatches + 1;
                        for (int batchIndex = 0; batchIndex < batchCount; batchIndex++) {
                            ArrayList<ContentProviderOperation> batch = new ArrayList<>();
                            int batchInsertCount;
                            // Only the last chunk takes the remainder, size minus fullBatches *
                            // batchSize; every other chunk takes exactly batchSize.
                            if (batchCount == batchIndex + 1) {
                                batchInsertCount = size - (fullBatches * batchSize);
                            } else {
                                batchInsertCount = batchSize;
                            }
                            // Copies the contiguous slice that starts at batchIndex * batchSize,
                            // so the chunks keep the original order of operations.
                            for (int index = batchIndex * batchSize; index < (batchIndex * batchSize) + batchInsertCount; index++) {
                                batch.add(operations.get(index));
                            }
                            // Each chunk is a separate applyBatch call. Its results are appended
                            // in chunk order, so they line up with the operations list.
                            results.addAll(toResultList(context.getContentResolver().applyBatch(authority, batch)));
                        }
                    } else {
                        results.addAll(toResultList(context.getContentResolver().applyBatch(authority, operations)));
                    }
                }
            } catch (Throwable th) {
                // Any Throwable, including the OperationApplicationException or RemoteException
                // that applyBatch can throw, is reported and swallowed.
                DebugLog.reportError(th);
            }
        }
        return results;
    }
    /**
     * Copies the provider's result array into a list in the same order, so it can be appended with
     * addAll.
     */
    private static ArrayList<ContentProviderResult> toResultList(ContentProviderResult[]
                                                                         providerResults) {
        ArrayList<ContentProviderResult> resultList = new ArrayList<>();
        for (int i = 0; i < providerResults.length; i++) {
            resultList.add(providerResults[i]);
        }
        return resultList;
    }

    /**
     * Sequential bulk insert with the default chunking.
     */
    public static int bulkInsert2(Context context, Uri uri, ContentValues[] values) {
        return bulkInsertBatched(context, uri, values, false);
    }

    /**
     * Returns the sum of the row counts that each bulkInsert call reports. Null or empty values
     * return 0 without touching the provider.
     */
    public static int bulkInsertBatched(Context context, Uri uri, ContentValues[] values, boolean concurrent) {
        int batchSize = getBatchSize(concurrent);
        SystemClock.elapsedRealtime();
        int insertedCount = 0;
        if (values != null) {
            try {
                if (values.length > 0) {
                    // Chunk bounds follow the same arithmetic as applyBatch2: 1200 values at 500
                    // per chunk give chunks of 500, 500 and 200.
                    if (values.length > batchSize && batchSize != -1) {
                        int length = values.length;
                        int fullBatches = length / batchSize;
                        int batchCount = fullBatches + 1;
                        if (DebugLog.loggingActive) {
                            DebugLog.logDebugWithPrefix("jdoe_fav_fast_bath_insert", "values_size: " + length + ",bath_size:" + batchCount);
                        }
                        // Concurrent path: each chunk becomes an observable keyed by its index.
                        // Chunks may finish in any order, which does not matter because only the
                        // sum of their counts is kept.
                        if (concurrent) {
                            HashMap hashMap = new HashMap<>();
                            for (int batchIndex = 0; batchIndex < batchCount; batchIndex++) {
                                int batchInsertCount;
                                if (batchCount == batchIndex + 1) {
                                    batchInsertCount = length - (fullBatches * batchSize);
                                } else {
                                    batchInsertCount = batchSize;
                                }
                                ContentValues[] batchValues = new ContentValues[batchInsertCount];
                                for (int index = 0; index < batchInsertCount; index++) {
                                    batchValues[index] = values[(batchIndex * batchSize) + index];
                                }
                                hashMap.put(batchIndex, createBulkInsertObservable(uri, context, batchValues, batchIndex));
                            }
                            // Counts arrive from io threads, so they are collected in a
                            // synchronized list.
                            List synchronizedList = Collections.synchronizedList(new ArrayList<>());
                            // The latch is released once, by onCompleted after every chunk has
                            // emitted or by onError. Each chunk maps its own failure to 0 through
                            // onErrorReturn, so one failing chunk does not end the merge early.
                            CountDownLatch latch = new CountDownLatch(1);
                            Subscription subscription = Observable.merge((Iterable<Observable<Integer>>) hashMap.values())
                                    .subscribe(count -> synchronizedList.add(count), e -> latch.countDown(), () -> latch.countDown());
                            // This waits until every chunk has reported its count.
                            latch.await();
                            // Summed only after await returns, so every count added before
                            // completion is included; a chunk that failed contributes 0.
                            Iterator iterator = synchronizedList.iterator();
                            insertedCount = 0;
                            while (iterator.hasNext()) {
                                insertedCount += ((Integer) iterator.next()).intValue();
                            }
                            // Releases the merged subscription and empties the per-call
                            // collections once the sum is known.
                            SubscriptionUtils.unsubscribeAll(new Subscription[]{subscription});
                            synchronizedList.clear();
                            hashMap.clear();
                        } else {
                            // Sequential path: chunks are inserted one after another on the
                            // calling thread. An exception in a later chunk leaves the earlier
                            // rows inserted and skips the rest, and the count so far is returned.
                            insertedCount = 0;
                            for (int batchIndex = 0; batchIndex < batchCount; batchIndex++) {
                                int batchInsertCount;
                                if (batchCount == batchIndex + 1) {
                                    batchInsertCount = length - (fullBatches * batchSize);
                                } else {
                                    batchInsertCount = batchSize;
                                }
                                ContentValues[] batchValues = new ContentValues[batchInsertCount];
                                for (int index = 0; index < batchInsertCount; index++) {
                                    batchValues[index] = values[(batchIndex * batchSize) + index];
                                }
                                int bulkInsert = context.getContentResolver().bulkInsert(uri, batchValues);
                                insertedCount += bulkInsert;
                                if (DebugLog.loggingActive) {
                                    DebugLog.logDebugWithPrefix("jdoe_fav_fast_bath_insert", "batch_i: " + batchIndex + ",effect_count:" + bulkInsert + ",returnValue_count:" + insertedCount);
                                }
                            }
                        }
                    } else {
                        // Small inputs, or a batchSize of -1, go through a single bulkInsert call.
                        insertedCount = context.getContentResolver().bulkInsert(uri, values);
                    }
                }
            } catch (Exception e) {
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix("jdoe_fav_fast_bath_insert_error", "error:" + e.getMessage() + ",returnValue_count:" + insertedCount);
                }
                // For inserts into PlaylistSongProfile.contentUriWithClass, compared by reference,
                // the failure is also logged and recorded with the value count and current user id
                // before the general report.
                if (uri == PlaylistSongProfile.contentUriWithClass) {
                    AppLogger.info("DBBatchUtil", "添加歌曲到收藏列表数据操作异常 " + Log.getStackTraceString(e));
                    ERM.getInstance().recordMessage(11367342, "db size:" + values.length + ",uid:" + EnvManager.getUserId());
                }
                DebugLog.reportError(e);
            }
        }
        if (DebugLog.isDebugEnabled() && values != null && values.length > 0 && concurrent) {
            SystemClock.elapsedRealtime();
        }
        return insertedCount;
    }
    /**
     * Returns 500 for both modes; the callers treat -1 as no chunking.
     */
    private static int getBatchSize(boolean concurrent) {
        return 500;
    }
    /**
     * Builds a cold observable for one chunk. Subscribing moves the work to Schedulers.io(), runs
     * doBulkInsert there and turns any error into a count of 0.
     */
    private static Observable<Integer> createBulkInsertObservable(Uri uri, Context context, ContentValues[] values, int batchIndex) {
        return Observable.just(values).subscribeOn(Schedulers.io()).map(batchValues -> doBulkInsert(batchIndex, context, uri, batchValues)).onErrorReturn(e -> resultZeroOnError(e));
    }

    /**
     * Renames the io worker thread after the chunk index so the chunk can be told apart in thread
     * dumps and logs, then performs the chunk's insert.
     */
    private static Integer doBulkInsert(int batchIndex, Context context, Uri uri, ContentValues[] values) {
        Thread.currentThread().setName("createBulkInsertObservable:" + batchIndex);
        return context.getContentResolver().bulkInsert(uri, values);
    }

    /**
     * Error fallback for a chunk. The throwable is dropped, so a failure shows only as a lower
     * total.
     */
    private static Integer resultZeroOnError(Throwable e) {
        return 0;
    }

}
