/*
 * Turns FFT byte frames into magnitude spectra, loudness values and mel-band data, doing most of
 * the work in a native processor whose pointer is kept in nativeVisualizerDataPtr. The constructor
 * loads the kgAudioVisualizer library and creates that processor; if either step throws, the
 * pointer stays 0, and each method that needs native code then returns a neutral result (0, a
 * zeroed array or no action) instead. magnitudeSpectrum is the shared first step: getDbRMS and
 * melFilterWithSGSmooth turn raw bytes into floats with it before calling native code, while
 * getDbRMSWithDB and melFilterWithSGSmoothDB take floats the caller already has. The setters
 * forward configuration to the processor, reset() clears both the Java-side loudness state and the
 * native state, and release() resets, frees the processor and zeroes the pointer. Each public
 * method first runs a SwordProxy check that can replace its whole body.
 */
package com.zaltatro.audiovisualizerlib.dataprocess;

import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Arrays;

public final class KGVisualizerDataProcessor {

    public static final int SMOOHTER_NAME_NONE = -1;
    public static final int SMOOHTER_NAME_AVGWINDOW = 0;
    public static final int SMOOHTER_NAME_SG = 1;

    public static final int FFTNormalizeTypeLocal = 0;
    public static final int FFTNormalizeTypeProgressive = 1;
    public static final int FFTNormalizeTypeWeightedLocalProgressive = 2;

    public static final int DBRMSTypeAveragePow2 = 0;
    public static final int DBRMSTypeMax = 1;

    public static final int DBRMSNormalizeTypeProgressive = 0;
    public static final int DBRMSNormalizeTypeWeightedLocalProgressive = 1;

    /**
     * Catching Throwable matters because a missing library raises UnsatisfiedLinkError, an Error
     * rather than an Exception; the object is still built, with pointer 0 and one log line.
     */
    public KGVisualizerDataProcessor() {
        try {
            System.loadLibrary("kgAudioVisualizer");
            nativeVisualizerDataPtr = nativeVisualizerDataInit();
        } catch (Throwable throwable) {
            nativeVisualizerDataPtr = 0;
            Log.e("VisualizerDataProcessor", "load library: " + throwable.getMessage());
        }
    }
    /**
     * This initializer runs before the constructor body, so it does not overwrite the pointer the
     * constructor assigns.
     */
    public long nativeVisualizerDataPtr = 0;

    /**
     * Running loudness state for getDbRMS: the largest raw value seen, a call counter and a
     * pending local maximum; reset() zeroes all three.
     */
    private float maxDBRms = 0;
    private float maxDBRmsTimes = 0;
    private float localTmpMaxRms = 0;

    private native long nativeVisualizerDataInit();
    private native void nativeRelease(long ptr);
    private native void nativeReset(long ptr);
    private native float nativeGetDbRMS(long ptr, float[] audioData,boolean checkMelband);
    private native float[] nativeMelFilterWithSGSmooth(long ptr,
                                                       float[] audioData,
                                                       boolean printDebugInfo,
                                                       boolean skipFilter,
                                                       float systemGain);
    private native void nativeNormalizeMel(long ptr, float[] audioData, float db);

    private native void nativeSetSmoother(long ptr, int smoother, float params[]);
    private native void nativeSetFFTNormalizeType(long ptr, int type);
    private native void nativeSetDBRMSType(long ptr, int type);
    private native void nativeSetDBRMSNormalizeType(long ptr, int type);
    private native void nativeSetEnableHeaderTailorRamp(long ptr, boolean bEnable);
    private native void nativeSetSampleRate(long nativeVisualizerDataPtr, int sampleRate);
    private native void nativeSetMinCaptureRate(long nativeVisualizerDataPtr, int captureRate);
    private native void nativeSetMaxCaptureRate(long nativeVisualizerDataPtr, int captureRate);
    private native void nativeSetCaptureSize(long nativeVisualizerDataPtr, int captureSize);
    private native void nativeSetMelBand(long nativeVisualizerDataPtr, int melBandCount);

    /**
     * Returns 0 when no native processor exists, -1 while no positive peak has been recorded, and
     * otherwise this frame's loudness as a fraction of the running peak.
     */
    public float getDbRMS(byte[] data) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 277390463873560L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        if(nativeVisualizerDataPtr == 0){
            return 0;
        }

        float[] spectrums = magnitudeSpectrum(data);
        float rms = nativeGetDbRMS(nativeVisualizerDataPtr, spectrums,false);
        // Until a nonzero peak exists the value is only recorded and -1 returned; because Math.max
        // against 0 keeps 0, a first rms at or below 0 leaves the peak at 0 and the next call
        // returns -1 again.
        if (maxDBRms == 0){
            maxDBRms = Math.max(rms, maxDBRms);
            return -1;
        } else {
            maxDBRms = Math.max(rms, maxDBRms);
            // Scales this frame against the running peak; for example, a peak of 0.4 and an rms of
            // 0.2 give 0.5, while a new rms of 0.6 lifts the peak and gives 1.0.
            float progressiveDbRMS = (maxDBRms > 0) ? (rms/maxDBRms) : -1;
            maxDBRmsTimes += 1;
            if (maxDBRmsTimes > 0) {
                // Returns the larger of localTmpMaxRms and this frame's ratio and clears both
                // counters, so the next call starts from an empty window.
                float finalFader = Math.max(localTmpMaxRms, progressiveDbRMS);
                localTmpMaxRms = 0;
                maxDBRmsTimes = 0;
                return  finalFader;
            }
            else{
                localTmpMaxRms = Math.max(localTmpMaxRms, progressiveDbRMS);
            }
        }
        return -1;
    }

    /**
     * Passes the caller's floats straight to native code, without the byte conversion or the
     * running-peak scaling of getDbRMS.
     */
    public float getDbRMSWithDB(float[] spectrums, boolean checkMelBand) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(spectrums, checkMelBand, this, 277394758840857L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        if(nativeVisualizerDataPtr == 0){
            return 0;
        }
        return nativeGetDbRMS(nativeVisualizerDataPtr, spectrums,checkMelBand);
    }

    /**
     * Reads fft as (real, imaginary) byte pairs from index 2 onward; fft[0] is dropped, with bin 0
     * forced to 0, and fft[1] alone becomes the last bin.
     */
    public float[] magnitudeSpectrum(byte[] fft) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fft, this, 277377578971165L);
            if (result.isSupported) {
                return (float[]) result.result;
            }
        }
        float[] magnitudes = new float[fft.length / 2];
        magnitudes[0] = 0;
        // For 1024 bytes there are 512 outputs and K = 511; the loop fills bins 1 to 510 from
        // pairs (2,3) to (1020,1021), bin 511 takes |fft[1]|, and bytes 1022 and 1023 are never
        // read. The input needs at least 2 bytes, or magnitudes[0] is out of bounds.
        final int K = fft.length / 2 - 1;
        for (int k = 1; k < K; k++) {
            int j = k << 1;
            // Bytes are signed, so each part lies in -128 to 127 and a magnitude is at most
            // hypot(128,128), about 181.
            magnitudes[k] = (float) Math.hypot(fft[j], fft[j + 1]);
        }
        magnitudes[K] = Math.abs(fft[1]);
        return magnitudes;
    }


    /**
     * Converts the bytes to magnitudes, then runs native mel filtering with a system gain of 0;
     * without a processor it returns the new magnitude array, zeroed, of length fft.length/2.
     */
    public float[] melFilterWithSGSmooth(byte[] fft, boolean printDebugInfo, boolean skipFilter) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(fft, printDebugInfo, skipFilter, this, 277386168905759L);
            if (result.isSupported) {
                return (float[]) result.result;
            }
        }
        float[] magnitudes = magnitudeSpectrum(fft);
        if(nativeVisualizerDataPtr != 0) {
            return nativeMelFilterWithSGSmooth(nativeVisualizerDataPtr, magnitudes, printDebugInfo, skipFilter, 0);
        }
        else{
            Arrays.fill(magnitudes,0);
            return magnitudes;
        }
    }


    /**
     * Unlike the byte version, the zero fallback overwrites and returns the caller's own array.
     */
    public float[] melFilterWithSGSmoothDB(float[] fft, boolean printDebugInfo, boolean skipFilter, float systemGain) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(fft, printDebugInfo, skipFilter, systemGain, this, 277381873938462L);
            if (result.isSupported) {
                return (float[]) result.result;
            }
        }
        if(nativeVisualizerDataPtr != 0) {
            return nativeMelFilterWithSGSmooth(nativeVisualizerDataPtr, fft, printDebugInfo, skipFilter, systemGain);
        }
        else{
            Arrays.fill(fft,0);
            return fft;
        }
    }

    public void normalizeMel(float[] data, float system) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(data, system, this, 277450593416222L).isSupported) {
            return;
        }
        if(nativeVisualizerDataPtr != 0) {
            nativeNormalizeMel(nativeVisualizerDataPtr, data, system);
        }
    }


    /**
     * Resets before freeing so the Java-side loudness state is cleared too; zeroing the pointer
     * afterwards sends later calls to the no-processor fallbacks, and a repeated release skips
     * nativeRelease.
     */
    public void release() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 277424823612440L).isSupported) {
            return;
        }
        reset();
        if(nativeVisualizerDataPtr != 0) {
            nativeRelease(nativeVisualizerDataPtr);
        }
        nativeVisualizerDataPtr = 0;
    }


    /**
     * Clearing the peak means the next getDbRMS call returns -1 while it records a new peak.
     */
    public void reset() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 277420528644639L).isSupported) {
            return;
        }
        maxDBRms = 0;
        maxDBRmsTimes = 0;
        localTmpMaxRms = 0;
        if(nativeVisualizerDataPtr != 0) {
            nativeReset(nativeVisualizerDataPtr);
        }
    }


    /**
     * name and params go to native code unchecked; with no processor nothing is stored, so these
     * settings are not kept anywhere.
     */
    public void setSmoother(int name, float[] params) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(name, params, this, 277446298448925L).isSupported) {
            return;
        }
        if(nativeVisualizerDataPtr != 0) {
            nativeSetSmoother(nativeVisualizerDataPtr, name, params);
        }
    }



    public void setFFTNormalizeType(int type) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(type, this, 277429118579737L).isSupported) {
            return;
        }
        if(nativeVisualizerDataPtr != 0) {
            nativeSetFFTNormalizeType(nativeVisualizerDataPtr, type);
        }
    }

    public void setDBRMSType(int type) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(type, this, 277437708514331L).isSupported) {
            return;
        }
        if(nativeVisualizerDataPtr != 0) {
            nativeSetDBRMSType(nativeVisualizerDataPtr, type);
        }
    }

    public void setDBRMSNormalizeType(int type) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(type, this, 277433413547034L).isSupported) {
            return;
        }
        if(nativeVisualizerDataPtr != 0) {
            nativeSetDBRMSNormalizeType(nativeVisualizerDataPtr, type);
        }
    }

    public void setEnableHeaderTailorRamp(boolean bEnable) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(bEnable, this, 277442003481628L).isSupported) {
            return;
        }
        if(nativeVisualizerDataPtr != 0) {
            nativeSetEnableHeaderTailorRamp(nativeVisualizerDataPtr, bEnable);
        }
    }

    /**
     * Forwarded to nativeSetSampleRate; like the other setters it is ignored when no processor
     * exists.
     */
    public void setSamplingRate(int samplingRate) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(samplingRate, this, 277403348775451L).isSupported) {
            return;
        }
        if(nativeVisualizerDataPtr != 0) {
            nativeSetSampleRate(nativeVisualizerDataPtr, samplingRate);
        }
    }

    public void setMinCaptureRate(int captureRate) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(captureRate, this, 277411938710045L).isSupported) {
            return;
        }
        if(nativeVisualizerDataPtr != 0) {
            nativeSetMinCaptureRate(nativeVisualizerDataPtr, captureRate);
        }
    }

    public void setMaxCaptureRate(int captureRate) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(captureRate, this, 277407643742748L).isSupported) {
            return;
        }
        if(nativeVisualizerDataPtr != 0) {
            nativeSetMaxCaptureRate(nativeVisualizerDataPtr, captureRate);
        }
    }

    public void setCaptureSize(int captureSize) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(captureSize, this, 277399053808154L).isSupported) {
            return;
        }
        if(nativeVisualizerDataPtr != 0) {
            nativeSetCaptureSize(nativeVisualizerDataPtr, captureSize);
        }
    }

    /**
     * Sets the band count on the native processor that the mel filtering uses, and does nothing
     * when there is no processor.
     */
    public void setMelBand(int melBandCount) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(melBandCount, this, 277416233677342L).isSupported) {
            return;
        }
        if(nativeVisualizerDataPtr != 0) {
            nativeSetMelBand(nativeVisualizerDataPtr, melBandCount);
        }
    }
}
