/*
 * Sends one Starlink event when a like is added or removed, carrying the page, the item ids and an
 * optional alg_path.
 */
package taldafen;

import android.text.TextUtils;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeTracker {

    /**
     * 收藏/取消收藏 的上报
     *
     * @param fragment
     * @param isLike
     * @param selnozoId
     * @param mvId
     * @param mixSongId
     * @param algPath
     * @param contentType
     */
    public static void reportLike(
      DelegateFragment fragment, boolean isLike, String selnozoId, String mvId, String mixSongId,
      String algPath, String contentType) {
        // A supported proxy call replaces the whole report, so nothing is traced.
        if (SwordSwitches.switches1 != null
          && SwordProxy.proxy7Arg(fragment, isLike, selnozoId, mvId, mixSongId, algPath, contentType, null,
          34273839532555L).isSupported) {
            return;
        }
        JSONObject ext = new JSONObject();
        // A null or empty algPath leaves ext empty, so ex4 is sent as "{}".
        if (!TextUtils.isEmpty(algPath)) {
            try {
                ext.put("alg_path", algPath);
            } catch (JSONException e) {
                // A put failure is only logged; the event is still sent with whatever ext holds.
                DebugLog.logThrowableError(e);
            }
        }
        // isLike picks the event name like_add or like_remove; fragment must be non-null because
        // getPageSN is called on it.
        StarlinkEvent event = StarlinkEvent
          .create(isLike ? "like_add" : "like_remove")
          .setField("page_sn", fragment.getPageSN())
          .setField("selnozo_id", selnozoId)
          .setField("mvid", mvId)
          .setField("mixsongid", mixSongId)
          .setField("content_type", contentType)
          .setField("ex4", ext.toString());
        StarlinkTrace.trace(event);
    }
}
