/*
 * Keeps a small sliding cache of rendered lyric-row textures for an edited video. A dedicated
 * handler thread fills the cache one row at a time, using an offscreen EGL context that shares
 * with the caller's context. Callers supply the lyric node list and paint, then query by
 * presentation time. A binary search finds the node covering that time, and its index becomes the
 * point where loading restarts after each cache flush. Queries poll the cache under a shared lock,
 * nudging the loader and sleeping briefly, while the thread appends textures. release blocks until
 * the thread has torn everything down.
 */
package com.zaltatro.shortvideo.media.effect.lyric.edit;

import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zaltatro.shortvideo.media.EglCore;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.lyric.DynamicLyricParamNode;
import com.zaltatro.shortvideo.media.effect.lyric.DynamicLyricTools;
import com.zaltatro.shortvideo.media.effect.lyric.LyricPositionRowInfo;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.util.ArrayList;
import java.util.List;

public class EditLyricLoad {
    public final static String TAG = EditLyricLoad.class.getSimpleName();

    /**
     * Context that the loader thread's EGL context shares with, so textures uploaded there can be
     * used by the caller's context; set by init before MSG_INIT is handled.
     */
    private EGLContext mSharedContext = null;

    private List<DynamicLyricParamNode> mDynamicLyricParamNodeList = null;

    /**
     * Mirrors the node list size and bounds the loading index; it is updated only together with a
     * non-empty list.
     */
    private int mParamLen = 0;

    /**
     * Cached rows whose textures are already uploaded, guarded by mLock and capped at
     * MAX_LYRIC_CACHE_RENDER_ROWINFO_NUM entries.
     */
    private List<LyricPositionRowInfo> mLyricPositionRowInfoList = null;

    /**
     * Serializes cache reads on the caller's thread with the load and flush steps on the lyric
     * thread.
     */
    private Object mLock = new Object();

    private Object mInitReady = new Object();

    private Object mReleaseSyncLock = new Object();

    private EglCore mEglCore = null;

    private EGLSurface mEglSurface = null;

    private LyricThread mLyricThread = null;

    /**
     * Index of the next node to load; each flush rewinds it to mFindIndex.
     */
    private int mCurrentIndex = 0;

    /**
     * Index of the node found by the latest successful binary search.
     */
    private int mFindIndex = 0;

    private Paint mPaint = null;

    /**
     * Last time that a node covered; it is reused to refill the cache when the list or paint
     * changes.
     */
    private long mCurrentPts = 0;

    /**
     * Once the cache holds this many rows, loading stops until a flush clears it.
     */
    private static final int MAX_LYRIC_CACHE_RENDER_ROWINFO_NUM = 5;

    /**
     * Sets a default white, 40px, bold, anti-aliased paint and starts the lyric thread at once, so
     * its handler exists before any other method posts to it.
     */
    public EditLyricLoad() {
        mLyricPositionRowInfoList = new ArrayList<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(8);
        mPaint.setTextSize(40);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setFakeBoldText(true);
        mLyricThread = new LyricThread(LyricThread.class.getSimpleName());
        mLyricThread.start();
    }

    /**
     * Should run before any query, because loads on newer SDK levels make the thread's EGL surface
     * current and the surface is created only by MSG_INIT.
     */
    public void init(EGLContext sharedContext) {
        mSharedContext = sharedContext;
        mLyricThread.init();
        MediaEffectLog.i(TAG, "init");
    }

    /**
     * A null or empty list is ignored entirely, paint included. The flush is queued before the
     * list is swapped, and it also cancels pending loads. Re-querying at pts then refills the
     * cache starting from the row that covers pts.
     */
    public void initDynamicLyricParamNodeListAndPaint(List<DynamicLyricParamNode> list, Paint paint, long pts) {
        if (null != list && list.size() > 0) {
            MediaEffectLog.i(TAG, "initDynamicLyricParamNodeListAndPaint");
            mParamLen = list.size();
            mLyricThread.releaseResource();
            mDynamicLyricParamNodeList = list;
            if (null != paint) {
                mPaint = paint;
            }
            GetLyricPositionRowInfo(pts);
        }
    }

    /**
     * Same as the method above, but it keeps the current paint and refills from the last located
     * time.
     */
    public void setDynamicLyricParamNodeList(List<DynamicLyricParamNode> list) {
        if (null != list && list.size() > 0) {
            MediaEffectLog.i(TAG, "setDynamicLyricParamNodeList");
            mParamLen = list.size();
            mLyricThread.releaseResource();
            mDynamicLyricParamNodeList = list;
            GetLyricPositionRowInfo(mCurrentPts);
        }
    }

    /**
     * A changed paint makes every cached texture stale, so the cache is flushed and refilled from
     * the last located time.
     */
    public void setPaint(Paint paint) {
        if (null != paint && !mPaint.equals(paint)) {
            MediaEffectLog.i(TAG, "setPaint paint=" + paint);
            mPaint = paint;
            mLyricThread.releaseResource();
            if (null != mDynamicLyricParamNodeList && mDynamicLyricParamNodeList.size() > 0) {
                GetLyricPositionRowInfo(mCurrentPts);
            }
        }
    }

    /**
     * Returns a textured row covering pts, or null when pts is negative, no list is set, or no
     * node covers pts. On a cache miss it retries up to 20 times, each time asking for one more
     * load and sleeping 10 ms, so the caller can block for about 200 ms.
     */
    public LyricPositionRowInfo GetLyricPositionRowInfo(long pts) {
        if (pts >= 0) {
            if (mDynamicLyricParamNodeList != null && mDynamicLyricParamNodeList.size() > 0) {
                if (mParamLen <= 0) {
                    return null;
                }
                // A hit also records mFindIndex, which the next flush uses as the restart point.
                if (commonBinarySearch(pts)) {
                    mCurrentPts = pts;
                    LyricPositionRowInfo lyricPositionRowInfo = GetLyricPositionRowInfoInternal(pts);
                    int currentTryFindCount = 0;
                    int maxTryFindCount = 20;
                    while (null == lyricPositionRowInfo && currentTryFindCount < maxTryFindCount) {
                        mLyricThread.loadResource();
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            MediaEffectLog.e(TAG, "GetLyricPositionRowInfo error=" + e.getMessage());
                            return lyricPositionRowInfo;
                        }
                        lyricPositionRowInfo = GetLyricPositionRowInfoInternal(pts);
                        if (null != lyricPositionRowInfo) {
                            // The non-null result ends the loop through its condition, without
                            // counting another attempt.
                            continue;
                        }
                        // A full cache, or a load index past the last node, with still no match
                        // means the wanted row lies outside the window. Flushing restarts loading
                        // at mFindIndex. Example: the cache holds rows 3 to 7 and pts falls in row
                        // 12, so after the flush mCurrentIndex becomes 12.
                        if (mLyricPositionRowInfoList.size() >= MAX_LYRIC_CACHE_RENDER_ROWINFO_NUM || mCurrentIndex >= mParamLen) {
                            MediaEffectLog.i(TAG, "GetLyricPositionRowInfo send releaseResource msg"
                                    + " size=" + mLyricPositionRowInfoList.size()
                                    + " mCurrentIndex=" + mCurrentIndex
                                    + " mFindIndex=" + mFindIndex
                                    + " mParamLen=" + mParamLen
                                    + " pts=" + pts
                                    + " currentTryFindCount=" + currentTryFindCount
                                    + " lyricPositionRowInfo=" + lyricPositionRowInfo);
                            mLyricThread.releaseResource();
                        }
                        currentTryFindCount++;
                    }
                    return lyricPositionRowInfo;
                }
            }
        }
        return null;
    }

    /**
     * Scans the cache in insertion order and matches only rows that already have a texture. Both
     * bounds are inclusive, so a pts on a shared boundary returns whichever row was cached first.
     */
    private LyricPositionRowInfo GetLyricPositionRowInfoInternal(long pts) {
        synchronized (mLock) {
            for (int i = 0; i < mLyricPositionRowInfoList.size(); i++) {
                LyricPositionRowInfo lyricPositionRowInfo = mLyricPositionRowInfoList.get(i);
                if (pts >= lyricPositionRowInfo.mStartTime
                        && pts <= lyricPositionRowInfo.mEndTime) {
                    if (null != lyricPositionRowInfo.mTextureInfo) {
                        return lyricPositionRowInfo;
                    }
                }
            }
            if (null != mLyricPositionRowInfoList && mLyricPositionRowInfoList.size() > 0) {
                MediaEffectLog.i(TAG, "GetLyricPositionRowInfoInternal pts=" + pts
                        + " startTime=" + mLyricPositionRowInfoList.get(0).mStartTime
                        + " endTime=" + mLyricPositionRowInfoList.get(mLyricPositionRowInfoList.size()-1).mEndTime);
            } else {
                MediaEffectLog.i(TAG, "GetLyricPositionRowInfoInternal pts=" + pts
                        + " mLyricPositionRowInfoList is null");
            }
            return null;
        }
    }

    /**
     * Assumes nodes are sorted by start time and do not overlap. Example with nodes [0,1000],
     * [1000,2500], [2600,4000]: pts 2550 finds mid 1 ending before it, so low becomes 2; mid 2
     * starts after it, so high becomes 1, and the search returns false for the gap. pts 1000
     * matches node 1 at the first probe.
     */
    private boolean commonBinarySearch(long pts) {
        int mid;
        int low = 0;
        int high = mDynamicLyricParamNodeList.size() - 1;
        while (low <= high) {
            mid = (low + high) / 2;
            DynamicLyricParamNode node = mDynamicLyricParamNodeList.get(mid);
            if (node.startTime > pts) {
                high = mid-1;
            } else {
                if (node.endTime < pts) {
                    low = mid + 1;
                } else {
                    mFindIndex = mid;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Blocks until the lyric thread handles MSG_RELEASE, so it must not be called from that
     * thread.
     */
    public void release() {
        MediaEffectLog.i(TAG, "release begin");
        if (null == mReleaseSyncLock) {
            return;
        }
        synchronized (mReleaseSyncLock) {
            try {
                // The message is posted while this lock is held, and the lyric thread cannot
                // notify until wait releases the monitor, so the wakeup cannot be lost.
                if (null != mLyricThread) {
                    mLyricThread.release();
                }
                // Waits for releaseInternal on the lyric thread to notify; it sets the lock field
                // to null afterwards, so a later release call returns at once.
                mReleaseSyncLock.wait();
            } catch (InterruptedException e) {
                MediaEffectLog.e(TAG, "release error=" + e.toString());
            }
        }
        MediaEffectLog.i(TAG, "release end");
    }

    /**
     * Runs on the lyric thread. The 540x960 offscreen surface only gives the shared context a
     * current surface for texture uploads.
     */
    private void eglSetup() {
        mEglCore = new EglCore(mSharedContext, EglCore.FLAG_RECORDABLE | EglCore.FLAG_TRY_GLES3);
        mEglSurface = mEglCore.createOffscreenSurface(540, 960);
        mEglCore.makeCurrent(mEglSurface);
    }

    /**
     * Renders the node at mCurrentIndex into a bitmap with the current paint and white colour,
     * uploads it as a texture, drops the bitmap reference and appends the row. The whole step runs
     * under mLock, so queries never see a row without its texture.
     */
    private void loadResouceReal() {
        synchronized (mLock) {
            List<DynamicLyricParamNode> list = mDynamicLyricParamNodeList;
            if (mCurrentIndex >= list.size()) {
                return;
            }
            DynamicLyricParamNode dynamicLyricParamNode = list.get(mCurrentIndex);
            LyricPositionRowInfo lyricPositionRowInfo = DynamicLyricTools.getLyricPositionRowInfo(dynamicLyricParamNode, mPaint,
                    0xFFFFFFFF);
            lyricPositionRowInfo.mTextureInfo = new TextureInfo();
            OpenGlUtils.loadTexture(lyricPositionRowInfo.mBitmap, lyricPositionRowInfo.mTextureInfo);
            lyricPositionRowInfo.mBitmap = null;
            mLyricPositionRowInfoList.add(lyricPositionRowInfo);
            MediaEffectLog.i(TAG, "loadResouceReal lyric=" + DynamicLyricTools.rowToString(dynamicLyricParamNode.row)
                    + " mCurrentIndex=" + mCurrentIndex
                    + " mFindIndex=" + mFindIndex
                    + " size=" + mLyricPositionRowInfoList.size()
                    + " startTime=" + lyricPositionRowInfo.mStartTime
                    + " endTime=" + lyricPositionRowInfo.mEndTime);
            mCurrentIndex++;
        }
    }

    /**
     * All EGL and GL work runs on this thread, the only one where the offscreen context is
     * current; the public methods only post messages to it.
     */
    private class LyricThread extends HandlerThread implements Handler.Callback {

        private Handler mHandler;

        private static final int MSG_INIT = 0x01;

        private static final int MSG_LOAD_RESOURCE = 0x02;

        private static final int MSG_RELEASE_RESOURCE = 0x03;

        private static final int MSG_RELEASE = 0x04;

        public LyricThread(String name) {
            super(name);
        }

        /**
         * The handler is created after super.start(), because getLooper waits until the thread's
         * looper exists.
         */
        @Override
        public synchronized void start() {
            super.start();
            mHandler = new Handler(getLooper(), this);
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT:
                    initInternal();
                    break;
                case MSG_LOAD_RESOURCE:
                    // Re-binds the offscreen surface before each load on API level 31 (S) and
                    // above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        mEglCore.makeCurrent(mEglSurface);
                    }
                    loadResourceInternal();
                    break;
                case MSG_RELEASE_RESOURCE:
                    releaseResourceInternal();
                    break;
                case MSG_RELEASE:
                    releaseInternal();
                    // quit ends the looper after teardown, so the thread exits and later posts are
                    // not processed.
                    interrupt();
                    quit();
                    break;
            }
            return true;
        }

        private void initInternal() {
            eglSetup();
            synchronized (mInitReady) {
                mInitReady.notify();
            }
        }

        /**
         * Loads one row per message and then reposts itself, so flush and release messages can
         * interleave between rows. Loading stops once the cache is full or the index passes the
         * last node. Removing before sending keeps at most one load pending.
         */
        private void loadResourceInternal() {
            if (mLyricPositionRowInfoList.size() < MAX_LYRIC_CACHE_RENDER_ROWINFO_NUM
                    && mCurrentIndex >= 0
                    && mCurrentIndex <= mParamLen - 1) {
                loadResouceReal();
                mHandler.removeMessages(MSG_LOAD_RESOURCE);
                mHandler.sendEmptyMessage(MSG_LOAD_RESOURCE);
            }
        }

        /**
         * Textures are deleted while the context is still current, before the surface and context
         * are released; the waiting caller is woken last.
         */
        private void releaseInternal() {
            releaseResourceInternal();
            if (null != mEglCore) {
                mEglCore.releaseSurface(mEglSurface);
                mEglCore.release();
            }
            if (null != mReleaseSyncLock) {
                synchronized (mReleaseSyncLock) {
                    if (null != mReleaseSyncLock) {
                        mReleaseSyncLock.notify();
                        mReleaseSyncLock = null;
                    }
                }
            }
            MediaEffectLog.i(TAG, "releaseInternal");
        }

        /**
         * Deletes every texture except id -1, then clears the cache. Outside the lock it rewinds
         * the load index to the last found node, so refilling starts at the row currently wanted.
         */
        private void releaseResourceInternal() {
            synchronized (mLock) {
                if (null != mLyricPositionRowInfoList && mLyricPositionRowInfoList.size() > 0) {
                    MediaEffectLog.i(TAG, "releaseResourceInternal begin"
                            + " size=" + mLyricPositionRowInfoList.size());
                    for (int i = 0; i < mLyricPositionRowInfoList.size(); i++) {
                        LyricPositionRowInfo lyricPositionRowInfo = mLyricPositionRowInfoList.get(i);
                        if (null != lyricPositionRowInfo) {
                            if (null != lyricPositionRowInfo.mTextureInfo) {
                                if (lyricPositionRowInfo.mTextureInfo.mTextureID != -1) {
                                    OpenGlUtils.deleteTexture(lyricPositionRowInfo.mTextureInfo.mTextureID);
                                }
                            }
                        }
                    }
                    mLyricPositionRowInfoList.clear();
                    MediaEffectLog.i(TAG, "releaseResourceInternal end");
                }
            }
            mCurrentIndex = mFindIndex;
        }

        public void init() {
            mHandler.removeMessages(MSG_INIT);
            mHandler.sendEmptyMessage(MSG_INIT);
        }

        public void loadResource() {
            mHandler.removeMessages(MSG_LOAD_RESOURCE);
            mHandler.sendEmptyMessage(MSG_LOAD_RESOURCE);
        }

        /**
         * Pending loads are cancelled so that no load of the old list or paint runs before the
         * flush.
         */
        public void releaseResource() {
            mHandler.removeMessages(MSG_LOAD_RESOURCE);
            mHandler.removeMessages(MSG_RELEASE_RESOURCE);
            mHandler.sendEmptyMessage(MSG_RELEASE_RESOURCE);
        }

        /**
         * Cancels all queued work so teardown is the next thing the thread does.
         */
        public void release() {
            mHandler.removeMessages(MSG_LOAD_RESOURCE);
            mHandler.removeMessages(MSG_RELEASE_RESOURCE);
            mHandler.removeMessages(MSG_RELEASE);
            mHandler.sendEmptyMessage(MSG_RELEASE);
        }
    }
}
