/*
 * Keeps one process-wide record of the device's network state and tells registered listeners when
 * it changes. checkNetworkState reads the active NetworkInfo, turns it into a NetworkState and
 * passes it to updateState, which compares it with the current state under the class lock. When
 * the state changed, notifyListeners is posted to the main looper and hands previousState and
 * currentState to each live listener. Refreshes happen once at class load, on each connectivity
 * broadcast and on every isAvailable call.
 */
package com.lordaren.push.base;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import sdk.SdkLoadIndicator_83;
import sdk.SdkMark;

@SdkMark(code = 83)
class NetworkMonitor {
  /**
   * Listeners are held weakly, so registration does not keep them alive; cleared references are
   * skipped when notifying but stay in the list.
   */
  private static final List<WeakReference<NetworkStateListener>> listeners;

  private static final NetworkChangeReceiver changeReceiver;

  private static NetworkState currentState;
  private static NetworkState previousState;

  private static Handler mainHandler;

  static {
    SdkLoadIndicator_83.trigger();
    changeReceiver = new NetworkChangeReceiver() {
      @Override
      public final void onConnectivityChanged() {
        NetworkMonitor.refreshNetworkState();
      }
    };
    listeners = new ArrayList<>();

    // Runs during class initialization so currentState is set before any getter can be called.
    checkNetworkState();

    final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    try {
      // If registration throws, the failure is ignored; the state then refreshes only through
      // isAvailable or refreshNetworkState.
      AppContext.registerReceiver(changeReceiver, filter);
    } catch (final Exception e) {
    }
  }

  public static void addListener(final NetworkStateListener listener) {
    synchronized (listeners) {
      listeners.add(new WeakReference<>(listener));
    }
  }

  private static void removeListener(final NetworkStateListener listener) {
    synchronized (listeners) {
      WeakReference<NetworkStateListener> foundListener = null;
      for (final WeakReference<NetworkStateListener> weakReferenceListener : listeners) {
        final NetworkStateListener networkStateListener = weakReferenceListener.get();
        if (networkStateListener != null && networkStateListener.equals(listener)) {
          foundListener = weakReferenceListener;
          break;
        }
      }
      // When nothing matched, foundListener is null and the list holds no null entries, so the
      // remove does nothing.
      listeners.remove(foundListener);
    }
  }

  /**
   * On the first call, previousState stays null and currentState takes the new state; the equals
   * check that follows then compares the state with itself and returns false, so the first refresh
   * never reports a change.
   */
  private static boolean updateState(final NetworkState state) {
    synchronized (NetworkMonitor.class) {
      // 如果currentState为null，则表明是第一次刷新
      if (currentState == null) {
        previousState = currentState;
        currentState = state;
      }
      if (!currentState.equals(state)) {
        previousState = currentState;
        currentState = state;
        return true;
      }
      return false;
    }
  }

  private static boolean isCurrentApnFlagged() {
    return (currentState != null ? currentState.accessPoint : AccessPoint.NONE).flagOnApn;
  }

  public static Carrier getIsp() {
    return currentState != null ? currentState.accessPoint.isp : Carrier.NONE;
  }

  private static AccessPoint getAccessPoint() {
    return currentState != null ? currentState.accessPoint : AccessPoint.NONE;
  }

  private static NetworkType getNetworkType() {
    return currentState != null ? currentState.networkType : NetworkType.NONE;
  }

  private static String getNetworkName() {
    if (!isAvailable()) return "";
    // Ethernet also returns "wifi" here because isWifi counts Ethernet as Wi-Fi.
    if (isWifi()) return "wifi";
    return getApnName();
  }

  private static String getNetworkLabel() {
    if (!isAvailable()) return "";
    if (isWifi()) return "wifi";
    if (isEthernet()) return "ethernet";
    return getApnName();
  }

  public static String getApnName() {
    return currentState != null ? currentState.getApnName() : "";
  }

  private static boolean isMobileNetwork() {
    final NetworkType type = getNetworkType();
    return NetworkType.MOBILE_4G.equals(type) || NetworkType.MOBILE_3G.equals(type) || NetworkType.MOBILE_2G.equals(type);
  }

  private static boolean isMobile4G() {
    return NetworkType.MOBILE_4G.equals(getNetworkType());
  }

  private static boolean isAvailable() {
    // Each call re-queries the system, so checking availability can also post listener
    // notifications.
    checkNetworkState();
    return currentState != null ? currentState.connected : false;
  }

  public static boolean isWifi() {
    return NetworkType.WIFI.equals(getNetworkType()) || isEthernet();
  }

  private static boolean isEthernet() {
    return NetworkType.ETHERNET.equals(getNetworkType());
  }

  @SuppressWarnings("unused")
  private static int getSignalLevel() {
    return changeReceiver.signalLevel;
  }

  private static void notifyListeners() {
    if (listeners == null) return;
    synchronized (listeners) {
      // Iterating over a copy means a listener that calls addListener or removeListener during its
      // callback, on the same thread and so re-entering this lock, does not disturb the loop. The
      // states are read when the posted task runs, not when the change was detected.
      for (final WeakReference<NetworkStateListener> weakReferenceListener : new ArrayList<>(listeners)) {
        final NetworkStateListener networkStateListener = weakReferenceListener.get();
        if (networkStateListener != null) {
          networkStateListener.onNetworkStateChanged(previousState, currentState);
        }
      }
    }
  }

  /**
   * @return true if the state was changed, false otherwise.
   */
  public static boolean refreshNetworkState() {
    return checkNetworkState();
  }

  /**
   * @return true if the state was changed, false otherwise.
   */
  private static boolean checkNetworkState() {
    synchronized (NetworkMonitor.class) {
      // If the service lookup throws, info stays null and fromNetworkInfo yields the empty,
      // disconnected state, which is then compared like any other.
      NetworkInfo info = null;
      try {
        final ConnectivityManager connectivityManager = (ConnectivityManager) AppContext
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager leaves the stored state untouched and reports no change.
        if (connectivityManager == null) return false;
        info = connectivityManager.getActiveNetworkInfo();
      } catch (final Error e) {
      } catch (final Exception e) {
      }
      final boolean changed = updateState(NetworkState.fromNetworkInfo(info));
      if (changed) {
        // The handler is created lazily under the class lock; listeners are always called later on
        // the main thread, never inside this call.
        if (mainHandler == null) mainHandler = new Handler(AppContext.getMainLooper());
        mainHandler.post(new Runnable() {
          @Override
          public final void run() {
            notifyListeners();
          }
        });
      }
      return changed;
    }
  }

  public static NetworkState getCurrentState() {
    return currentState;
  }

  private static NetworkState getPreviousState() {
    return previousState;
  }
}
