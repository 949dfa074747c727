/*
 * Callback interface that receives an integer camera state value.
 */
package com.zaltatro.shortvideo.media.record;

public interface OnCameraStateListener {
    void OnStateChange(int state);
}
