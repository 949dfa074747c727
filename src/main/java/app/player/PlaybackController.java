/*
 * Lazily created singleton whose syncPlaylist passes the player manager's current queue to
 * PlaylistCleaner.clearSongUrls.
 */
package app.player;

import app.playlist.PlaylistCleaner;

import com.zaltatro.framework.service.KGPlayerManager;

/**
 * 播放控制器。单例类。
 */
public class PlaybackController {

    private static volatile PlaybackController instance;
    private PlaybackState state;

    private PlaybackController() {
        this.state = new PlaybackState();
    }

    public static PlaybackController getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the second check stops two threads from both creating one.
        if (instance == null) {
            synchronized (PlaybackController.class) {
                if (instance == null) {
                    instance = new PlaybackController();
                }
            }
        }
        return instance;
    }

    public void syncPlaylist() {
        PlaylistCleaner.clearSongUrls(KGPlayerManager.getInstance().getQueue());
    }
}
