/*
 * Resolves a song to a local file stream in two steps. It tries the song's own path if that file
 * exists, then a file-manager lookup by music hash, mix id and quality type. Any other case yields
 * StreamResult.none().
 */
package streamer;

import android.text.TextUtils;

import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.utils.FileUtil;

import filemanager.FileManagerClient;
import filestream.StreamResult;

/**
 * Makes the play stream of a pulu song (PuluPlaybackService): the song's own file when it has one,
 * else the file the file manager keeps for its hash, mix id and quality. The file manager's service
 * hands out no stream URL of a download in progress, so a song with no file gets no stream (the
 * service then reports that the stream could not be made).
 */
public final class PlayStreamManager {
    private PlayStreamManager() {
    }

    public static StreamResult createStream(KGFile file, FileHolder holder) {
        if (file == null) {
            return StreamResult.none();
        }
        if (isPlayable(file.getFilePath())) {
            return StreamResult.local(file.getFilePath());
        }
        // Without a music hash the file manager is never asked.
        KGFile kept = TextUtils.isEmpty(file.getMusicHash()) ? null
                : FileManagerClient.getFileByHash(file.getMusicHash(), file.getMixId(), file.getQualityType());
        // A file-manager entry whose file is missing from disk also yields none.
        if (kept != null && isPlayable(kept.getFilePath())) {
            return StreamResult.local(kept.getFilePath());
        }
        return StreamResult.none();
    }

    /** A stream made here holds nothing of the file manager, so there is nothing to give back. */
    public static void releaseStream(long streamId) {
    }

    private static boolean isPlayable(String path) {
        // A null or empty path fails before the disk is checked.
        return !TextUtils.isEmpty(path) && FileUtil.isFileExist(path);
    }
}
