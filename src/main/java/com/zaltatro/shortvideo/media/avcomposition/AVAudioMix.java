/*
 * Empty interface with no members, so implementing it requires no methods.
 */
package com.zaltatro.shortvideo.media.avcomposition;

public interface AVAudioMix {
}
