/*
 * Passes native events on to an SVFfmpegExtractor held through a weak reference, so this callback
 * does not keep the extractor alive. Events are dropped silently once release has cleared the
 * reference or the extractor has been garbage collected.
 */
package com.zaltatro.svplayer.media.extractor;

import com.zaltatro.shortvideo.media.annotations.CalledByNative;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;

@CalledByNative
public class NativeFfmpegExtractorCallback {
    private WeakReference<SVFfmpegExtractor> mExtractorReference;

    public NativeFfmpegExtractorCallback(SVFfmpegExtractor surface) {
        mExtractorReference = new WeakReference<>(surface);

    }

    @CalledByNative
    public void onEventCallback(Object obj, final int what, final int arg1, final int arg2) {
        // When the switch is set and the proxy reports support, the event is not passed on.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(obj, what, arg1, arg2, this, 226125733464600L).isSupported) {
            return;
        }
        // After release the field is null, so this check avoids a NullPointerException for any
        // event that arrives late.
        if (null != mExtractorReference) {
            SVFfmpegExtractor extractor = mExtractorReference.get();
            if (null != extractor) {
                extractor.onEventCallback(obj, what, arg1, arg2);
            }
        }
    }

    public void release() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 226130028431897L).isSupported) {
            return;
        }
        mExtractorReference = null;
    }
}
