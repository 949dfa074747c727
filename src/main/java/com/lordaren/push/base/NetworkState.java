/*
 * Builds an immutable-looking snapshot of one network from a NetworkInfo. It records the connected
 * flag, the APN name taken from the extra info, an AccessPoint derived from that name, and a
 * coarse NetworkType chosen from the connection type and, for mobile links, the subtype. A null
 * NetworkInfo maps to one shared EMPTY instance. Equality compares only the connected flag, the
 * type and the APN name, and NetworkMonitor uses it to decide whether the state changed.
 */
package com.lordaren.push.base;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import sdk.SdkLoadIndicator_83;
import sdk.SdkMark;

@SdkMark(code = 83)
final class NetworkState {
  /**
   * Subtype codes matching the TelephonyManager NETWORK_TYPE values that NetworkInfo.getSubtype()
   * reports.
   */
  private static final int NETWORK_TYPE_CDMA = 4;
  private static final int NETWORK_TYPE_EDGE = 2;
  private static final int NETWORK_TYPE_EVDO_0 = 5;
  private static final int NETWORK_TYPE_EVDO_A = 6;
  private static final int NETWORK_TYPE_EVDO_B = 12;
  private static final int NETWORK_TYPE_EHRPD = 14;
  private static final int NETWORK_TYPE_GPRS = 1;
  private static final int NETWORK_TYPE_HSDPA = 8;
  private static final int NETWORK_TYPE_HSPA = 10;
  private static final int NETWORK_TYPE_HSUPA = 9;
  private static final int NETWORK_TYPE_HSPAP = 15;
  private static final int NETWORK_TYPE_UMTS = 3;
  private static final int NETWORK_TYPE_LTE = 13;
  private static final int NETWORK_TYPE_IDEN = 11;
  private static final int NETWORK_TYPE_1xRTT = 7;
  private static final int NETWORK_TYPE_UNKNOWN = 0;
  private static final int NETWORK_TYPE_GSM = 16;
  private static final int NETWORK_TYPE_TD_SCDMA = 17;
  private static final int NETWORK_TYPE_IWLAN = 18;

  private static final NetworkState EMPTY;

  static {
    SdkLoadIndicator_83.trigger();
    // Shared by every null NetworkInfo: not connected, null APN name, and NONE for both access
    // point and type.
    EMPTY = new NetworkState(AccessPoint.NONE, NetworkType.NONE);
  }

  private NetworkInfo networkInfo;
  boolean connected = false;
  private String apnName = null;

  NetworkType networkType = NetworkType.NONE;
  AccessPoint accessPoint = AccessPoint.NONE;

  private NetworkState(final AccessPoint ap, final NetworkType type) {
    accessPoint = ap;
    networkType = type;
  }

  public static NetworkState fromNetworkInfo(final NetworkInfo info) {
    if (info == null) {
      return EMPTY;
    }

    final NetworkState holder = new NetworkState();
    holder.setConnected(info.isConnected());
    holder.setApnName(info.getExtraInfo());
    // getApnName turns a null extra info into "", so fromApnName receives an empty string rather
    // than null.
    holder.setAccessPoint(AccessPoint.fromApnName(holder.getApnName()));

    switch (info.getType()) {
      case ConnectivityManager.TYPE_ETHERNET:
        holder.setNetworkType(NetworkType.ETHERNET);
        break;
      case ConnectivityManager.TYPE_WIFI:
        holder.setNetworkType(NetworkType.WIFI);
        break;
      case ConnectivityManager.TYPE_MOBILE:
      case ConnectivityManager.TYPE_MOBILE_DUN:
      case ConnectivityManager.TYPE_MOBILE_MMS:
      case ConnectivityManager.TYPE_MOBILE_SUPL:
      case ConnectivityManager.TYPE_MOBILE_HIPRI:
        // The subtype is consulted only for the mobile connection types.
        int internalType = info.getSubtype();
        holder.setNetworkType(mapSubtypeToNetworkType(internalType));
        break;
      case ConnectivityManager.TYPE_DUMMY:
      case ConnectivityManager.TYPE_BLUETOOTH:
      case ConnectivityManager.TYPE_WIMAX:
      // Dummy, Bluetooth, WiMAX and any unlisted connection type all become OTHERS.
      default:
        holder.setNetworkType(NetworkType.OTHERS);
    }
    holder.setNetworkInfo(info);
    return holder;
  }

  private static NetworkType mapSubtypeToNetworkType(int internalType) {
    // For example, subtype 13 (LTE) gives MOBILE_4G, 8 (HSDPA) gives MOBILE_3G, 0 (unknown) gives
    // MOBILE_2G, and an unlisted code such as 19 gives OTHERS.
    switch (internalType) {
      case NETWORK_TYPE_GPRS:
      case NETWORK_TYPE_EDGE:
      case NETWORK_TYPE_IDEN:
      case NETWORK_TYPE_CDMA:
      case NETWORK_TYPE_1xRTT:
      case NETWORK_TYPE_UNKNOWN:
      case NETWORK_TYPE_GSM:
        return NetworkType.MOBILE_2G;
      case NETWORK_TYPE_HSUPA:
      case NETWORK_TYPE_HSDPA:
      case NETWORK_TYPE_EVDO_0:
      case NETWORK_TYPE_UMTS:
      case NETWORK_TYPE_EVDO_A:
      case NETWORK_TYPE_HSPA:
      case NETWORK_TYPE_EVDO_B:
      case NETWORK_TYPE_EHRPD:
      case NETWORK_TYPE_HSPAP:
      case NETWORK_TYPE_TD_SCDMA:
        return NetworkType.MOBILE_3G;
      case NETWORK_TYPE_LTE:
      case NETWORK_TYPE_IWLAN:
        return NetworkType.MOBILE_4G;
      default:
        return NetworkType.OTHERS;
    }
  }

  @Deprecated
  private static boolean isMobile3Or4G(final int internalType) {
    // True only for subtypes that map to MOBILE_3G or MOBILE_4G.
    final NetworkType mappedType = mapSubtypeToNetworkType(internalType);
    return mappedType == NetworkType.MOBILE_3G || mappedType == NetworkType.MOBILE_4G;
  }

  private void setApnName(final String apnName) {
    this.apnName = apnName;
  }

  private AccessPoint getAccessPoint() {
    return accessPoint;
  }

  private void setNetworkInfo(final NetworkInfo info) {
    networkInfo = info;
  }

  private NetworkState() {
  }

  private void setNetworkType(final NetworkType type) {
    networkType = type;
  }

  private void setAccessPoint(final AccessPoint accessPoint) {
    this.accessPoint = accessPoint;
  }

  private void setConnected(final boolean connected) {
    this.connected = connected;
  }

  private NetworkType getNetworkType() {
    return networkType;
  }

  private boolean isAvailable() {
    return connected;
  }

  private boolean isConnected() {
    return connected;
  }

  private NetworkInfo getNetworkInfo() {
    return networkInfo;
  }

  @Override
  public final boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if ((obj instanceof NetworkState)) {
      final NetworkState n = (NetworkState) obj;
      // The access point and the stored NetworkInfo are ignored, and a null APN name equals ""
      // because getApnName normalizes both sides.
      if (n.isConnected() == isConnected() && n.getNetworkType().equals(getNetworkType()) && n.getApnName().equals(getApnName())) {
        return true;
      }
    }
    return false;
  }

  public final String getApnName() {
    return apnName != null ? apnName : "";
  }

  @Override
  public final String toString() {
    final StringBuilder builder = new StringBuilder();
    // Appends the raw field, so a missing APN name prints as "null" here although getApnName
    // returns "".
    builder.append("NetworkState [").append("connected=").append(connected).append(", apnName=").append(apnName).append(", type=")
        .append(networkType).append(", accessPoint=").append(accessPoint).append("]");
    return builder.toString();
  }
}
