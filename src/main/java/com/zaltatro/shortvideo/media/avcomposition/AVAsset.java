/*
 * Wraps a media file as a list of AVAssetTrack objects built from MediaExtractor track formats,
 * and passes playback operations on to them. The constructor only reads formats and time ranges.
 * prepare first calls stop and then has each track create its decoder, and until it sets mPrepared
 * the decode, seek and EOS calls do nothing or return null or true. Audio calls use only the first
 * audio track, while video calls collect frames keyed by track ID from one video track, or from
 * every video track when mDecodeAllVideoTracks is set.
 */
package com.zaltatro.shortvideo.media.avcomposition;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.player.codec.IAudioPlayback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AVAsset {
    protected boolean mPrepared = false;
    protected boolean mDecodeAllVideoTracks = false;
    public Context mContext = null;
    public Uri mUri = null;
    protected ArrayList<AVAssetTrack> mTracks = new ArrayList<AVAssetTrack>();

    /**
     * Opens the URL only to read metadata: each track is selected briefly so getSampleTime gives
     * its first sample time, which together with the format's duration forms the track's time
     * range. The extractor is then released.
     */
    public AVAsset(Context context, String url) throws IOException {
        mContext = context;
        mUri = Uri.parse(url);
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(context, mUri, null);
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            extractor.selectTrack(i);
            long start = extractor.getSampleTime();
            long duration = format.getLong(MediaFormat.KEY_DURATION);
            AVAssetTrack track = new AVAssetTrack(this, format, i, new AVTimeRange(start, duration));
            mTracks.add(track);
            extractor.unselectTrack(i);
        }
        extractor.release();
    }

    protected AVAsset() {
    }

    /**
     * Returns null before prepare and an empty list when there is no audio track; otherwise it
     * returns what the first audio track yields, which is null once that decoder is at output EOS.
     */
    protected ArrayList<FrameInfo> decodeAudio(boolean remove, long currentTime) {
        if (!mPrepared) {
            return null;
        }
        ArrayList<FrameInfo> array = new ArrayList<FrameInfo>();
        for (int i = 0; i < mTracks.size(); i++) {
            AVAssetTrack track = mTracks.get(i);
            if (track.mMediaType == AVMediaType.AVMediaTypeAudio) {
                array = track.decodeAudio(remove, currentTime);
                break;
            }
        }
        return array;
    }

    /**
     * A video track that returns null does not end the loop. Without mDecodeAllVideoTracks the
     * loop stops after the first track that yields a frame, so the map holds at most one entry.
     */
    protected HashMap<Integer, FrameInfo> decodeVideo(boolean remove, long currentTime) {
        if (!mPrepared) {
            return null;
        }
        HashMap<Integer, FrameInfo> map = new HashMap<Integer, FrameInfo>();
        for (int i = 0; i < mTracks.size(); i++) {
            AVAssetTrack track = mTracks.get(i);
            if (track.mMediaType == AVMediaType.AVMediaTypeVideo) {
                FrameInfo info = track.decodeVideo(remove, currentTime);
                if (info != null) {
                    map.put(track.mTrackID, info);
                    if (!mDecodeAllVideoTracks) {
                        break;
                    }
                }
            }
        }
        return map;
    }

    /**
     * Takes the longest track duration, so tracks of 10,000,000 and 9,500,000 µs give 10,000,000;
     * with no tracks the result is 0.
     */
    public long getDuration() {
        long duration = 0;
        for (int i = 0; i < mTracks.size(); i++) {
            AVTimeRange range = mTracks.get(i).getTimeRange();
            duration = Math.max(duration, range.mDuration);
        }
        return duration;
    }

    /**
     * Uses the first video track's height, which the track has already swapped for 90 or 270
     * degree rotation; returns 0 when there is no video track.
     */
    public int getHeight() {
        int height = 0;
        for (int i = 0; i < mTracks.size(); i++) {
            AVAssetTrack track = mTracks.get(i);
            if (track.mMediaType == AVMediaType.AVMediaTypeVideo) {
                height = track.getHeight();
                break;
            }
        }
        return height;
    }

    public ArrayList<AVAssetTrack> getTracks(AVMediaType type) {
        ArrayList<AVAssetTrack> array = new ArrayList<AVAssetTrack>();
        for (int i = 0; i < mTracks.size(); i++) {
            AVAssetTrack track = mTracks.get(i);
            if (track.mMediaType == type) {
                array.add(track);
            }
        }
        return array;
    }

    public int getWidth() {
        int width = 0;
        for (int i = 0; i < mTracks.size(); i++) {
            AVAssetTrack track = mTracks.get(i);
            if (track.mMediaType == AVMediaType.AVMediaTypeVideo) {
                width = track.getWidth();;
                break;
            }
        }
        return width;
    }

    public boolean hasAudio() {
        boolean ret = false;
        for (int i = 0; i < mTracks.size(); i++) {
            AVAssetTrack track = mTracks.get(i);
            if (track.mMediaType == AVMediaType.AVMediaTypeAudio) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public boolean hasVideo() {
        boolean ret = false;
        for (int i = 0; i < mTracks.size(); i++) {
            AVAssetTrack track = mTracks.get(i);
            if (track.mMediaType == AVMediaType.AVMediaTypeVideo) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Returns true when unprepared or when there is no audio track; otherwise only the first audio
     * track is checked.
     */
    protected boolean isAudioOutputEos() {
        if (!mPrepared) {
            return true;
        }
        for (int i = 0; i < mTracks.size(); i++) {
            AVAssetTrack track = mTracks.get(i);
            if (track.mMediaType == AVMediaType.AVMediaTypeAudio) {
                return track.isOutputEos();
            }
        }
        return true;
    }

    public boolean isValid() {
        return !mTracks.isEmpty() && getDuration() > 0;
    }

    /**
     * Returns true only when every video track is at output EOS, and also when unprepared or when
     * there is no video track.
     */
    protected boolean isVideoOutputEos() {
        if (!mPrepared) {
            return true;
        }
        boolean eos = true;
        for (int i = 0; i < mTracks.size(); i++) {
            AVAssetTrack track = mTracks.get(i);
            if (track.mMediaType == AVMediaType.AVMediaTypeVideo) {
                eos = eos && track.isOutputEos();
            }
        }
        return eos;
    }

    /**
     * stop runs first so that old decoders are released and mPrepared is false while each track
     * builds a new decoder.
     */
    protected void prepare(AVPlayerGLManager glManager, IAudioPlayback audioPlayback) throws IOException {
        stop();
        for (int i = 0; i < mTracks.size(); i++) {
            AVAssetTrack track = mTracks.get(i);
            track.prepare(glManager, null);
        }
        mPrepared = true;
    }

    /**
     * Each frame goes back to the first audio track, the same track that decodeAudio took it from.
     */
    protected void releaseAudioFrames(ArrayList<FrameInfo> array) {
        if (!mPrepared || array == null) {
            return;
        }
        for (int i = 0; i < mTracks.size(); i++) {
            AVAssetTrack track = mTracks.get(i);
            if (track.mMediaType == AVMediaType.AVMediaTypeAudio) {
                for (int j = 0; j < array.size(); j++) {
                    FrameInfo info = array.get(j);
                    track.releaseFrame(info);
                }
                break;
            }
        }
    }

    /**
     * Does not check mPrepared, but tracks without a decoder ignore the call.
     */
    protected void reset() throws IOException {
        for (int i = 0; i < mTracks.size(); i++) {
            AVAssetTrack track = mTracks.get(i);
            track.reset();
        }
    }

    protected void seekTo(long currentTime) throws IOException {
        if (!mPrepared) {
            return;
        }
        for (int i = 0; i < mTracks.size(); i++) {
            AVAssetTrack track = mTracks.get(i);
            track.seekTo(currentTime);
        }
    }

    protected void start() {

    }

    /**
     * Clears mPrepared before releasing decoders so that later decode and seek calls turn into
     * no-ops.
     */
    protected void stop() {
        mPrepared = false;
        for (int i = 0; i < mTracks.size(); i++) {
            AVAssetTrack track = mTracks.get(i);
            track.stop();
        }
    }

    /**
     * Looks tracks up by list position, so each map key must equal that track's index in mTracks,
     * as it does for tracks that the constructor builds from extractor indices.
     */
    protected void updateFrameToSurfaceAndWait(HashMap<Integer, FrameInfo> map) {
        if (!mPrepared) {
            return;
        }

        for (Map.Entry<Integer, FrameInfo> entry : map.entrySet()) {
            int trackID = entry.getKey();
            FrameInfo frameInfo = entry.getValue();
            AVAssetTrack track = mTracks.get(trackID);
            track.updateFrameToSurface(frameInfo);
        }
    }
}
