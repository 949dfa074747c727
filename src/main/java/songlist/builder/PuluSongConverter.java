/*
 * Static conversion that turns a list of VideoPublishDetail into IPuluSong wrappers, keeping input
 * order and skipping some entries; isOriginal and rankType are passed unchanged to every wrapper.
 */
package songlist.builder;

import android.text.TextUtils;

import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.collect.sync.CollectSyncManager;

import java.util.ArrayList;
import java.util.List;

import app.collect.db.VideoPublishDetail;

import app.mine.model.PuluSongWrapper;

public class PuluSongConverter {

    /**
     * Filter out entries without coverUrl (and, when the filter is on, entries with visibility 2)
     * and wrap the rest in PuluSongWrapper.
     */
    public static List<IPuluSong> toPuluSongs(List<VideoPublishDetail> songs, boolean isOriginal, int rankType) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(songs, isOriginal, rankType, null, 39127152649229L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        // A null input gives an empty list, not null.
        List<IPuluSong> puluSongList = new ArrayList<>();
        if (songs != null) {
            for (VideoPublishDetail song : songs) {
                // Example: three songs with covers, one with visibility 2, give two wrappers when
                // the filter is on and three when it is off.
                if (!TextUtils.isEmpty(song.getCoverUrl())) {
                    int n = 2;
                    if (!CollectSyncManager.isChongchongFilterEnabled() || song.getVisibility() != n) {
                        // Each wrapper also receives the song's task id.
                        PuluSongWrapper ps = new PuluSongWrapper(song, isOriginal, song.getTaskId(), rankType);
                        puluSongList.add(ps);
                    }
                }
            }
        }
        return puluSongList;
    }
}
