/*
 * Empty callback type: NativeAudioMixer hands an instance, or null, straight to native code.
 */
package com.zaltatro.audio.mixlayer.mixer;

public interface AudioMixerProgressListener {
}
