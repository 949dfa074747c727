package app.playlist;

import com.zaltatro.framework.service.entity.KGMusicWrapper;

import java.util.List;

/**
 * Drops the resolved play urls of a playlist's songs, so each song's url is resolved afresh when
 * it plays next.
 */
public class PlaylistCleaner {

    /** A null playlist (the player manager holds none) is left alone. */
    public static void clearSongUrls(List<KGMusicWrapper> playlist) {
        if (playlist == null) {
            return;
        }
        // Null songs are skipped. The list itself is not changed, only its entries.
        for (KGMusicWrapper song : playlist) {
            if (song != null) {
                song.setTrackerInfo(null);
            }
        }
    }
}
