/*
 * A static facade over playback operations: queue building, transport control, state queries,
 * recording, volume and lyric or identify views. Most methods first test SwordSwitches.switches2.
 * When it is non-null, they pass their arguments, in parameter order, plus a long key to the
 * matching SwordProxy.proxyNArg call. If the returned SwordProxyResult reports isSupported, the
 * method ends there, and non-void methods return result.result cast to their declared type.
 * Otherwise each method logs its name under one shared debug tag and returns a fixed default of
 * false, 0, 0L or null, or nothing.
 */
package com.zaltatro.framework.service.util;

import android.content.Context;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.musicfees.MusicFeesInterface;
import com.zaltatro.common.musicfees.mediastore.entity.HashOffset;
import com.zaltatro.common.player.kugouplayer.IKGVisualizerListener;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.framework.service.kgrecord.OnKGRecordListener;
import com.zaltatro.framework.specialradio.entity.SpecialRadioEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import player.PlayMode;

/**
 * Has only static members, so callers never need an instance. No constructor is declared, so Java
 * supplies a public no-argument one.
 */
public class PlaybackServiceUtil
{
  /**
   * Starts at 0. AtomicInteger lets several threads update it atomically without a lock.
   */
  private static AtomicInteger counter = new AtomicInteger();
  /**
   * Starts as an empty string, not null.
   */
  private static String currentPath = "";
  /**
   * Starts at -1, while getChannelId falls back to 0 when the proxy does not handle the call, so
   * the two defaults differ.
   */
  private static int channelId = -1;
  /**
   * Starts as an empty string, whereas getCurrentHashvalue falls back to null.
   */
  private static String hashValue = "";
  /**
   * Starts at -1L, whereas getAudioId falls back to 0L.
   */
  private static long audioId = -1L;
  /**
   * Public and non-final, so any class can change this value of 60. Without volatile or a lock,
   * another thread may not see a change promptly.
   */
  public static int timeoutSeconds = 60;
  /**
   * The capacity of 3 is only a sizing hint. HashMap is not synchronized, so concurrent writers
   * need outside locking.
   */
  private static HashMap<Integer, Boolean> pauseMsgFlags = new HashMap<>(3);
  /**
   * Volatile makes each write visible to the next read on any thread, but a read followed by a
   * write is not atomic.
   */
  public static volatile boolean interrupted = false;
  /**
   * Same visibility rule as interrupted: single reads and writes are seen across threads, but
   * check-then-set sequences need their own locking.
   */
  public static volatile boolean paused = false;
  /**
   * Starts null and is not assigned anywhere in this class.
   */
  private static IKGVisualizerListener visualizerListener = null;

  /**
   * Short-circuit order matters here: proxy0Arg runs only when switches2 is non-null. The log line
   * is reached only when switches2 is null or the proxy declines.
   */
  public static void pause()
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 188377266873363L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#pause");
  }

  /**
   * Passes the int to proxy1Arg. It logs the same text as pause(), so log output cannot tell the
   * two overloads apart.
   */
  public static void pause(int paramInt)
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(paramInt, null, 188381561840660L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#pause");
  }

  /**
   * The proxied value is cast to Boolean and unboxed. A null result throws NullPointerException
   * and a non-Boolean one throws ClassCastException. An unhandled call returns false, which looks
   * the same as a handled call that answered false.
   */
  public static boolean insertPlay(Context paramContext, KGMusic[] paramArrayOfKGMusic, boolean paramBoolean, Initiator paramInitiator, MusicFeesInterface paramMusicFeesInterface)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy5Arg(paramContext, paramArrayOfKGMusic, paramBoolean, paramInitiator, paramMusicFeesInterface, null, 188879778054672L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#insertPlay");
    return false;
  }

  /**
   * Same shape as insertPlay with no arguments: the proxied Boolean when handled, otherwise log
   * and false.
   */
  public static boolean isBuffering()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 189176130802197L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#isBuffering");
    return false;
  }

  /**
   * When switches2 is null, every call takes the fallback, so callers see false.
   */
  public static boolean isInitialized()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 188656439751700L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#isInitialized");
    return false;
  }

  /**
   * A handled call returns the proxied Boolean. An unhandled call logs and returns false.
   */
  public static boolean isKuqunPlaying()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 189657167146517L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#isKuqunPlaying");
    return false;
  }

  @Deprecated
  public static boolean isPlayAD()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 188441691383826L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#isPlayAD");
    return false;
  }

  /**
   * Boolean query with the usual fallback of false when the proxy is absent or declines.
   */
  public static boolean isPlayChannelMusic()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 188669324653591L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#isPlayChannelMusic");
    return false;
  }

  /**
   * Boolean query. The fallback of false means an unhandled call reports that listen-part mode is
   * off.
   */
  public static boolean isPlayListenPartMode()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 188437396416529L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#isPlayListenPartMode");
    return false;
  }

  /**
   * Boolean query with the usual proxy check and a fallback of false.
   */
  public static boolean isPlaySpecialRadio()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 188415921579540L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#isPlaySpecialRadio");
    return false;
  }

  /**
   * Has no proxy check, so it logs and returns 0 whatever switches2 holds.
   */
  public static int getRadioId()
  {
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#getRadioId");
    return 0;
  }

  /**
   * A handled call returns the proxied Boolean. Otherwise it logs and returns false, so an
   * unhandled call reads as not playing.
   */
  public static boolean isPlaying()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 188428806481431L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#isPlaying");
    return false;
  }

  /**
   * The fallback of false reports a non-empty queue, while getQueue's unhandled fallback is null.
   * Unhandled callers can therefore get contradictory answers.
   */
  public static boolean isQueueEmpty()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 189051576749072L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#isQueueEmpty");
    return false;
  }

  /**
   * Boolean query with the standard proxy-then-false path.
   */
  public static boolean isRtReMixerEnable()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 189322159692311L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#isRtReMixerEnable");
    return false;
  }

  /**
   * Boolean query. The proxied value must be a non-null Boolean or unboxing throws.
   */
  public static boolean isRuningMode()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 189592742636054L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#isRuningMode");
    return false;
  }

  /**
   * Boolean query with the standard proxy-then-false path.
   */
  public static boolean isRunnerRunning()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 189588447668757L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#isRunnerRunning");
    return false;
  }

  /**
   * Boolean query with the standard proxy-then-false path.
   */
  public static boolean isSpeedListenPlaying()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 189661462113814L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#isSpeedListenPlaying");
    return false;
  }

  /**
   * Boolean query with the standard proxy-then-false path.
   */
  public static boolean isUserDecodePlayer()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 189528318125591L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#isUserDecodePlayer");
    return false;
  }

  /**
   * Boolean query with the standard proxy-then-false path.
   */
  public static boolean isUsingDLNAPlayer()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 189519728190997L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#isUsingDLNAPlayer");
    return false;
  }

  /**
   * Void action: the int goes to proxy1Arg. A supported result returns at once, otherwise only the
   * log runs.
   */
  public static void next(int paramInt)
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(paramInt, null, 188480346090003L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#next");
  }

  /**
   * Its log text differs from the method name: it carries an "on" prefix, so search logs by that
   * text.
   */
  public static void reportThreadMonitor()
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 188463166220311L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#onReportThreadMonitor");
  }

  /**
   * Void action taking an index. No range check is made here, and the int goes unchanged to the
   * proxy.
   */
  public static void openByIndex(int paramInt)
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(paramInt, null, 188570540404752L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#openByIndex");
  }

  /**
   * Void action with no arguments. Nothing happens besides the log unless the proxy handles the
   * call.
   */
  public static void play()
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 188368676938769L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#play");
  }

  /**
   * All six arguments, including the array and the long, go to proxy6Arg unchecked. It logs
   * "#playAll", the same text as playAllSongs.
   */
  public static void playAllMusic(Context paramContext, KGMusic[] paramArrayOfKGMusic, int paramInt, long paramLong, Initiator paramInitiator, MusicFeesInterface paramMusicFeesInterface)
  {
    if (SwordSwitches.switches2 != null
        && SwordProxy.proxy6Arg(paramContext, paramArrayOfKGMusic, paramInt, paramLong, paramInitiator, paramMusicFeesInterface, null, 188733749164054L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#playAll");
  }

  /**
   * Twin of playAllMusic for KGSong arrays. It uses its own proxy key but shares the "#playAll"
   * log text.
   */
  public static void playAllSongs(Context paramContext, KGSong[] paramArrayOfKGSong, int paramInt, long paramLong, Initiator paramInitiator, MusicFeesInterface paramMusicFeesInterface)
  {
    if (SwordSwitches.switches2 != null
        && SwordProxy.proxy6Arg(paramContext, paramArrayOfKGSong, paramInt, paramLong, paramInitiator, paramMusicFeesInterface, null, 188695094457877L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#playAll");
  }

  /**
   * Arguments reach proxy4Arg in declaration order: paramInt1, paramBoolean, paramInitiator,
   * paramInt2. Swapping the two ints at a call site would not be caught by the compiler.
   */
  public static void playRunningSongs(int paramInt1, boolean paramBoolean, Initiator paramInitiator, int paramInt2)
  {
    if (SwordSwitches.switches2 != null
        && SwordProxy.proxy4Arg(paramInt1, paramBoolean, paramInitiator, paramInt2, null, 189597037603351L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#playRunningSongs");
  }

  /**
   * Void action with no arguments, following the proxy-or-log pattern.
   */
  public static void preInitKuqunPlayer()
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 189713001722386L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#preInitKuqunPlayer");
  }

  /**
   * Counterpart of next, with the int passed through unchanged.
   */
  public static void previous(int paramInt)
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(paramInt, null, 188476051122706L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#previous");
  }

  /**
   * Void action with no arguments, following the proxy-or-log pattern.
   */
  public static void refreshQueueWhenLoginOut()
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 189725886624277L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#refreshQueueWhenLoginOut");
  }

  /**
   * Void action with no arguments, following the proxy-or-log pattern.
   */
  public static void cancelNotification()
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 189111706291734L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#cancelNotification");
  }

  /**
   * Paired with unRegisterSensorEvent. Both only log unless the proxy handles them.
   */
  public static void registerSensorEvent()
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 189167540867603L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#registerSensorEvent");
  }

  /**
   * The KGMusic argument goes to the proxy as is, with no null check here. An unhandled call
   * returns false, meaning no match.
   */
  public static boolean comparePlaySongAndInputSong(KGMusic paramKGMusic)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy1Arg(paramKGMusic, null, 188944202564631L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#comparePlaySongAndInputSong");
    return false;
  }

  /**
   * Void action with no arguments, following the proxy-or-log pattern.
   */
  public static void removeAllTrackOnly()
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 188587720273940L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#removeAllTrackOnly");
  }

  /**
   * Passes the wrapper array and flag to proxy2Arg. The array is neither checked for null nor
   * copied here.
   */
  public static void enqueueAfterFees(KGMusicWrapper[] paramArrayOfKGMusicWrapper, boolean paramBoolean)
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(paramArrayOfKGMusicWrapper, paramBoolean, null, 189764541330454L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#enqueueAfterFees");
  }

  /**
   * Void action with no arguments, following the proxy-or-log pattern.
   */
  public static void removeMutePauseMsg()
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 189841850743312L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#removeMutePauseMsg");
  }

  /**
   * Void action. Compare isSpeedListenPlaying, whose fallback reports false.
   */
  public static void exitSpeedListen()
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 189150360997911L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#exitSpeedListen");
  }

  /**
   * Void action with no arguments, following the proxy-or-log pattern.
   */
  public static void replayCurrent()
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 189047281781271L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#replayCurrent");
  }

  /**
   * Void action with no arguments, following the proxy-or-log pattern.
   */
  public static void flushXLog()
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 189081641520151L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#flushXLog");
  }

  /** Like flushXLog, only logs here: the player is never locked. */
  public static boolean isPlayerLocked()
  {
    // No proxy check comes before this, so the result is false even when switches2 is set.
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#isPlayerLocked");
    return false;
  }

  /** Like flushXLog, only logs here. */
  public static void syncTracing()
  {
    // No proxy check, so the proxy never sees this call.
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#syncTracing");
  }

  /**
   * Paired with stopKGRecord and setKGRecordListener. Each is a separate proxy call, and none
   * keeps state in this class.
   */
  public static void resetKGRecord()
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 189639987277329L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#resetKGRecord");
  }

  /**
   * Casts to Long and unboxes to long. A null proxied value throws NullPointerException. An
   * unhandled call gives 0L, not the -1L held in audioId.
   */
  public static long getAudioId()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 188987152238609L);
      if (result.isSupported) {
        return (Long) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#getAudioId");
    return 0L;
  }

  /**
   * Passes the int target to proxy1Arg. A handled call returns the proxied Boolean. Otherwise it
   * returns false, so callers cannot tell an unhandled seek from a refused one.
   */
  public static boolean seek(int paramInt)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy1Arg(paramInt, null, 189008627075094L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#seek");
    return false;
  }

  /**
   * Casts to Integer and unboxes. A null or non-Integer proxied value throws. An unhandled call
   * gives 0, not channelId's initial -1.
   */
  public static int getChannelId()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 188969972368917L);
      if (result.isSupported) {
        return (Integer) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#getChannelId");
    return 0;
  }

  /**
   * The listener goes to the proxy only. This class stores no reference to it.
   */
  public static void setKGRecordListener(OnKGRecordListener paramOnKGRecordListener)
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(paramOnKGRecordListener, null, 189648577211923L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#setKGRecordListener");
  }

  /**
   * A reference cast, so a null proxied value is returned as null without error. Callers get null
   * both for that case and for unhandled calls.
   */
  public static KGMusicWrapper getCurKGMusicWrapper()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 189133181128723L);
      if (result.isSupported) {
        return (KGMusicWrapper) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#getCurKGMusicWrapper");
    return null;
  }

  /**
   * Passes the entity to proxy1Arg without a null check or copy.
   */
  public static void setSpecialRadioEntity(SpecialRadioEntity paramSpecialRadioEntity)
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(paramSpecialRadioEntity, null, 188390151775254L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#setSpecialRadioEntity");
  }

  /**
   * Boolean-taking variant of getCurKGMusicWrapper with its own proxy key. It logs the same text
   * as the no-argument form.
   */
  public static KGMusicWrapper getCurKGMusicWrapperBy(boolean paramBoolean)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy1Arg(paramBoolean, null, 189137476096020L);
      if (result.isSupported) {
        return (KGMusicWrapper) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#getCurKGMusicWrapper");
    return null;
  }

  /**
   * Passes the int volume through unchanged. No range check is made here.
   */
  public static void setUsbVolume(int paramInt)
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(paramInt, null, 189871915514391L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#setUsbVolume");
  }

  /**
   * A null proxied value passes through the String cast, so null can mean either a handled null or
   * an unhandled call.
   */
  public static String getCurrentAudioPath()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 188673619621392L);
      if (result.isSupported) {
        return (String) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#getCurrentAudioPath");
    return null;
  }

  /**
   * The float goes to proxy1Arg with no clamping here. Compare setUsbVolume, which takes an int.
   */
  public static void setVolume(float paramFloat)
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(paramFloat, null, 189511138256403L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#setVolume");
  }

  /**
   * Returns the proxied String or null. The unhandled result is null, not the empty string held in
   * hashValue.
   */
  public static String getCurrentHashvalue()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 188604900143632L);
      if (result.isSupported) {
        return (String) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#getCurrentHashvalue");
    return null;
  }

  /**
   * Paired with hideDeskLyric, and each only logs when unhandled.
   */
  public static void showDeskLyric()
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 189609922505746L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#showDeskLyric");
  }

  /**
   * Casts to Long and unboxes. A null proxied value throws NullPointerException, and unhandled
   * calls return 0L.
   */
  public static long getCurrentPosition()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 188458871253014L);
      if (result.isSupported) {
        return (Long) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#getCurrentPosition");
    return 0L;
  }

  /**
   * Paired with hideMusicIdentifyView, and each only logs when unhandled.
   */
  public static void showMusicIdentifyView()
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 189618512440340L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#showMusicIdentifyView");
  }

  /**
   * Boolean-taking variant of getCurrentPosition with its own key. It logs the same text, so log
   * lines do not reveal which one ran.
   */
  public static long getCurrentPositionBy(boolean paramBoolean)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy1Arg(paramBoolean, null, 188471756155409L);
      if (result.isSupported) {
        return (Long) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#getCurrentPosition");
    return 0L;
  }

  /**
   * Passes the String and long to proxy2Arg in parameter order.
   */
  public static void startRecordForKuqun(String paramString, long paramLong)
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(paramString, paramLong, null, 189760246363157L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#startRecordForKuqun");
  }

  /**
   * Casts to Long and unboxes. With the unhandled default of 0L, a position of 0L and a duration
   * of 0L look alike.
   */
  public static long getDuration()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 188450281318420L);
      if (result.isSupported) {
        return (Long) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#getDuration");
    return 0L;
  }

  /**
   * Takes an int passed straight to the proxy. Compare pause(int), which follows the same pattern.
   */
  public static void stop(int paramInt)
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(paramInt, null, 188385856807957L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#stop");
  }

  /**
   * Returns the proxied String, or null when the proxy is absent or declines.
   */
  public static String getGlobalCollectionId()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 188622080012820L);
      if (result.isSupported) {
        return (String) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#getGlobalCollectionId");
    return null;
  }

  /**
   * Void action with no arguments, following the proxy-or-log pattern.
   */
  public static void stopKGRecord()
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 189635692310032L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#stopKGRecord");
  }

  /**
   * Boolean query whose unhandled fallback is false.
   */
  public static boolean getKuqunLiveStatus()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 189786016167443L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#getKuqunLiveStatus");
    return false;
  }

  /**
   * Counterpart of registerSensorEvent, following the same proxy-or-log pattern.
   */
  public static void unRegisterSensorEvent()
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 189171835834900L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#unRegisterSensorEvent");
  }

  /**
   * A reference cast to HashOffset. A wrong proxied type throws ClassCastException, and an
   * unhandled call returns null.
   */
  public static HashOffset getListenPartHashOffset()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 188445986351123L);
      if (result.isSupported) {
        return (HashOffset) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#getListenPartHashOffset");
    return null;
  }

  /**
   * Same logic as getCurrentAudioPath, with a separate proxy key and log text. It returns null
   * when unhandled.
   */
  public static String getPath()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 189004332107797L);
      if (result.isSupported) {
        return (String) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#getPath");
    return null;
  }

  /**
   * The return type is PlayMode. The proxied value must be an instance of it or the cast throws.
   * Null is returned when unhandled.
   */
  public static PlayMode getPlayMode()
  {
    // The null check on switches2 guards the proxy call. Without it, the proxy would be consulted
    // even when switches2 is unset.
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 188952792499729L);
      if (result.isSupported) {
        return (PlayMode) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#getPlayMode");
    return null;
  }

  /**
   * Casts to Integer and unboxes, so a null proxied value throws. An unhandled call returns 0,
   * which looks the same as a real position of 0.
   */
  public static int getPlayPos()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 188506115894289L);
      if (result.isSupported) {
        return (Integer) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#getPlayPos");
    return 0;
  }

  /**
   * Returns the proxied array as is, not a copy made here. An unhandled call returns null, not an
   * empty array, so callers must null-check.
   */
  public static KGMusicWrapper[] getQueue()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 188553360535060L);
      if (result.isSupported) {
        return (KGMusicWrapper[]) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#getQueue");
    return null;
  }

  /**
   * The only synchronized method here. It locks the class object, so concurrent calls to it run
   * one at a time, while getQueue takes no lock.
   */
  public static synchronized KGMusicWrapper[] getQueueWrapper()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 188549065567763L);
      if (result.isSupported) {
        return (KGMusicWrapper[]) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#getQueueWrapper");
    return null;
  }

  /**
   * Passes the int to proxy1Arg and returns the proxied String. An unhandled call returns null.
   */
  public static String getSongQualityEffectParam(int paramInt)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy1Arg(paramInt, null, 189485368452117L);
      if (result.isSupported) {
        return (String) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#getSongQualityEffectParam");
    return null;
  }

  /**
   * Returns the proxied String, or null when unhandled.
   */
  public static String getValidAlbumId()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 188626374980117L);
      if (result.isSupported) {
        return (String) result.result;
      }
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#getValidAlbumId");
    return null;
  }

  /**
   * Void action with no arguments, following the proxy-or-log pattern.
   */
  public static void hideDeskLyric()
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 189614217473043L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#hideDeskLyric");
  }

  /**
   * Void action with no arguments, following the proxy-or-log pattern.
   */
  public static void hideMusicIdentifyView()
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 189622807407637L).isSupported) {
      return;
    }
    KGLog.logDebugWithPrefix("cleancode", "PlaybackServiceUtil#hideMusicIdentifyView");
  }

  /**
   * SOURCE retention means the compiler discards this annotation, so it is absent from class files
   * and invisible to reflection.
   */
  @Retention(RetentionPolicy.SOURCE)
  public static @interface SongPlaySpeed
  {
  }

  /**
   * A nested interface that declares no members. Interfaces are already abstract, so the modifier
   * has no effect.
   */
  public static abstract interface Defs
  {
  }
}
