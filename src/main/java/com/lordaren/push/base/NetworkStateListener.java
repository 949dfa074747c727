/*
 * Callback that receives the previous and the new network state.
 */
package com.lordaren.push.base;

import sdk.SdkMark;

@SdkMark(code = 83)
interface NetworkStateListener {
  void onNetworkStateChanged(NetworkState oldState, NetworkState newState);
}
