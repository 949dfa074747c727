package com.zaltatro.common.player.kugouplayer;

import android.os.RemoteException;

/**
 * Receives the visualizer's captured audio data: waveform and FFT frames, and info events.
 */
public interface IKGVisualizerListener {
    void onWaveFormDataCapture(byte[] waveform, int samplingRate, long timeDuration) throws RemoteException;

    void onFftDataCapture(byte[] fft, int samplingRate, long timeDuration) throws RemoteException;

    void onInfo(int what, int arg1, long arg2) throws RemoteException;
}
