/*
 * Holds the list that can be played without a network, stored under the current user id. Each call
 * replaces the whole cache, so the map holds one entry at most.
 */
package app.playlist2;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import user.EnvManager;

public class NoNetworkPlaylistCache {
    // 按用户 id 缓存无网络时可播放的列表
    private static final Map<Long, List<KGMusicWrapper>> cachedPlaylists = new HashMap<>(0);
    private static String TAG = "PlayingBar_PlayListNoNetworkHelper";

    public static void cachePlaylist(List<KGMusicWrapper> kGMusicWrappers) {
        // When SwordSwitches.switches1 is set and the proxy reports isSupported, the call returns
        // and the cache is left as it was.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(kGMusicWrappers, null, 23983097737743L).isSupported) {
            return;
        }
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix(TAG, "无网络可播放数据大小:" + (kGMusicWrappers != null ? kGMusicWrappers.size() : "0"));
        }
        try {
            // The map is cleared before the put, so a null list empties the cache. A non-null list
            // is stored as the caller's own object, so later changes to it show here.
            cachedPlaylists.clear();
            if (kGMusicWrappers != null) {
                cachedPlaylists.put(EnvManager.getUserId(), kGMusicWrappers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
