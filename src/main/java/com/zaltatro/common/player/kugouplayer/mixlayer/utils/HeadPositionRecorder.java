/*
 * Keeps a per-track estimate of how many frames of each MixAudioTrack have actually been played
 * through the shared output that CallTrackManager reports on. The constructor of the lazily
 * created singleton registers two callbacks with CallTrackManager: every write is routed to
 * onOsTrackWrite, and a flush drops that track's record. The first write for a track stores the
 * output head position and buffer area at that moment as a baseline, and later writes add to its
 * byte count. getHeadPosition reads the live head position and buffer area and derives the track's
 * played frames from the baseline, falling back to bytes written when the baseline gives no
 * positive result. Records, logCount and the map are all guarded by the instance's monitor.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.utils;

import com.zaltatro.common.player.kugouplayer.mixlayer.CallTrackManager;
import com.zaltatro.common.player.kugouplayer.mixlayer.MixAudioTrack;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;

public class HeadPositionRecorder {
    private static final String TAG = "HeadPositionRecorder";
    /**
     * Per-track bookkeeping; writtenSize is in bytes and is divided by frameSizeInBytes when read,
     * while the other position and buffer fields hold whatever CallTrackManager reported at write
     * time.
     */
    static class HeadPositionRecord {
        /**
         * Running total of the size arguments from every write since the record was created.
         */
        int writtenSize;
        /**
         * Head position seen on the latest write, refreshed each time and only read by toString.
         */
        int headPosition;
        int trackBufferSize;
        int writeCount;
        /**
         * Head position and buffer area captured once, on the first write after creation or after
         * a flush; getHeadPosition measures playback from their sum.
         */
        int firstWriteHeadPosition;
        int firstWriteTrackBufferSize;

        @Override
        public String toString() {
            return "HeadPositionRecord{" +
                    "writtenSize=" + writtenSize +
                    ", headPosition=" + headPosition +
                    ", trackBufferSize=" + trackBufferSize +
                    ", writeCount=" + writeCount +
                    ", firstWriteHeadPosition=" + firstWriteHeadPosition +
                    ", firstWriteTrackBufferSize=" + firstWriteTrackBufferSize +
                    '}';
        }
    }
    /**
     * Keyed by track identity and touched only while holding this recorder's lock, including the
     * flush callback.
     */
    private HashMap<MixAudioTrack, HeadPositionRecord> headPositionRecordMap = new HashMap();

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * recorder.
     */
    private volatile static HeadPositionRecorder instance;

    private HeadPositionRecorder(){
        CallTrackManager.getInstance().addTrackCallBack(new CallTrackManager.ITrackCallBack() {
            @Override
            public void onPlay(MixAudioTrack track) {
                // When SwordSwitches.switches2 is set and SwordProxy reports the call as
                // supported, the callback returns without doing anything else; the same
                // early-return check opens every method here.
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(track, this, 129102422338066L).isSupported) {
                    return;
                }
            }

            @Override
            public void onFlush(MixAudioTrack track) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(track, this, 129089537435671L).isSupported) {
                    return;
                }
                MixLayerLogger.d(TAG ,"HeadPositionRecorder_onFlush: track:"+track.getTrackSongName());
                // Locks the outer recorder, not this anonymous callback, so the removal is
                // serialized with the synchronized methods; the next write after a flush then
                // creates a fresh baseline.
                synchronized (HeadPositionRecorder.this) {
                    headPositionRecordMap.remove(track);
                }
            }

            @Override
            public void onPause(MixAudioTrack track) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(track, this, 129093832403472L).isSupported) {
                    return;
                }
            }

            @Override
            public void onStop(MixAudioTrack track) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(track, this, 129098127370769L).isSupported) {
                    return;
                }
            }
        });
        CallTrackManager.getInstance().setTrackWriteCallBack(new CallTrackManager.ITrackWriteCallBack() {
            @Override
            public void onWrite(MixAudioTrack track, int size) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy2Arg(track, size, this, 129132487109649L).isSupported) {
                    return;
                }
                // Forwards into the synchronized method, so write bookkeeping and reads never
                // interleave.
                onOsTrackWrite(track, size);
            }
        });
    }

    public static HeadPositionRecorder getInstance(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 129257041162774L);
            if (result.isSupported) {
                return (HeadPositionRecorder) result.result;
            }
        }
        // Double-checked locking: only the first caller builds the recorder and registers the
        // callbacks, so they are registered once per process.
        if (instance == null){
            synchronized (HeadPositionRecorder.class){
                if (instance == null){
                    instance = new HeadPositionRecorder();
                }
            }
        }
        return instance;
    }

    /**
     * Drops every record, so each track's next write starts a new baseline.
     */
    public synchronized void clean(){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 129265631097872L).isSupported) {
            return;
        }
        MixLayerLogger.d(TAG, "HeadPositionRecorder_clean");
        headPositionRecordMap.clear();
    }

    public synchronized int getHeadPosition(MixAudioTrack track){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(track, this, 129261336130071L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        HeadPositionRecord headPositionRecord = headPositionRecordMap.get(track);
        // A track that has never written, or has been flushed or cleaned, reports position 0.
        if(headPositionRecord == null){
            return 0;
        }
        if(track.isMainTrackPlayer){
        }
        int currentHeadPosition = CallTrackManager.getInstance().getPlaybackHeadPosition();

        int currentBufferArea = (int)CallTrackManager.getInstance().getBufferArea();

        // played frames since this track's first write reached the output
        int resA = currentHeadPosition - (headPositionRecord.firstWriteHeadPosition+headPositionRecord.firstWriteTrackBufferSize);

        // written frames minus what is still buffered
        int resB = headPositionRecord.writtenSize /  CallTrackManager.getInstance().frameSizeInBytes - currentBufferArea;
        // resA is used whenever positive; otherwise resB is used, and a negative result is clamped
        // to 0.
        int res = Math.max(resA > 0 ? resA : resB, 0);
        // Logs only every 15th call to keep per-read logging light.
        if(logCount%15 == 0){
            DebugLog.logInfoWithTag(TAG, "HeadPositionRecorder_getHeadPosition track:"+track.getLogTrackInfo()+" headPositionRecord:"+headPositionRecord +
                    "\r\n ->resA:"
                    + resA +" ->resB:" + resB +
                    " currentHeadPosition:" + currentHeadPosition+
                    " currentBufferArea:" + currentBufferArea);
        }
        logCount++;
        return res;
    }

    /**
     * Counts getHeadPosition calls for log sampling; declared here but shared with the method
     * above.
     */
    private int logCount = 0;
    public synchronized void onOsTrackWrite(MixAudioTrack track, int size){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(track, size, this, 129269926065169L).isSupported) {
            return;
        }
        // A null track is ignored, so it never becomes a map key.
        if(track == null){
            return;
        }
        HeadPositionRecord headPositionRecord = headPositionRecordMap.get(track);


        int frameBufferArea = (int)CallTrackManager.getInstance().getBufferArea();
        int currentTrackHeadPosition = CallTrackManager.getInstance().getPlaybackHeadPosition();
        // Only the first write of a track stores the baseline; later writes leave firstWrite
        // fields unchanged.
        if(headPositionRecord == null){
            headPositionRecord = new HeadPositionRecord();
            headPositionRecordMap.put(track, headPositionRecord);
            headPositionRecord.firstWriteHeadPosition = currentTrackHeadPosition;
            headPositionRecord.firstWriteTrackBufferSize = frameBufferArea;

            MixLayerLogger.d(TAG,"HeadPositionRecorder_onOsTrackWrite track:"+track.getTrackSongName() + " headPositionRecord:" +headPositionRecord);
        }

        // Every write, including the first, adds its size and updates the latest head and buffer
        // snapshot.
        headPositionRecord.writtenSize += size;
        headPositionRecord.writeCount ++;
        headPositionRecord.headPosition = currentTrackHeadPosition;
        headPositionRecord.trackBufferSize = frameBufferArea;
    }
}
