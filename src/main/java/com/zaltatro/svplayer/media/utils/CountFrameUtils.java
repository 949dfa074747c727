/*
 * Matches frames going into and coming out of a pipeline by presentation timestamp, and counts
 * them, including key frames. Each input call stores a CountFrame under its pts with a running
 * input index. Each output call removes the entry for that pts and counts it only if one was
 * there, so entries left in the map are frames that went in but have not come out. print writes
 * the map size and all counters to the error log.
 */
package com.zaltatro.svplayer.media.utils;

import android.media.MediaCodec;

import com.zaltatro.svplayer.log.PlayerLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.LinkedHashMap;

public class CountFrameUtils {
    /**
     * Keyed by pts in insertion order; a repeated pts replaces the earlier entry, so one output
     * call clears both inputs.
     */
    public LinkedHashMap<Long, CountFrame> mCountFrameMap;

    /**
     * countFrame holds the 1-based position of the input call that created the entry.
     */
    public class CountFrame {
        public long pts;
        public long dts;
        public int countFrame;
        public int flags;

        public CountFrame(long pts, long dts, int countFrame) {
            this.pts = pts;
            this.dts = dts;
            this.countFrame = countFrame;
            this.flags = 0;
        }

        public CountFrame(long pts, long dts, int countFrame, int flags) {
            this.pts = pts;
            this.dts = dts;
            this.countFrame = countFrame;
            this.flags = flags;
        }

        @Override
        public String toString() {
            return "CountFrame{" +
                    "pts=" + pts +
                    ", dts=" + dts +
                    ", countFrame=" + countFrame +
                    '}';
        }
    }

    public CountFrameUtils(String tag) {
        mCountFrameMap = new LinkedHashMap<Long, CountFrame>();
        // Field initializers run before the constructor body, so this value replaces the default
        // below; tag "video" gives "video_CFU".
        TAG = tag + "_CFU";
    }
    private String TAG = "CountFrameUtils";

    private int inputCount = 0;
    public int outputCount = 0;
    public int inputKeyFrameCount = 0;
    public int outputKeyFrameCount = 0;

    public long getFirstKeyFramePts() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy0Arg(this, 230485125334559L);
            if (proxyOneArg.isSupported) {
                return (long) proxyOneArg.result;
            }
        }
        return firstKeyFramePts;
    }

    /**
     * Stays -1 until the first input whose flags equal exactly the key-frame flag.
     */
    public long firstKeyFramePts = -1;

    public void input(long pts, long dts, int sampleRate, int channel) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(pts, dts, sampleRate, channel, this, 230476535399965L).isSupported) {
            return;
        }
        inputCount++;
        CountFrame countFrame = new CountFrame(pts, dts, inputCount);
        mCountFrameMap.put(pts, countFrame);
    }

    public void output(long pts, long dts, int sampleRate, int channel) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(pts, dts, sampleRate, channel, this, 230480830367262L).isSupported) {
            return;
        }
        // A pts that was never input, or was already output, leaves outputCount unchanged.
        CountFrame remove = mCountFrameMap.remove(pts);
        if (remove != null) {
            outputCount++;
        }
    }

    public void input(long pts, long dts, int sampleRate, int channel, int flags) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy5Arg(pts, dts, sampleRate, channel, flags, this, 230489420302360L).isSupported) {
            return;
        }
        inputCount++;
        // Exact equality, so flags that combine the key-frame bit with any other bit are not
        // counted as key frames.
        if (flags == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
            inputKeyFrameCount++;
            if (firstKeyFramePts == -1) {
                firstKeyFramePts = pts;
            }
        }

        CountFrame countFrame = new CountFrame(pts, dts, inputCount, flags);
        mCountFrameMap.put(pts, countFrame);

    }

    public void output(long pts, long dts, int sampleRate, int channel, int flags) {

        if (SwordSwitches.switches3 != null && SwordProxy.proxy5Arg(pts, dts, sampleRate, channel, flags, this, 230493715269657L).isSupported) {
            return;
        }
        CountFrame remove = mCountFrameMap.remove(pts);
        if (remove != null) {
            outputCount++;
            // Key-frame status comes from the flags stored at input, not from the flags passed to
            // this call.
            if (remove.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
                outputKeyFrameCount++;
            }
        }
    }

    public void print(String from) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(from, this, 230498010236954L).isSupported) {
            return;
        }
        PlayerLog.e(TAG, from + "CountFrameUtils" + " print" + " countFrame size:" + mCountFrameMap.size() + " inputCount:" + inputCount + " outputCount:" + outputCount+" inputKeyFrameCount:" + inputKeyFrameCount + " outputKeyFrameCount:" + outputKeyFrameCount);

    }
}
