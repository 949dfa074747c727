/*
 * Adapts IAudioMixer to a native batch mixer reached through NativeAudioMixerProxy. The proxy is
 * created lazily by the first mix call from that call's format, and release discards it. Each
 * TrackBuffer is keyed by trackIdentify. The first time a key appears, a native track is
 * registered, the buffer's transitions run against it, and the id mapping and main-track flag are
 * recorded; later calls reuse the mapping. A listener set before or after the proxy exists reaches
 * it along with a lookup into trackIdIsMain. Every method, and each lookup lambda, first defers to
 * SwordProxy when it reports support.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.mixer;

import audiomix.MixerTrackInput;
import com.zaltatro.audio.mixlayer.mixer.NativeAudioMixer;
import com.zaltatro.common.player.kugouplayer.mixlayer.MixAudioTrack;
import com.zaltatro.common.player.kugouplayer.mixlayer.transition.BaseMixTransition;
import com.zaltatro.common.player.kugouplayer.mixlayer.utils.NativeAudioMixerProxy;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NativeAudioMixerAdapter implements IAudioMixer {

    private static final String TAG = "NativeAudioMixerAdapter";

    /**
     * Volatile so that the unlocked null checks in initMixer and release see an instance published
     * under the class lock. It is null before the first mix and again after release.
     */
    private volatile NativeAudioMixerProxy audioMixer;

    /**
     * Kept so that a listener set before the mixer exists can be attached when initMixer creates
     * the mixer.
     */
    private volatile AudioMixerProgressListenerPro progressListener;

    /**
     * Maps a caller-side trackIdentify to the native id returned by addTrack. clear reads and
     * empties this map without holding the instance lock that mix holds.
     */
    private Map<Long, Integer> trackRecord = new ConcurrentHashMap<>();
    /**
     * Maps a native track id to its main-track flag. The listener lookup reads it, and ids missing
     * from it are reported as not main.
     */
    private Map<Integer, Boolean> trackIdIsMain = new ConcurrentHashMap<>();

    @Override
    public void clear() {
        if (SwordSwitches.switches2 != null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 129355825412117L);
            if (swordProxyResult.isSupported) {
                return ;
            }
        }

        // Snapshots and empties trackRecord before removing tracks, so later checkAndAddTrack
        // calls register fresh native tracks. A failed removeTrack is logged and the loop
        // continues with the remaining tracks.
        Map<Long, Integer> copy = new HashMap<>(trackRecord);
        this.trackRecord.clear();
        for(Map.Entry<Long,Integer> entry:copy.entrySet()) {
            try {
                this.audioMixer.removeTrack(entry.getValue());
            } catch (Exception e) {
                KGLog.logErrorWithTag(TAG, "Failed to remove track: " + entry.getKey());
            }
        }
    }

    @Override
    public synchronized int mix(List<TrackBuffer> trackBuffers, MixAudioTrack.TrackInfo mixInfo, ByteBuffer outBuffer) {
        if (SwordSwitches.switches2 != null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy3Arg(trackBuffers, mixInfo, outBuffer, this, 129347235477523L);
            if (swordProxyResult.isSupported) {
                return (int) swordProxyResult.result;
            }
        }

        long start = System.currentTimeMillis();
        // Resets position to 0 and limit to capacity, so the whole buffer is free for output and
        // earlier content gets overwritten.
        outBuffer.clear();
        outBuffer.order(ByteOrder.nativeOrder());
        // Creates the native mixer on the first call only. Later calls keep the existing instance,
        // so a different format in mixInfo has no effect on it.
        initMixer(mixInfo);
        List<MixerTrackInput> batchTracks = new ArrayList<>(trackBuffers.size());
        for(TrackBuffer trackBuffer:trackBuffers) {
            // Registers a new track, running its transitions, or looks up an existing one. If
            // registration fails, -1 is used as the track id in the batch.
            int trackId = checkAndAddTrack(trackBuffer.trackIdentify, trackBuffer.info,trackBuffer.mixTransition,trackBuffer.isMainTrack);
            // Counts the bytes from the input buffer's current position to its limit, so the
            // caller must position or flip the input before calling mix.
            int inputRemaining = trackBuffer.inputBuffer.remaining();
            // Converts the byte offset to a frame index with the same helper that sizes the output
            // below, using the track's own channel count and format.
            int inputAbsFrame = NativeAudioMixer.getFrameCount(trackBuffer.absoluteStartPosition, getChannelCount(trackBuffer.info.channelConfig), trackBuffer.info.audioFormat);
            batchTracks.add(new MixerTrackInput(trackId, trackBuffer.inputBuffer, inputRemaining, inputAbsFrame));
            if (KGLog.DEBUG) {
                KGLog.logDebugWithPrefix(TAG, "trackId: " + trackId + ", inputRemaining: " + inputRemaining + ", absoluteStartFrame: " + inputAbsFrame);
            }
        }
        int channelCount = getChannelCount(mixInfo.channelConfig);
        int audioFormat = mixInfo.audioFormat;
        int outRemaining = outBuffer.remaining();
        // Converts the free bytes in outBuffer into a frame budget for the native call, in the mix
        // format.
        int maxFrames = NativeAudioMixer.getFrameCount(outRemaining, channelCount, audioFormat);
        int outFrames = audioMixer.sdkMixBatch(outBuffer, maxFrames, batchTracks);
        // Converts the frames produced back into bytes and uses that as the write position. flip
        // then exposes [0, outPosition) to the caller, and this byte count is what mix returns.
        int outPosition = NativeAudioMixer.getBufferSize(outFrames, channelCount, audioFormat);
        outBuffer.position(outPosition);
        outBuffer.flip();
        KGLog.logDebugWithPrefix(TAG, "outRemaining: " + outRemaining + ", maxFrames: " + maxFrames + ", outFrames: " + outFrames + ", outBytes: " + outPosition + ", cost: " + (System.currentTimeMillis() - start));
        return outPosition;
    }

    @Override
    public synchronized void release() {
        if (SwordSwitches.switches2 != null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 129360120379414L);
            if (swordProxyResult.isSupported) {
                return ;
            }
        }

        // Double-checked under the class-wide lock also used by initMixer, so creation and
        // teardown are serialized across all instances.
        if(this.audioMixer != null) {
            synchronized (NativeAudioMixerAdapter.class) {
                if (this.audioMixer != null) {
                    // Removes tracks and detaches the listener while the reference is still
                    // non-null, then nulls it so the next mix builds a new mixer.
                    this.clear();
                    this.audioMixer.setProgressListener(null, null);
                    this.audioMixer.release();
                    this.audioMixer = null;
                }
            }
        }
    }

    @Override
    public void setProcessorProgressListener(AudioMixerProgressListenerPro listenerPro) {
        if (SwordSwitches.switches2 != null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(listenerPro, this, 129351530444820L);
            if (swordProxyResult.isSupported) {
                return ;
            }
        }

        // The listener is stored first so initMixer can attach it later. The volatile field is
        // read once into a local, so a concurrent release cannot null it between the check and the
        // call.
        this.progressListener = listenerPro;
        NativeAudioMixerProxy mixer = this.audioMixer;
        if(mixer != null) {
            mixer.setProgressListener(listenerPro, (trackId)->{
                if (SwordSwitches.switches2 != null){
                    SwordProxyResult swordProxyResult1 = SwordProxy.proxy1Arg(trackId, this, 129381595216403L);
                    if (swordProxyResult1.isSupported) {
                        return (boolean) swordProxyResult1.result;
                    }
                }

                // Unknown native ids default to false.
                return trackIdIsMain.getOrDefault(trackId, Boolean.FALSE);
            });
        }
    }

    /***************************私有方法*****************/
    private void initMixer(MixAudioTrack.TrackInfo mixInfo) {

        if (SwordSwitches.switches2 != null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(mixInfo, this, 129364415346711L);
            if (swordProxyResult.isSupported) {
                return ;
            }
        }

        // Double-checked lazy creation. progressListener is read inside the lock, so a listener
        // set earlier is attached right after creation.
        if(audioMixer == null) {
            synchronized (NativeAudioMixerAdapter.class) {
                if(audioMixer == null) {
                    // The mixer takes its sample rate, channel count and encoding from the first
                    // mixInfo, with the LONGEST_TRACK strategy.
                    audioMixer = new NativeAudioMixerProxy(mixInfo.sampleRateInHz,
                            getChannelCount(mixInfo.channelConfig),
                            mixInfo.audioFormat, NativeAudioMixer.MixStrategy.LONGEST_TRACK);

                    if (progressListener != null) {
                        audioMixer.setProgressListener(progressListener, (trackId)->{
                            if (SwordSwitches.switches2 != null){
                                SwordProxyResult swordProxyResult1 = SwordProxy.proxy1Arg(trackId, this, 129377300249106L);
                                if (swordProxyResult1.isSupported) {
                                    return (boolean) swordProxyResult1.result;
                                }
                            }

                            return trackIdIsMain.getOrDefault(trackId, Boolean.FALSE);
                        });
                    }
                }
            }
        }

    }

    /***************************************核心处理代码关联*****************/
    private int getChannelCount(int channelConfig) {
        if (SwordSwitches.switches2 != null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(channelConfig, this, 129373005281809L);
            if (swordProxyResult.isSupported) {
                return (int) swordProxyResult.result;
            }
        }

        // channelConfig is treated as a bitmask, so the channel count is its number of set bits:
        // for example, the mask 0b1100 yields 2.
        return Integer.bitCount(channelConfig);
    }

    private int checkAndAddTrack(long trackId, MixAudioTrack.TrackInfo trackInfo, List<BaseMixTransition> transitions,boolean isMain) {
        if (SwordSwitches.switches2 != null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy4Arg(trackId, trackInfo, transitions, isMain, this, 129368710314512L);
            if (swordProxyResult.isSupported) {
                return (int) swordProxyResult.result;
            }
        }

        int nativeTrackId = -1;
        // Only the synchronized mix calls this method, so two mix calls cannot race between the
        // containsKey check and the later put.
        if(!trackRecord.containsKey(trackId)) {
            KGLog.logDebugWithPrefix(TAG, "Creating new track: " + trackId);
            // Each native track gets the track's own format plus 50 ms converted to samples at the
            // track's sample rate.
            nativeTrackId = audioMixer.addTrack(trackInfo.sampleRateInHz,
                    getChannelCount(trackInfo.channelConfig),
                    trackInfo.audioFormat,
                    NativeAudioMixer.msToSamples(50, trackInfo.sampleRateInHz));

            // An id of zero or below counts as failure. Nothing is recorded in that case, so the
            // next mix tries to create the track again.
            if (nativeTrackId <= 0) {
                KGLog.logDebugWithPrefix(TAG, "Failed to create track");
                return -1;
            }
            // Transitions run once, right after creation, and each receives the new native id and
            // the mixer. Tracks later found in trackRecord do not run them again.
            for(BaseMixTransition transition:transitions){
                transition.process(nativeTrackId,audioMixer);
            }
            trackRecord.put(trackId,nativeTrackId);
            trackIdIsMain.put(nativeTrackId,isMain);
        }else{
            // The null guard covers a concurrent clear that empties the map between containsKey
            // and get; in that case -1 is returned.
            Integer actTrackId = trackRecord.get(trackId);
            nativeTrackId = actTrackId != null ? actTrackId : nativeTrackId;
        }

        return nativeTrackId;
    }
}
