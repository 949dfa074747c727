/*
 * Binder callback interface for playback events. It covers lifecycle steps such as prepared,
 * start, pause, resume, stop, reset and release, plus completion, seek completion, buffering state
 * and percent, errors, info and text messages, video size, first frame and playability. Every
 * method can throw RemoteException, so a caller invoking it across processes must be ready for the
 * other side to go away mid-call. The what/extra pairs and state codes are plain ints passed
 * through unchanged.
 */
package com.zaltatro.common.player.manager;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IPlayStateListener
  extends IInterface
{
  public abstract void onBufferingChanged(boolean buffering)
    throws RemoteException;
  
  public abstract void onCompletion()
    throws RemoteException;
  
  public abstract void onError(int what, int extra)
    throws RemoteException;
  
  public abstract void onInfo(int what, int extra)
    throws RemoteException;
  
  public abstract void onMessage(int what, int arg, String message)
    throws RemoteException;
  
  public abstract void onPause()
    throws RemoteException;
  
  public abstract void onPrepared()
    throws RemoteException;
  
  public abstract void onRelease()
    throws RemoteException;
  
  public abstract void onReset()
    throws RemoteException;
  
  public abstract void onResumed()
    throws RemoteException;
  
  public abstract void onSeekComplete()
    throws RemoteException;
  
  public abstract void onStart()
    throws RemoteException;
  
  public abstract void onStateChanged(int state)
    throws RemoteException;
  
  public abstract void onStopped()
    throws RemoteException;
  
  public abstract void onVideoSizeChanged(int width, int height)
    throws RemoteException;

  /** percent: how much of the source is buffered. */
  public abstract void onBufferingUpdate(int percent)
    throws RemoteException;

  public abstract void onFirstFrameRendered()
    throws RemoteException;

  public abstract void onPlayableStateChanged(boolean playable)
    throws RemoteException;
}
