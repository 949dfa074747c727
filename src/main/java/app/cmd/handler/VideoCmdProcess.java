/*
 * Handles command code 1120016 by opening the video page for a single id taken from "video_id" in
 * the nested "jsonStr" object of a JSON payload. process wraps a positive id in a one-element list
 * and posts the launch through ThreadUtils2.post. It returns true right after posting, so the
 * result reflects only that the payload was accepted. Each method first defers to SwordProxy when
 * SwordSwitches.switches1 is set and supports the call.
 */
package app.cmd.handler;

import com.zaltatro.android.app.globalbusiness.cmd.ICmdProcess;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.pulu.video.fragment.VideoPageFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.video.VideoIdListProvider;

public class VideoCmdProcess implements ICmdProcess {
 

    @Override
    public boolean process(String cmdPayload) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(cmdPayload, this, 10973641604618L);
            if (result.isSupported) {
                return ((Boolean)result.result).booleanValue();
            }
        }

        try {
            JSONObject root = new JSONObject(cmdPayload);
            JSONObject jsonStr = root.optJSONObject("jsonStr");
            if (jsonStr == null) {
                return false;
            }

            long videoId = jsonStr.optLong("video_id", 0L);
            // The list is final so the anonymous Runnable can capture it; a missing or
            // non-positive id leaves it empty and process returns false.
            final List<Long> ids = new ArrayList<>();
            if (videoId > 0) {
                ids.add(Long.valueOf(videoId));
            }

            if (ids.isEmpty()) {
                return false;
            }


            ThreadUtils2.post(new Runnable() {
                @Override
                public void run() {
                    // Apart from the provider built over ids, every argument is a fixed constant,
                    // including the source tag "h5".
                    VideoPageFragment.startWithDefaults(
                            null,
                            true,
                            new VideoIdListProvider(ids),
                            0,
                            false,
                            "h5"
                    );
                }
            });
            return true;
        } catch (Exception e) {
            // Only errors raised before posting reach this handler; an exception thrown later
            // inside the posted Runnable is not caught here.
            DebugLog.logThrowableError(e);
            return false;
        }
    }

    @Override

    public long cmdCode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 10977936571915L);
            if (result.isSupported) {
                return ((Long)result.result).longValue();
            }
        }

        return 1120016L;
    }
}
