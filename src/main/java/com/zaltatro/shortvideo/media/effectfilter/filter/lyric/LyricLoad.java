/*
 * Builds lyric-row textures on a background HandlerThread and hands them to a render caller by
 * presentation time. The constructor parses the lyric parameters into a node list and starts the
 * thread. init must then run so the thread creates its own EGL context, sharing the caller's, and
 * makes an offscreen surface current before any texture is uploaded. GetLyricRenderRowInfo
 * binary-searches the node list for the current time, then polls a cache of at most five loaded
 * rows. While polling it asks the thread to load more rows, and when the cache is full or used up
 * it flushes every texture and restarts loading from the found row. mLock guards that cache, which
 * both threads share.
 */
package com.zaltatro.shortvideo.media.effectfilter.filter.lyric;

import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.zaltatro.shortvideo.media.effectfilter.EglCore;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.DynamicLyricParamNode;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.LyricAnalysisParam;

import java.util.ArrayList;
import java.util.List;

public class LyricLoad {
    public static final String TAG = "LyricLoad";

    /**
     * Cap on cached rows. loadResourceInternal stops loading once the cache holds this many, and
     * GetLyricRenderRowInfo treats reaching it as the signal to flush and reload.
     */
    private static final int MAX_LYRIC_CACHE_RENDER_ROWINFO_NUM = 5;

    /**
     * Assigned by init just before the init message is posted, so eglSetup on the loader thread
     * shares textures with this context.
     */
    private EGLContext mSharedContext = null;

    // 歌词参数列表解析
    private List<DynamicLyricParamNode> mDynamicLyricParamNodeList = null;

    //歌词参数个数
    private int mParamLen = 0;

    //歌词加载队列
    private List<LyricRenderRowInfo> mLyricRenderRowInfoList = null;

    //歌词加载同步锁
    private Object mLock = new Object();

    /**
     * Notified once the loader thread has finished EGL setup.
     */
    private Object mInitReady = new Object();

    /**
     * Notified once at the end of releaseInternal, then nulled so that a later release run skips
     * the notify.
     */
    private Object mReleaseSyncLock = new Object();

    // EGL
    private EglCore mEglCore = null;

    /**
     * Made current on the loader thread so that texture uploads and deletes there have a context.
     */
    private EGLSurface mEglSurface = null;

    //加载歌词纹理线程
    private LyricThread mLyricThread = null;

    //下一个要加载的歌词index
    private int mCurrentIndex = 0;

    //当前找到的歌词index
    private int mFindIndex = 0;

    //surface大小
    private int mSurfaceWidth = 0;

    /**
     * Together with mSurfaceWidth, passed to getCoordInfoList to lay out rows. Set by init or
     * setSurfaceSize.
     */
    private int mSurfaceHeight = 0;

    //动态歌词模式
    private int mShowMode = 0;

    //字体文件路径
    private String mTypefaceFilePath = null;

    //歌词多行模式，单行模式或者多行模式
    private int mMultiLineMode = 0;

    /**
     * The node list and mParamLen are fixed here. The thread starts at once so its Handler exists
     * before any public method posts to it.
     */
    public LyricLoad(LyricAnalysisParam lyricAnalysisParam) {
        mDynamicLyricParamNodeList = DynamicLyricTools.getLyricAnalysisRowInfo(lyricAnalysisParam);
        mParamLen = mDynamicLyricParamNodeList.size();
        mLyricRenderRowInfoList = new ArrayList<LyricRenderRowInfo>();
        mLyricThread = new LyricThread(LyricThread.class.getSimpleName());
        mLyricThread.start();
    }

    /**
     * 加载歌词纹理线程
     */
    private class LyricThread extends HandlerThread implements Handler.Callback {
        private static final int MSG_INIT = 1;

        private static final int MSG_LOAD_RESOURCE = 2;

        private static final int MSG_RELEASE_RESOURCE = 3;

        private static final int MSG_RELEASE = 4;

        private Handler mHandler;

        public LyricThread(String name) {
            super(name);
        }

        /**
         * The Handler is created after super.start() because getLooper waits until the new thread
         * has prepared its looper, and it returns null if the thread was never started.
         */
        @Override
        public synchronized void start() {
            super.start();
            mHandler = new Handler(getLooper(), this);
        }

        /**
         * Every GL call runs here on one thread, so the messages execute strictly in the order
         * they were posted.
         */
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT:
                    initInternal();
                    break;

                case MSG_LOAD_RESOURCE:
                    loadResourceInternal();
                    break;

                case MSG_RELEASE_RESOURCE:
                    releaseResourceInternal();
                    break;

                case MSG_RELEASE:
                    releaseInternal();

                    // Ends the looper, so messages posted after this are not handled.
                    interrupt();
                    quit();
                    break;

                default:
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
         * Loads one row per message and then reposts itself, so filling the cache interleaves with
         * other queued messages such as a release. Example: with mParamLen 3 and mCurrentIndex 3,
         * it returns without loading.
         */
        private void loadResourceInternal() {
            //如果缓存数据加满直接返回
            if (mLyricRenderRowInfoList.size() >= MAX_LYRIC_CACHE_RENDER_ROWINFO_NUM) {
                return;
            }

            //越界直接返回
            if(mCurrentIndex < 0 || mCurrentIndex > mParamLen - 1) {
                return;
            }

            loadResouceReal();

            // Removing the message before sending keeps at most one load pending.
            mHandler.removeMessages(MSG_LOAD_RESOURCE);
            mHandler.sendEmptyMessage(MSG_LOAD_RESOURCE);

        }

        /**
         * 释放所有歌词纹理和EGL资源
         */
        private void releaseInternal() {
            // Textures are deleted before the EGL context is released, while the context is still
            // current.
            releaseResourceInternal();
            if (mEglCore != null) {
                mEglCore.releaseSurface(mEglSurface);
                mEglCore.release();
            }
            if (mReleaseSyncLock != null) {
                synchronized (mReleaseSyncLock) {
                    if (mReleaseSyncLock != null) {
                        mReleaseSyncLock.notify();
                        mReleaseSyncLock = null;
                    }
                }
            }
            Log.i(TAG, "releaseInternal");
        }

        /**
         * 只释放已加载的歌词纹理，方便下次继续使用
         */
        private void releaseResourceInternal() {
            // The lock makes the render caller's lookup wait rather than scan a list being
            // cleared. A texture id of -1 is skipped as not loaded. mCurrentIndex is not reset
            // here, so the caller decides where loading resumes.
            synchronized (mLock) {
                if (mLyricRenderRowInfoList == null || mLyricRenderRowInfoList.size() <= 0) {
                    return;
                }
                Log.i(TAG, "releaseResourceInternal begin size=" + mLyricRenderRowInfoList.size());
                for (int i = 0; i < mLyricRenderRowInfoList.size(); i++) {
                    LyricRenderRowInfo lyricRenderRowInfo = mLyricRenderRowInfoList.get(i);
                    if (lyricRenderRowInfo != null && lyricRenderRowInfo.textureInfo != null &&
                            lyricRenderRowInfo.textureInfo.mTextureID != -1) {
                        OpenGlUtils.deleteTexture(lyricRenderRowInfo.textureInfo.mTextureID);
                    }
                }
                mLyricRenderRowInfoList.clear();
                Log.i(TAG, "releaseResourceInternal end");
            }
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
         * Pending loads are dropped so that the release is the next cache change on the thread.
         */
        public void releaseResource() {
            mHandler.removeMessages(MSG_LOAD_RESOURCE);
            mHandler.removeMessages(MSG_RELEASE_RESOURCE);
            mHandler.sendEmptyMessage(MSG_RELEASE_RESOURCE);
        }

        /**
         * The pending load and resource-release messages are dropped because releaseInternal frees
         * the textures itself.
         */
        public void release() {
            mHandler.removeMessages(MSG_LOAD_RESOURCE);
            mHandler.removeMessages(MSG_RELEASE_RESOURCE);
            mHandler.removeMessages(MSG_RELEASE);
            mHandler.sendEmptyMessage(MSG_RELEASE);
        }
    }

    /**
     * The 540x960 surface only gives the context something to be current on. Texture sizes come
     * from the lyric bitmaps.
     */
    private void eglSetup() {
        mEglCore = new EglCore(mSharedContext, 1);
        mEglSurface = mEglCore.createOffscreenSurface(540, 960);
        mEglCore.makeCurrent(mEglSurface);
    }

    /**
     * 向后查找合适的渲染歌词单元
     */
    public LyricRenderRowInfo GetLyricRenderRowInfo(long currentPTS) {
        // 利用二分法查找当前时间对应的歌词行，找不到直接返回
        if (!commonBinarySearch(currentPTS)) {
            return null;
        }
        // The first lookup reads only rows already in the cache. On a miss the loop below drives
        // the loader.
        LyricRenderRowInfo lyricRenderRowInfo = null;
        lyricRenderRowInfo = GetLyricRenderRowInfoInternal(currentPTS);
        int i = 0;
        // Waits at most 20 polls of 10 ms, about 200 ms, blocking the caller. The method returns
        // null if the row is still absent.
        int currentTryFindCount = 20;
        while (lyricRenderRowInfo == null && i < currentTryFindCount) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Log.e(TAG, "GetLyricRenderRowInfo error=" + e.getMessage());
                return lyricRenderRowInfo;
            }
            // A full cache or a loader past the last node means the row will not arrive by loading
            // onward. Example: the cache holds rows 3 to 7 and pts falls in row 10, so size is 5.
            // The thread then flushes, mCurrentIndex becomes 10, and the next loads fill rows 10
            // to 14. The release is queued ahead of the load posted below, so it runs first.
            if (mLyricRenderRowInfoList.size() >= MAX_LYRIC_CACHE_RENDER_ROWINFO_NUM || mCurrentIndex >= mParamLen) {
                Log.i(TAG, "GetLyricRenderRowInfo send releaseResource msg size=" + mLyricRenderRowInfoList.size() + " mCurrentIndex=" + mCurrentIndex +
                        " mFindIndex=" + mFindIndex + " mParamLen=" + mParamLen + " pts=" + currentPTS + " currentTryFindCount=" + i);
                mLyricThread.releaseResource();
                mCurrentIndex = mFindIndex;
            }
            mLyricThread.loadResource();
            lyricRenderRowInfo = GetLyricRenderRowInfoInternal(currentPTS);
            i++;
        }
        return lyricRenderRowInfo;
    }

    /**
     * GetLyricRenderRowInfo内部方法，只在GetLyricRenderRowInfo方法中调用
     */
    private LyricRenderRowInfo GetLyricRenderRowInfoInternal(long currentPTS) {
        // Ranges are inclusive at both ends. A row counts only once its texture info is set.
        synchronized (mLock) {
            for (int i = 0; i < mLyricRenderRowInfoList.size(); i++) {
                LyricRenderRowInfo outRenderRowInfo = mLyricRenderRowInfoList.get(i);
                if (currentPTS >= outRenderRowInfo.startTime && currentPTS <= outRenderRowInfo.endTime && outRenderRowInfo.textureInfo != null) {
                    return outRenderRowInfo;
                }
            }
            return null;
        }
    }

    /**
     * 二分法查找合适的歌词渲染缓冲行对象
     *
     * @param currentPTS 当前时间
     */
    private boolean commonBinarySearch(long currentPTS) {
        // Relies on the nodes being ordered by time. mFindIndex is written only on a hit. Example:
        // nodes 0-1000, 1000-2000 and 2500-3000 with pts 2200. Middle 1 ends before 2200, so low
        // becomes 2. Middle 2 starts after 2200, so high becomes 1. The search returns false
        // because 2200 falls in a gap. An empty list gives high -1 and returns false at once.
        int low = 0;
        int high = mDynamicLyricParamNodeList.size() - 1;
        int middle = 0;
        DynamicLyricParamNode dynamicLyricParamNode = null;
        while (low <= high) {
            middle = (low + high) / 2;
            dynamicLyricParamNode = mDynamicLyricParamNodeList.get(middle);
            if (dynamicLyricParamNode.startTime > currentPTS) {
                //中间的开始时间比当前时间大，在左边找
                high = middle - 1;
            } else if (dynamicLyricParamNode.endTime < currentPTS) {
                //中间的结束时间比当前时间小，在右边找
                low = middle + 1;
            } else {
                //找到element，跳出循环
                mFindIndex = middle;
                return true;
            }
        }
        return false;
    }

    /**
     * 加载歌词
     */
    private void loadResouceReal() {
        // The lock is held across bitmap creation and texture upload, so a concurrent lookup waits
        // until the whole row is built.
        synchronized (mLock) {
            DynamicLyricParamNode dynamicLyricParamNode = mDynamicLyricParamNodeList.get(mCurrentIndex);
            float currLineTime = dynamicLyricParamNode.endTime - dynamicLyricParamNode.startTime;
            List<CurveType> curveTypeList = DynamicLyricTools.getCurveTypeArray(currLineTime, mShowMode, DynamicLyricTools.LYRIC_CONFIG[mShowMode].effectRefSmallTime,
                    DynamicLyricTools.LYRIC_CONFIG[mShowMode].effectRefBigTime);
            LyricPositionRowInfo lyricPositionRowInfo = DynamicLyricTools.getLyricPositionRowInfo(dynamicLyricParamNode, mTypefaceFilePath,
                    DynamicLyricTools.LYRIC_CONFIG[mShowMode].rgb);
            TextureInfo textureInfo = new TextureInfo();
            // The uploaded texture's width and height then feed the coordinate layout below.
            OpenGlUtils.loadTexture(lyricPositionRowInfo.mBitmap, textureInfo);
            List<CoordInfo> coordInfoList = DynamicLyricTools.getCoordInfoList(mSurfaceWidth, mSurfaceHeight, textureInfo.mTextureWidth, textureInfo.mTextureHeight,
                    lyricPositionRowInfo.mLyricPositionRowInfoInternalList, DynamicLyricTools.LYRIC_CONFIG[mShowMode].maxRowWordCount,
                    DynamicLyricTools.LYRIC_CONFIG[mShowMode].firstWordWidth);
            List<RowInfo> rowInfoList = DynamicLyricTools.getRowInfoList(coordInfoList, DynamicLyricTools.LYRIC_CONFIG[mShowMode].leftDiff, DynamicLyricTools.LYRIC_CONFIG[mShowMode].rightDiff,
                    DynamicLyricTools.LYRIC_CONFIG[mShowMode].topDiff);
            DynamicLyricTools.adjustMultiLineMode(rowInfoList, mMultiLineMode);
            // The interval time from the config is applied only when curveTypeList is non-null,
            // otherwise 0.
            DynamicLyricTools.calcTakeEffectTimeRowInfoList(rowInfoList, dynamicLyricParamNode.startTime, dynamicLyricParamNode.endTime,
                    curveTypeList == null ? 0L : DynamicLyricTools.LYRIC_CONFIG[mShowMode].sumIntervalTime, mShowMode);
            LyricRenderRowInfo lyricRenderRowInfo = new LyricRenderRowInfo();
            lyricRenderRowInfo.rowInfoList = rowInfoList;
            lyricRenderRowInfo.curveTypeList = curveTypeList;
            lyricRenderRowInfo.startTime = dynamicLyricParamNode.startTime;
            lyricRenderRowInfo.endTime = dynamicLyricParamNode.endTime;
            lyricRenderRowInfo.textureInfo = textureInfo;
            mLyricRenderRowInfoList.add(lyricRenderRowInfo);
            Log.i(TAG, "loadResouceReal lyric=" + DynamicLyricTools.rowToString(dynamicLyricParamNode.row)
                    + " mCurrentIndex=" + mCurrentIndex + " mFindIndex=" + mFindIndex + " size=" + mLyricRenderRowInfoList.size()
                    + " startTime=" + lyricRenderRowInfo.startTime + " endTime=" + lyricRenderRowInfo.endTime);
            // Advanced only after the row is added, so the next load message builds the following
            // node.
            mCurrentIndex++;
        }
    }

    /**
     * Must precede any loading, because loads need the current GL context that MSG_INIT creates on
     * the thread.
     */
    public void init(EGLContext eglContext, int width, int height) {
        mSharedContext = eglContext;
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        mLyricThread.init();
        Log.i(TAG, "init surfaceWidth=" + width + " surfaceHeight=" + height);
    }

    /**
     * Flushes cached textures so that rows are rebuilt with the new mode, font and line mode.
     * mCurrentIndex is left as is. GetLyricRenderRowInfo resets it when the cache fills or runs
     * past the end.
     */
    public void setParam(int showMode, String typefaceFilePath, int lyricMultiRowMode) {
        mShowMode = showMode;
        mTypefaceFilePath = typefaceFilePath;
        mMultiLineMode = lyricMultiRowMode;
        mLyricThread.releaseResource();
    }

    /**
     * Affects only rows loaded afterwards. Cached rows keep the coordinates they were built with.
     */
    public void setSurfaceSize(int surfaceWidth, int surfaceHeight) {
        mSurfaceWidth = surfaceWidth;
        mSurfaceHeight = surfaceHeight;
        Log.i(TAG, "setSurfaceSize surfaceWidth=" + surfaceWidth + " surfaceHeight=" + surfaceHeight);
    }

    /**
     * Queued on the loader thread, which frees the textures and EGL, then quits. The call returns
     * without waiting for this.
     */
    public void release() {
        if (mLyricThread != null) {
            mLyricThread.release();
        }
    }
}
