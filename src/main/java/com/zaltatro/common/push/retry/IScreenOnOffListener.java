/*
 * Callback receiving the new screen state, true meaning the screen is on.
 */
package com.zaltatro.common.push.retry;

public interface IScreenOnOffListener {
    void onScreenStateChanged(boolean screenOn);
}
