/*
 * Supplies pre-rendered lyric rows for given playback times, backed by a worker thread that owns
 * an offscreen EGL context shared with the caller's context. The constructor parses the lyric rows
 * into a list and starts the worker, and init must then queue EGL setup before any lookup triggers
 * loading. GetLyricRenderRowInfo binary-searches the row covering a time, then polls a cache of at
 * most five rendered rows that the worker fills one row per message, starting at mCurrentIndex.
 * Cache entries and mCurrentIndex are shared between the caller and the worker; the cache list is
 * guarded by mLock, and release runs on the worker after pending loads are dropped.
 */
package com.zaltatro.shortvideo.media.effect.lyric;

import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zaltatro.shortvideo.media.EglCore;
import com.zaltatro.shortvideo.media.api.effect.LyricAnalysisParam;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.util.ArrayList;
import java.util.List;

public class LyricLoad
{
  public static final String TAG = "LyricLoad";

  /**
   * Cap on cached rendered rows; once reached, loading pauses until the cache is cleared.
   */
  private static final int MAX_LYRIC_CACHE_RENDER_ROWINFO_NUM = 5;
  private EGLContext mSharedContext = null;
  private List<DynamicLyricParamNode> mDynamicLyricParamNodeList = null;
  private int mParamLen = 0;
  private List<LyricRenderRowInfo> mLyricRenderRowInfoList = null;
  private Object mLock = new Object();
  private Object mInitReady = new Object();
  private Object mReleaseSyncLock = new Object();
  private EglCore mEglCore = null;
  private EGLSurface mEglSurface = null;
  private LyricThread mLyricThread = null;
  /**
   * Index of the next parsed row the worker will render; it may run past the last row, which stops
   * loading.
   */
  private int mCurrentIndex = 0;
  /**
   * Row index set by the last successful binary search, used to restart loading at the requested
   * row.
   */
  private int mFindIndex = 0;
  private int mSurfaceWidth = 0;
  private int mSurfaceHeight = 0;
  private int mShowMode = 0;
  private String mTypefaceFilePath = null;
  private int mMultiLineMode = 0;

  public LyricLoad(LyricAnalysisParam lyricAnalysisParam)
  {
    mDynamicLyricParamNodeList = DynamicLyricTools.getLyricAnalysisRowInfo(lyricAnalysisParam);
    mParamLen = mDynamicLyricParamNodeList.size();
    mLyricRenderRowInfoList = new ArrayList<LyricRenderRowInfo>();
    mLyricThread = new LyricThread(LyricThread.class.getSimpleName());
    mLyricThread.start();
  }

  /**
   * Assumes rows are sorted by time and do not overlap; a time inside [startTime, endTime]
   * inclusive is a hit. An empty list gives right = -1 and returns false at once.
   */
  private boolean commonBinarySearch(long timeUs)
  {
    int left = 0;
    int right = mDynamicLyricParamNodeList.size() - 1;

    DynamicLyricParamNode mid = null;
    while (left <= right)
    {
      int midIndex = (left + right) / 2;
      mid = mDynamicLyricParamNodeList.get(midIndex);
      if (mid.startTime > timeUs)
        right = midIndex - 1;
      else if (mid.endTime < timeUs)
        left = midIndex + 1;
      else
      {
        mFindIndex = midIndex;
        return true;
      }
    }
    return false;
  }

  /**
   * Linear scan of the small cache under mLock, so it never sees the list while the worker appends
   * or clears it.
   */
  private LyricRenderRowInfo GetLyricRenderRowInfoInternal(long timeUs)
  {
    synchronized (mLock)
    {
      for (int i = 0; i < mLyricRenderRowInfoList.size(); ++i)
      {
        LyricRenderRowInfo lyricRenderRowInfo = mLyricRenderRowInfoList.get(i);
        if (timeUs >= lyricRenderRowInfo.startTime && timeUs <= lyricRenderRowInfo.endTime)
        {
          if (lyricRenderRowInfo.textureInfo != null)
          {
            return lyricRenderRowInfo;
          }
        }
      }
      return null;
    }
  }

  /**
   * Returns null if no row covers the time; otherwise waits up to 20 polls of 10 ms (about 200 ms)
   * for the worker to render it. Example: found row 7 while the cache holds rows 2 to 6 (five
   * entries), so the cache is released, loading restarts at 7 and fills rows 7 to 11.
   */
  public LyricRenderRowInfo GetLyricRenderRowInfo(long timeUs)
  {
    if (!commonBinarySearch(timeUs))
      return null;

    LyricRenderRowInfo lyricRenderRowInfo = GetLyricRenderRowInfoInternal(timeUs);
    int currentTryFindCount = 0;
    // Poll the loader thread; restart loading from the found row when the cache holds other rows
    while (lyricRenderRowInfo == null)
    {
      if (currentTryFindCount >= 20)
        break;
      try
      {
        Thread.sleep(10);
      }
      catch (InterruptedException ex)
      {
        MediaEffectLog.e(TAG, "GetLyricRenderRowInfo error=" + ex.getMessage());
        break;
      }
      if (mLyricRenderRowInfoList.size() >= MAX_LYRIC_CACHE_RENDER_ROWINFO_NUM || mCurrentIndex >= mParamLen)
      {
        MediaEffectLog.i(TAG, "GetLyricRenderRowInfo send releaseResource msg size=" + mLyricRenderRowInfoList.size() + " mCurrentIndex=" + mCurrentIndex + " mFindIndex=" + mFindIndex + " mParamLen=" + mParamLen + " pts=" + timeUs + " currentTryFindCount=" + currentTryFindCount);
        // releaseResource drops queued loads before queuing the clear, and the loadResource below
        // is queued after it, so the worker clears before it loads again.
        mLyricThread.releaseResource();
        mCurrentIndex = mFindIndex;
      }
      mLyricThread.loadResource();
      lyricRenderRowInfo = GetLyricRenderRowInfoInternal(timeUs);
      ++currentTryFindCount;
    }
    return lyricRenderRowInfo;
  }

  private void eglSetup()
  {
    mEglCore = new EglCore(mSharedContext, EglCore.FLAG_RECORDABLE | EglCore.FLAG_TRY_GLES3);
    // Textures are uploaded through this context; sharing it with mSharedContext lets the caller's
    // context use the texture IDs.
    mEglSurface = mEglCore.createOffscreenSurface(540, 960);
    mEglCore.makeCurrent(mEglSurface);
  }

  /**
   * Must run on the worker with its EGL context current, because it uploads a GL texture. It
   * renders the row at mCurrentIndex into a bitmap with the current show mode, typeface and
   * surface size, lays out per-row coordinates and effect timing, caches the result and advances
   * mCurrentIndex by one.
   */
  private void loadResouceReal()
  {
    synchronized (mLock)
    {
      DynamicLyricParamNode dynamicLyricParamNode = mDynamicLyricParamNodeList.get(mCurrentIndex);

      List<CoordInfo> lyricRowInfoList = null;
      List<RowInfo> rowInfoList = null;
      float duration = dynamicLyricParamNode.endTime - dynamicLyricParamNode.startTime;
      List<CurveType> curveTypeList = DynamicLyricTools.getCurveTypeArray(duration, mShowMode, DynamicLyricTools.LYRIC_CONFIG[mShowMode].effectRefSmallTime, DynamicLyricTools.LYRIC_CONFIG[mShowMode].effectRefBigTime);
      LyricPositionRowInfo lyricPositionRowInfo = DynamicLyricTools.getLyricPositionRowInfo(dynamicLyricParamNode, mTypefaceFilePath, DynamicLyricTools.LYRIC_CONFIG[mShowMode].rgb);
      TextureInfo textureInfo = new TextureInfo();
      OpenGlUtils.loadTexture(lyricPositionRowInfo.mBitmap, textureInfo);

      lyricRowInfoList = DynamicLyricTools.getCoordInfoList(mSurfaceWidth, mSurfaceHeight, textureInfo.mTextureWidth, textureInfo.mTextureHeight, lyricPositionRowInfo.mLyricPositionRowInfoInternalList, DynamicLyricTools.LYRIC_CONFIG[mShowMode].maxRowWordCount, DynamicLyricTools.LYRIC_CONFIG[mShowMode].firstWordWidth);
      rowInfoList = DynamicLyricTools.getRowInfoList(lyricRowInfoList, DynamicLyricTools.LYRIC_CONFIG[mShowMode].leftDiff, DynamicLyricTools.LYRIC_CONFIG[mShowMode].rightDiff, DynamicLyricTools.LYRIC_CONFIG[mShowMode].topDiff);
      DynamicLyricTools.adjustMultiLineMode(rowInfoList, mMultiLineMode);
      // With no curve types the interval time passed in is 0.
      DynamicLyricTools.calcTakeEffectTimeRowInfoList(rowInfoList, dynamicLyricParamNode.startTime, dynamicLyricParamNode.endTime, curveTypeList == null ? 0L : DynamicLyricTools.LYRIC_CONFIG[mShowMode].sumIntervalTime, mShowMode);
      LyricRenderRowInfo lyricRenderRowInfo = new LyricRenderRowInfo();
      lyricRenderRowInfo.rowInfoList = rowInfoList;
      lyricRenderRowInfo.curveTypeList = curveTypeList;
      lyricRenderRowInfo.startTime = dynamicLyricParamNode.startTime;
      lyricRenderRowInfo.endTime = dynamicLyricParamNode.endTime;
      lyricRenderRowInfo.textureInfo = textureInfo;
      mLyricRenderRowInfoList.add(lyricRenderRowInfo);
      MediaEffectLog.i(TAG, "loadResouceReal lyric=" + DynamicLyricTools.rowToString(dynamicLyricParamNode.row) + " mCurrentIndex=" + mCurrentIndex + " mFindIndex=" + mFindIndex + " size=" + mLyricRenderRowInfoList.size() + " startTime=" + lyricRenderRowInfo.startTime + " endTime=" + lyricRenderRowInfo.endTime);
      ++mCurrentIndex;
    }
  }

  public void release()
  {
    if (mLyricThread != null)
    {
      mLyricThread.release();
    }
  }

  /**
   * Clears cached textures so rows rendered afterwards use the new mode, typeface and multi-line
   * setting.
   */
  public void setParam(int showMode, String typefaceFilePath, int multiLineMode)
  {
    mShowMode = showMode;
    mTypefaceFilePath = typefaceFilePath;
    mMultiLineMode = multiLineMode;
    mLyricThread.releaseResource();
  }

  /**
   * Only affects rows rendered after this call; cached rows keep their old layout.
   */
  public void setSurfaceSize(int width, int height)
  {
    mSurfaceWidth = width;
    mSurfaceHeight = height;
    MediaEffectLog.i(TAG, "setSurfaceSize surfaceWidth=" + width + " surfaceHeight=" + height);
  }

  /**
   * Queues EGL setup on the worker; it has to be queued before any load, since loading uses
   * mEglCore.
   */
  public void init(EGLContext sharedContext, int width, int height)
  {
    mSharedContext = sharedContext;
    mSurfaceWidth = width;
    mSurfaceHeight = height;
    mLyricThread.init();
    MediaEffectLog.i(TAG, "init surfaceWidth=" + width + " surfaceHeight=" + height);
  }

  private class LyricThread extends HandlerThread implements Handler.Callback
  {
    private static final int MSG_INIT = 0x001;
    private static final int MSG_LOAD_RESOURCE = 0x002;
    private static final int MSG_RELEASE_RESOURCE = 0x003;
    private static final int MSG_RELEASE = 0x004;
    private Handler mHandler;

    public LyricThread(String name)
    {
      super(name);
    }

    private void initInternal()
    {
      eglSetup();
      synchronized (mInitReady)
      {
        mInitReady.notify();
      }
    }

    /**
     * Renders a single row and then re-posts itself, so other queued messages such as a cache
     * clear can run between rows. It stops when the cache is full or mCurrentIndex is outside 0 to
     * mParamLen - 1.
     */
    private void loadResourceInternal()
    {
      if (mLyricRenderRowInfoList.size() >= MAX_LYRIC_CACHE_RENDER_ROWINFO_NUM || mCurrentIndex < 0 || mCurrentIndex > mParamLen - 1)
      {
        return;
      }
      loadResouceReal();
      // Removing first keeps at most one pending load message in the queue.
      mHandler.removeMessages(MSG_LOAD_RESOURCE);
      mHandler.sendEmptyMessage(MSG_LOAD_RESOURCE);
    }

    private void releaseResourceInternal()
    {
      synchronized (mLock)
      {
        if (mLyricRenderRowInfoList == null || mLyricRenderRowInfoList.size() <= 0)
        {
          return;
        }
        MediaEffectLog.i(TAG, "releaseResourceInternal begin size=" + mLyricRenderRowInfoList.size());
        for (int i = 0; i < mLyricRenderRowInfoList.size(); ++i)
        {
          LyricRenderRowInfo lyricRenderRowInfo = mLyricRenderRowInfoList.get(i);
          // A texture ID of -1 is skipped because it marks no texture to delete.
          if (lyricRenderRowInfo != null && lyricRenderRowInfo.textureInfo != null && lyricRenderRowInfo.textureInfo.mTextureID != -1)
          {
            OpenGlUtils.deleteTexture(lyricRenderRowInfo.textureInfo.mTextureID);
          }
        }
        mLyricRenderRowInfoList.clear();
        MediaEffectLog.i(TAG, "releaseResourceInternal end");
      }
    }

    /**
     * Frees textures and then the EGL surface and context, and finally notifies any waiter on
     * mReleaseSyncLock once, setting it to null so later calls skip the notify.
     */
    private void releaseInternal()
    {
      releaseResourceInternal();
      if (mEglCore != null)
      {
        mEglCore.releaseSurface(mEglSurface);
        mEglCore.release();
      }
      if (mReleaseSyncLock != null)
      {
        synchronized (mReleaseSyncLock)
        {
          if (mReleaseSyncLock != null)
          {
            mReleaseSyncLock.notify();
            mReleaseSyncLock = null;
          }
        }
      }
      MediaEffectLog.i(TAG, "releaseInternal");
    }

    @Override
    public boolean handleMessage(Message msg)
    {
      switch (msg.what)
      {
        case MSG_INIT:
          initInternal();
          break;
        case MSG_LOAD_RESOURCE:
          // On Android 12 and later the EGL surface is made current again before every load.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
          {
            mEglCore.makeCurrent(mEglSurface);
          }
          loadResourceInternal();
          break;
        case MSG_RELEASE_RESOURCE:
          releaseResourceInternal();
          break;
        case MSG_RELEASE:
          // After quit the looper handles no more messages, so any call queued later does nothing.
          releaseInternal();
          interrupt();
          quit();
          break;
      }
      return true;
    }

    public void init()
    {
      mHandler.removeMessages(MSG_INIT);
      mHandler.sendEmptyMessage(MSG_INIT);
    }

    public void loadResource()
    {
      mHandler.removeMessages(MSG_LOAD_RESOURCE);
      mHandler.sendEmptyMessage(MSG_LOAD_RESOURCE);
    }

    public void releaseResource()
    {
      mHandler.removeMessages(MSG_LOAD_RESOURCE);
      mHandler.removeMessages(MSG_RELEASE_RESOURCE);
      mHandler.sendEmptyMessage(MSG_RELEASE_RESOURCE);
    }

    /**
     * Drops pending loads and cache clears, since the full release clears the cache anyway.
     */
    public void release()
    {
      mHandler.removeMessages(MSG_LOAD_RESOURCE);
      mHandler.removeMessages(MSG_RELEASE_RESOURCE);
      mHandler.removeMessages(MSG_RELEASE);
      mHandler.sendEmptyMessage(MSG_RELEASE);
    }

    /**
     * getLooper waits until the thread has prepared its looper, so mHandler exists before start
     * returns; every public method of this class needs it.
     */
    @Override
    public synchronized void start()
    {
      super.start();
      mHandler = new Handler(getLooper(), this);
    }
  }
}
