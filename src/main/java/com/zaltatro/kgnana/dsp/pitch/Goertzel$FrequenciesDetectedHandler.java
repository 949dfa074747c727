/*
 * Declares a handler interface that has no methods of its own.
 */
package com.zaltatro.kgnana.dsp.pitch;

public interface Goertzel$FrequenciesDetectedHandler {
}
