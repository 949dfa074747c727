/*
 * Keeps a loudness target on an audio effect processor in step with per-video values, and sends
 * only changes. It caches the last processor, flag and target. A new processor or reset() clears
 * that cache, and Integer.MIN_VALUE in both fields means nothing has been sent yet. A non-positive
 * flag turns the effect off; a positive one sets the target.
 */
package app.audio;

import com.zaltatro.common.player.kugouplayer.SVKGAudioEffectProcessor;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class LoudnessController {
    private static final String TAG = "check_lufs";
    private int hasLufs = Integer.MIN_VALUE;
    private int lufs = Integer.MIN_VALUE;
    private SVKGAudioEffectProcessor processor;

    public void updateLufs(SVKGAudioEffectProcessor processor, int hasLufs, int lufs, long videoId) {
        // When the proxy reports the call as supported, the method returns before doing any of its
        // own work.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(processor, hasLufs, lufs, videoId, this, 29472066023949L).isSupported) {
            return;
        }
        KGLog.logInfoWithTag(TAG, "info mLufs, hasLufs=" + hasLufs + ", mLufs=" + lufs + ", videoId=" + videoId);
        // Without a processor the cache is cleared, so the next non-null processor is treated as
        // new.
        if (processor == null) {
            reset();
            KGLog.logInfoWithTag(TAG, "skip mLufs, audio effect processor unavailable, hasLufs=" + hasLufs + ", mLufs=" + lufs);
            return;
        }
        // A different processor starts from a cleared cache, so the next values are sent to it
        // even when they equal the old ones.
        if (this.processor != processor) {
            reset();
            this.processor = processor;
        }
        if (hasLufs <= 0) {
            int lastHasLufs = this.hasLufs;
            // closeDRL is sent only when the last state was unknown or positive. Repeated off
            // calls do nothing and leave the cache unchanged.
            if (lastHasLufs == Integer.MIN_VALUE || lastHasLufs > 0) {
                processor.closeDRL();
                this.hasLufs = hasLufs;
                this.lufs = lufs;
                KGLog.logInfoWithTag(TAG, "close mLufs, hasLufs=" + hasLufs + ", mLufs=" + lufs + ", videoId=" + videoId);
                return;
            }
            return;
        }
        // Nothing is sent when both values match the cache.
        if (this.hasLufs != hasLufs || this.lufs != lufs) {
            // The target arrives in thousandths, so lufs -14000 gives -14.0f.
            float targetLufs = lufs / 1000.0f;
            processor.setDRLLufs(targetLufs);
            this.hasLufs = hasLufs;
            this.lufs = lufs;
            KGLog.logInfoWithTag(TAG, "apply mLufs, hasLufs=" + hasLufs + ", mLufs=" + lufs + ", targetLufs=" + targetLufs);
        }
    }

    public void reset() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29476360991246L).isSupported) {
            return;
        }
        this.processor = null;
        this.hasLufs = Integer.MIN_VALUE;
        this.lufs = Integer.MIN_VALUE;
    }
}
