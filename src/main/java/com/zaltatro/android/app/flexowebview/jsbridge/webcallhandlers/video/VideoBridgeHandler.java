/*
 * Answers web command 1120016 by opening a native video page from ids sent by the page. The JSON
 * may carry a single "video_id", a "video_id_list" array, or both. parseVideoIds and parseVideoId
 * turn the array into positive long ids, and handleVideoDetail chooses the start position and
 * posts the page opening through ThreadUtils2. The reply is a JSON string whose status is 1 when
 * the opening was posted and 0 otherwise. Each method first asks SwordProxy, and when the proxy
 * reports support, its result replaces the method body.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.video;

import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.zaltatro.pulu.video.fragment.VideoPageFragment;
import app.video.VideoIdListProvider;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@WebBridgeSupport
public class VideoBridgeHandler extends BaseJsBridgeHandler implements INoProguard {

    public VideoBridgeHandler(int cmdToUI, String funcName,
                              IKugouBaseWebCallback webCallback, DelegateFragment delegateFragment,
                              WebBridgeManager.WebBridgeContext webBridgeContext) {
        super(cmdToUI, funcName, webCallback, delegateFragment, webBridgeContext);
    }

    @WebCallCmd(cmdCode = 1120016)
    public String handleVideoDetail(String json) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(json, this, 16003048382989L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        JSONObject result = new JSONObject();
        try {
            JSONObject data = new JSONObject(json);
            // optLong falls back to 0 when "video_id" is missing or not numeric, and the checks
            // below ignore any id that is not positive.
            long videoId = data.optLong("video_id", 0L);
            // For a missing array, parseVideoIds returns a new empty ArrayList, so the add below
            // still has a mutable list to work on.
            List<Long> ids = parseVideoIds(data.optJSONArray("video_id_list"));
            // The single id is used only when the list gives no positive ids; for example,
            // {"video_id":7} gives the list [7].
            if (ids.isEmpty() && videoId > 0) {
                ids.add(videoId);
            }
            if (ids.isEmpty()) {
                result.put("status", 0);
                return result.toString();
            }
            // The position stays 0 when video_id is absent or not in the list; for example, with
            // the list [3,7,9] a video_id of 7 gives 1, and 8 gives 0.
            int position = 0;
            if (videoId > 0) {
                for (int i = 0; i < ids.size(); i++) {
                    // ids.get(i) is unboxed against the long videoId, so the ids are compared by
                    // value rather than by Long identity.
                    if (ids.get(i) == videoId) {
                        position = i;
                        break;
                    }
                }
            }
            // These final copies exist because the anonymous Runnable can only capture final or
            // effectively final locals.
            final int targetIndex = position;
            final List<Long> videoIds = ids;
            // The page opens later, in the posted Runnable, so status 1 only says the request was
            // queued, not that the page opened.
            ThreadUtils2.post(new Runnable() {
                @Override
                public void run() {
                    VideoPageFragment.startWithDefaults(
                            mDelegateFragment,
                            true,
                            new VideoIdListProvider(videoIds),
                            targetIndex,
                            false,
                            "h5"
                    );
                }
            });
            result.put("status", 1);
        } catch (Exception e) {
            // Any failure, including JSON that cannot be parsed, ends with status 0; the inner try
            // is needed because JSONObject.put declares JSONException.
            DebugLog.logThrowableError(e);
            try {
                result.put("status", 0);
            } catch (JSONException e1) {
                DebugLog.logThrowableError(e1);
            }
        }
        return result.toString();
    }

    /**
     * Keeps the positive ids in array order, keeps duplicates, and returns an empty list for a
     * null array; for example, [5," 12 ","x",-1] gives [5,12].
     */
    private List<Long> parseVideoIds(JSONArray array) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(array, this, 16007343350286L);
            if (proxyResult.isSupported) {
                return (List) proxyResult.result;
            }
        }
        List<Long> ids = new ArrayList<>();
        if (array == null) {
            return ids;
        }
        for (int i = 0; i < array.length(); i++) {
            Object value = array.opt(i);
            long id = parseVideoId(value);
            if (id > 0L) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Numbers go through longValue, which truncates fractions (3.9 gives 3), and strings are
     * trimmed and parsed as decimal; anything else, or a string that cannot be parsed, returns 0,
     * which the caller drops.
     */
    private long parseVideoId(Object value) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(value, this, 16011638317583L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0L;
    }
}
