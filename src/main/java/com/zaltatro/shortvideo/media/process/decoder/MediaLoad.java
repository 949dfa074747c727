/*
 * Prepares decoders for a list of sources ahead of playback on a dedicated handler thread that
 * holds a shared EGL context. The constructor starts the thread and posts an init message, which
 * makes an offscreen surface current, then a load message that re-posts itself. Each load builds
 * one PlayInfo per source in list order, until every source is loaded or three entries wait in the
 * queue. Consumers pull entries with takePlayInfo, which posts another load to refill the queue,
 * and hand picture textures back through releaseTexture so they are deleted on the GL thread.
 * release flushes the queue and blocks until the thread has freed EGL or three seconds pass.
 */
package com.zaltatro.shortvideo.media.process.decoder;

import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.zaltatro.shortvideo.media.EglCore;
import com.zaltatro.shortvideo.media.api.effect.PictureParamNode;
import com.zaltatro.svplayer.media.api.effect.utils.ImageUtil;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.shortvideo.media.codec.IDecoderListener;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.log.SVLog;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class MediaLoad {
  private String TAG = MediaLoad.class.getSimpleName();
  /**
   * Upper bound on prepared entries waiting in the queue; loading stops at this count and resumes
   * when takePlayInfo removes one and posts a load.
   */
  private static final int MAX_VIDEO_DECODERS_NUM = 3;
  private IDecoderListener mDecoderListener = null;
  private boolean mbUseHardware = false;
  private int mTargetVideoWidth = 0;
  private int mTargetVideoHeight = 0;
  private PlayInfoQueue mPlayInfoQueue = null;
  private List<SourceInfo> mTransitionList = null;
  /**
   * Index of the next source to load; only the worker thread advances it, and takePlayInfo reads
   * it to tell whether more entries can still arrive.
   */
  private int mCurrentInitIndex = 0;
  private EGLContext mEglContext = null;
  private EglCore mEglCore = null;
  private EGLSurface mEglSurface = null;
  private Object mLock = new Object();
  /**
   * Monitor that the caller of release() waits on and that the worker notifies once EGL resources
   * are freed.
   */
  private Object mReleaseSyncLock = new Object();
  private ResourcePrepareThread mResourcePrepareThread = null;
  private PictureParamNode mPictureParamNode = null;

  public MediaLoad(EGLContext eglContext, List<SourceInfo> transitionList, boolean bUseHardware,
                   IDecoderListener listener, int targetVideoWidth, int targetVideoHeight, PictureParamNode pictureParamNode) {
    mPlayInfoQueue = new PlayInfoQueue();
    mTransitionList = transitionList;
    mCurrentInitIndex = 0;
    mEglContext = eglContext;
    mbUseHardware = bUseHardware;
    mDecoderListener = listener;
    mTargetVideoWidth = targetVideoWidth;
    mTargetVideoHeight = targetVideoHeight;
    if (null == pictureParamNode) {
      mPictureParamNode = new PictureParamNode();
      Log.e(TAG, "MediaLoad pictureParamNode is null");
    } else {
      mPictureParamNode = pictureParamNode;
    }
    mResourcePrepareThread = new ResourcePrepareThread(ResourcePrepareThread.class.getSimpleName());
    mResourcePrepareThread.start();
    // Init is posted before the first load and the looper runs messages in order, so the EGL
    // context is current before any texture upload.
    mResourcePrepareThread.init();
    mResourcePrepareThread.loadResource();
  }

  public static class PlayInfo {
    public int mMeidaType = -1;
    public int mSequenceIndex = 0;
    public String mSourcePath = null;
    public IMediaDecoder mMediaDecoder = null;

    public void release() {
      mMeidaType = -1;
      mSequenceIndex = 0;
      mSourcePath = null;

      if (null != mMediaDecoder)
        mMediaDecoder.release();
    }
  }

  /**
   * Handoff between the worker thread, which puts, and the consumer thread, which takes; every
   * method locks the queue instance.
   */
  private class PlayInfoQueue {
    private Queue<PlayInfo> bufferQueue = null;

    PlayInfoQueue() {
      bufferQueue = new LinkedList<PlayInfo>();
    }

    synchronized void put(PlayInfo playInfo) {
      bufferQueue.add(playInfo);
    }

    synchronized PlayInfo take() {
      return bufferQueue.poll();
    }

    synchronized int size() {
      return bufferQueue.size();
    }

    /**
     * Empties the queue and releases each entry's decoder; entries a consumer has already taken
     * are not touched.
     */
    synchronized void flush() {
      while (true) {
        PlayInfo playInfo = bufferQueue.poll();
        if (playInfo != null) {
          playInfo.release();
        } else {
          // 已经找不到元素了，停止刷新。
          return;
        }
      }
    }
  }

  private class ResourcePrepareThread extends HandlerThread implements Handler.Callback {
    private Handler mHandler = null;
    private static final int MSG_INIT = 1;
    private static final int MSG_LOAD_RESOURCE = 2;
    private static final int MSG_RELEASE_TEXTURE = 3;
    private static final int MSG_RELEASE = 4;

    public ResourcePrepareThread(String name) {
      super(name);
    }

    private void initInternal() {
      SVLog.i(TAG, "initInternal in");
      eglSetup();
      SVLog.i(TAG, "initInternal out");
    }

    /**
     * Loads one source per message and re-posts itself, so other messages can run between loads;
     * e.g. with five sources and an empty queue, three loads run, then the chain stops until a
     * take frees a slot.
     */
    private void loadResourceInternal() {
      if (mCurrentInitIndex < mTransitionList.size()
              && mPlayInfoQueue.size() < MAX_VIDEO_DECODERS_NUM) {
        loadResouceReal();
        if (mHandler != null) {
          mHandler.removeMessages(MSG_LOAD_RESOURCE);
          mHandler.sendEmptyMessage(MSG_LOAD_RESOURCE);
        }
      }
    }

    private void releaseInternal() {
      SVLog.i(TAG, "releaseInternal in");
      // Frees what a load in progress queued after release() flushed. The surface is released
      // before the core. The notify wakes the caller blocked in MediaLoad.release().
      mPlayInfoQueue.flush();
      mEglCore.releaseSurface(mEglSurface);
      mEglCore.release();
      synchronized (mReleaseSyncLock) {
        mReleaseSyncLock.notify();
      }
      SVLog.i(TAG, "releaseInternal out");
    }

    private void releaseTextureInternal(int textureID) {
      OpenGlUtils.deleteTexture(textureID);
      SVLog.i(TAG, "releaseTextureInternal texId=" + textureID);
    }

    @Override
    public boolean handleMessage(Message msg) {
      switch (msg.what) {
        // After freeing resources the looper is quit, so the thread ends and no later message is
        // handled.
        case MSG_RELEASE:
          releaseInternal();
          interrupt();
          quit();
          break;

        case MSG_RELEASE_TEXTURE:
          releaseTextureInternal(msg.arg1);
          break;

        case MSG_LOAD_RESOURCE:
          // On Android 12 and later the surface is made current again before each load, in
          // addition to the init step.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mEglCore.makeCurrent(mEglSurface);
          }
          loadResourceInternal();
          break;

        case MSG_INIT:
          initInternal();
          break;

        default:
          break;
      }
      return true;
    }

    public void init() {
      if (null != mHandler) {
        mHandler.removeMessages(MSG_INIT);
        mHandler.sendEmptyMessage(MSG_INIT);
      }
    }

    public void loadResource() {
      if (null != mHandler) {
        mHandler.removeMessages(MSG_LOAD_RESOURCE);
        mHandler.sendEmptyMessage(MSG_LOAD_RESOURCE);
      }
    }

    /**
     * Pending loads are dropped so the release message is not queued behind them.
     */
    public void release() {
      if (null != mHandler) {
        mHandler.removeMessages(MSG_LOAD_RESOURCE);
        mHandler.sendEmptyMessage(MSG_RELEASE);
      }
    }

    /**
     * Ids of -1 are ignored; the id travels in arg1 so the delete runs on the thread where the EGL
     * context is current.
     */
    public void releaseTexture(TextureInfo textureInfo) {
      if (null != textureInfo && textureInfo.mTextureID != -1) {
        Message message = Message.obtain();
        message.what = MSG_RELEASE_TEXTURE;
        message.arg1 = textureInfo.mTextureID;
        if (null != mHandler) {
          mHandler.sendMessage(message);
        }
      }
    }

    /**
     * getLooper blocks until the looper exists, so the handler is valid as soon as start returns;
     * init and load calls made before start do nothing because they check for a null handler.
     */
    @Override
    public synchronized void start() {
      super.start();
      mHandler = new Handler(getLooper(), this);
    }
  }

  private void loadResouceReal() {
    synchronized (mLock) {
      // Start time in seconds becomes milliseconds for the video decoder, e.g. 1.5 gives 1500.
      long targetTime = (long) (mTransitionList.get(mCurrentInitIndex).mStartTimeS * 1000.0f);
      try {
        String path = mTransitionList.get(mCurrentInitIndex).mSourcePath;
        PlayInfo newPlayInfo = new PlayInfo();
        newPlayInfo.mSequenceIndex = mCurrentInitIndex;
        newPlayInfo.mSourcePath = path;
        newPlayInfo.mMeidaType = mTransitionList.get(mCurrentInitIndex).meidaType;
        IMediaDecoder mediaDecoder = null;
        // media type 0 is video, 1 is picture
        if (newPlayInfo.mMeidaType == 0) {
          mediaDecoder = new VideoDecoder(mbUseHardware, mDecoderListener, path, targetTime);
        } else if (newPlayInfo.mMeidaType == 1) {
          long beginTime = System.currentTimeMillis();
          TextureInfo textureInfo = new TextureInfo();
          textureInfo.mRotateAngle = ImageUtil.getExifOrientation(path);
          OpenGlUtils.loadTexture(path, textureInfo, mTargetVideoWidth, mTargetVideoHeight, (3 == mPictureParamNode.pictureEffectMode) ? true : false);
          // Quarter-turn EXIF rotations swap width and height, e.g. a 1920x1080 texture with angle
          // 90 is reported as 1080x1920.
          if (90 == textureInfo.mRotateAngle || 270 == textureInfo.mRotateAngle) {
            int w = textureInfo.mTextureWidth;
            textureInfo.mTextureWidth = textureInfo.mTextureHeight;
            textureInfo.mTextureHeight = w;
          }
          mediaDecoder = new PictureDecoder(textureInfo);
          SVLog.i(TAG, "img width=" + textureInfo.mTextureWidth + " height=" + textureInfo.mTextureHeight + " cost time=" + (System.currentTimeMillis() - beginTime));
        }
        // Types other than 0 and 1 still queue an entry, with a null decoder.
        newPlayInfo.mMediaDecoder = mediaDecoder;
        mPlayInfoQueue.put(newPlayInfo);
        SVLog.i(TAG, "loadResouceReal sourcePath=" + path + " mCurrentInitIndex=" + mCurrentInitIndex);
      } catch (Exception e) {
        SVLog.e(TAG, "initNewPlayerInfos error:" + e.getMessage());
        e.printStackTrace();
      }
      // The index advances even when loading threw, so a failing source is skipped rather than
      // retried.
      mCurrentInitIndex++;
    }
  }

  private void eglSetup() {
    mEglCore = new EglCore(mEglContext, EglCore.FLAG_RECORDABLE | EglCore.FLAG_TRY_GLES3);
    // The offscreen surface only gives the context something to be current on; no code here
    // renders into it.
    mEglSurface = mEglCore.createOffscreenSurface(10, 10);
    mEglCore.makeCurrent(mEglSurface);
  }

  /**
   * Flushes on the caller thread, then waits at most 3000 ms for the worker's notify; taking
   * mReleaseSyncLock before posting means the notify cannot fire before the wait starts.
   */
  public void release() {
    if (mResourcePrepareThread != null) {
      synchronized (mReleaseSyncLock) {
        try {
          Log.i(TAG, "release begin");
          mPlayInfoQueue.flush();
          mResourcePrepareThread.release();
          mReleaseSyncLock.wait(3000);
          Log.i(TAG, "release end");
        } catch (InterruptedException e) {
          Log.e(TAG, "release error=" + e.toString());
        }
      }
    }
  }

  public void releaseTexture(TextureInfo textureInfo) {
    mResourcePrepareThread.releaseTexture(textureInfo);
  }

  /**
   * Returns the next prepared entry, polling every 5 ms while the queue is empty and sources
   * remain; returns null once all sources are handed out or the wait is interrupted.
   */
  public PlayInfo takePlayInfo() {
    SVLog.i(TAG, "takePlayInfo in");
    PlayInfo playInfo = mPlayInfoQueue.take();
    mResourcePrepareThread.loadResource();
    while (null == playInfo && mCurrentInitIndex < mTransitionList.size()) {
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        SVLog.e(TAG, "getNextPlayInfo error:" + e.getMessage());
        break;
      }
      playInfo = mPlayInfoQueue.take();
      mResourcePrepareThread.loadResource();
    }
    // The last source may have been queued between the empty take and the index check.
    if (null == playInfo) {
      playInfo = mPlayInfoQueue.take();
    }
    return playInfo;
  }
}
