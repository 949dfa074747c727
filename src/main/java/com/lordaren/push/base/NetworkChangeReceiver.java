/*
 * Holds a broadcast receiver base class that reacts only to connectivity-change broadcasts by
 * calling the abstract onConnectivityChanged, plus static helpers that turn a SignalStrength
 * reading into a level from 0 to 4. For a GSM signal the level comes from the ASU value alone. For
 * other signals it combines a CDMA level and an EVDO level, each the lower of two bucketed
 * readings.
 */
package com.lordaren.push.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.telephony.SignalStrength;

import sdk.SdkLoadIndicator_83;
import sdk.SdkMark;

/**
 * Receives connectivity change broadcasts and forwards them to {@link #onConnectivityChanged()}.
 */
@SdkMark(code = 83)
abstract class NetworkChangeReceiver extends BroadcastReceiver {
  /**
   * Starts at -1, the same value computeSignalLevel returns for a null reading; volatile so a read
   * from another thread sees the latest write.
   */
  volatile int signalLevel = -1;

  static {
    SdkLoadIndicator_83.trigger();
  }

  public abstract void onConnectivityChanged();

  /**
   * Returns -1 for null and otherwise 0 to 4, choosing the GSM branch or the combined CDMA/EVDO
   * branch by isGsm().
   */
  private static int computeSignalLevel(final SignalStrength _signal) {
    if (_signal == null) return -1;

    int level = 0;
    final boolean isGsm = _signal.isGsm();
    if (isGsm) {
      final int asu = _signal.getGsmSignalStrength();
      // ASU 99 counts as level 0, like any ASU up to 2; for example ASU 10 falls to the ">= 8"
      // bucket and gives level 3.
      level = asu <= 2 || asu == 99 ? 0 : asu >= 12 ? 4 : asu >= 8 ? 3 : asu >= 5 ? 2 : 1;
    } else {
      final int cdmaDbm = _signal.getCdmaDbm();
      final int cdmaEcio = _signal.getCdmaEcio();
      int levelDbm;
      int levelEcio;
      if (cdmaDbm >= -75) {
        levelDbm = 4;
      } else if (cdmaDbm >= -85) {
        levelDbm = 3;
      } else if (cdmaDbm >= -95) {
        levelDbm = 2;
      } else if (cdmaDbm >= -100) {
        levelDbm = 1;
      } else {
        levelDbm = 0;
      }
      if (cdmaEcio >= -90) {
        levelEcio = 4;
      } else if (cdmaEcio >= -110) {
        levelEcio = 3;
      } else if (cdmaEcio >= -130) {
        levelEcio = 2;
      } else if (cdmaEcio >= -150) {
        levelEcio = 1;
      } else {
        levelEcio = 0;
      }
      // The CDMA level is the weaker of its two readings: dBm -80 (level 3) with Ec/Io -120 (level
      // 2) gives 2.
      level = levelDbm < levelEcio ? levelDbm : levelEcio;
      final int evdoDbm = _signal.getEvdoDbm();
      final int evdoSnr = _signal.getEvdoSnr();
      if (evdoDbm >= -65) {
        levelDbm = 4;
      } else if (evdoDbm >= -75) {
        levelDbm = 3;
      } else if (evdoDbm >= -90) {
        levelDbm = 2;
      } else if (evdoDbm >= -105) {
        levelDbm = 1;
      } else {
        levelDbm = 0;
      }
      if (evdoSnr >= 7) {
        levelEcio = 4;
      } else if (evdoSnr >= 5) {
        levelEcio = 3;
      } else if (evdoSnr >= 3) {
        levelEcio = 2;
      } else if (evdoSnr >= 1) {
        levelEcio = 1;
      } else {
        levelEcio = 0;
      }
      final int evdoLevel = levelDbm < levelEcio ? levelDbm : levelEcio;
      // The EVDO level replaces the CDMA level only when it is nonzero and either CDMA read 0 or
      // EVDO is not stronger. CDMA 3 with EVDO 2 gives 2, CDMA 0 with EVDO 3 gives 3, and CDMA 2
      // with EVDO 4 keeps 2.
      if (evdoLevel == 0 || level != 0 && evdoLevel > level) {
      } else {
        level = evdoLevel;
      }
    }
    return level;
  }

  /**
   * Uses the same ASU buckets as the GSM branch above but has no null check, so the caller must
   * pass a non-null reading.
   */
  private static int computeGsmLevel(final SignalStrength signal) {
    final int asu = signal.getGsmSignalStrength();
    final int level = asu <= 2 || asu == 99 ? 0 : asu >= 12 ? 4 : asu >= 8 ? 3 : asu >= 5 ? 2 : 1;
    return level;
  }

  @SuppressWarnings("unused")
  private static int computeCdmaLevel(final SignalStrength signal) {
    int levelDbm;
    int levelEcio;
    final int cdmaDbm = signal.getCdmaDbm();
    final int cdmaEcio = signal.getCdmaEcio();
    if (cdmaDbm >= -75) {
      levelDbm = 4;
    } else if (cdmaDbm >= -85) {
      levelDbm = 3;
    } else if (cdmaDbm >= -95) {
      levelDbm = 2;
    } else if (cdmaDbm >= -100) {
      levelDbm = 1;
    } else {
      levelDbm = 0;
    }
    if (cdmaEcio >= -90) {
      levelEcio = 4;
    } else if (cdmaEcio >= -110) {
      levelEcio = 3;
    } else if (cdmaEcio >= -130) {
      levelEcio = 2;
    } else if (cdmaEcio >= -150) {
      levelEcio = 1;
    } else {
      levelEcio = 0;
    }
    return levelDbm < levelEcio ? levelDbm : levelEcio;
  }

  @SuppressWarnings("unused")
  private static int computeEvdoLevel(final SignalStrength signal) {
    int evdoDbm = signal.getEvdoDbm();
    int evdoSnr = signal.getEvdoSnr();
    if (evdoDbm >= -65) {
      evdoDbm = 4;
    } else if (evdoDbm >= -75) {
      evdoDbm = 3;
    } else if (evdoDbm >= -90) {
      evdoDbm = 2;
    } else if (evdoDbm >= -105) {
      evdoDbm = 1;
    } else {
      evdoDbm = 0;
    }
    if (evdoSnr >= 7) {
      evdoSnr = 4;
    } else if (evdoSnr >= 5) {
      evdoSnr = 3;
    } else if (evdoSnr >= 3) {
      evdoSnr = 2;
    } else if (evdoSnr >= 1) {
      evdoSnr = 1;
    } else {
      evdoSnr = 0;
    }
    return evdoDbm < evdoSnr ? evdoDbm : evdoSnr;
  }

  private int getSignalLevel() {
    return signalLevel;
  }

  private void registerReceiver() {
    final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    try {
      // Any exception from registration is swallowed, so a failure leaves this receiver silently
      // unregistered.
      AppContext.registerReceiver(this, filter);
    } catch (final Exception e) {
    }
  }

  private void unregisterReceiver() {
    AppContext.unregisterReceiver(this);
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {
    final String action = intent.getAction();
    // Other actions are ignored, so onConnectivityChanged runs only for the connectivity action.
    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
      onConnectivityChanged();
    }
  }
}
