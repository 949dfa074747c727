/*
 * Loads lyrics for a background music track through LyricHelper and exposes the parsed LyricData
 * through a lazily created LiveData. On success, the lyric is looked up in LyricManager by the
 * hash the callback reports and set on the LiveData. When there is no lyric, only a log line is
 * written and observers see no change.
 */
package app.lyric;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric.LyricManager;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.lyric.LyricHelper;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.BackgroundMusicEntity;

import logging.Logger;

public class LyricViewModel extends ViewModel {

    private MutableLiveData<LyricData> lyricData;

    public MutableLiveData<LyricData> getLyricData() {
        if (lyricData == null) {
            lyricData = new MutableLiveData<>();
        }
        return lyricData;
    }

    public void loadLyric(BackgroundMusicEntity music) {
        // The track is identified to LyricHelper by its audio hash, name and duration.
        LyricHelper.getInstance().loadLyric(SvEnvInnerManager.getInstance().getContext(), music.audio.hash, music.audio.audio_name, music.audio.getDuration(), new LyricHelper.LyricLoadCallback() {
            @Override
            public void onNoLyric() {
                Logger.log("MusicSegmentViewModel", "onLyricLoadFail: ");
            }

            @Override
            public void onLyricReady(String hash, int lyricType) {
                Logger.log("MusicSegmentViewModel", "onLyricLoadSuccess: ");
                LyricData data = LyricManager.getInstance().getLyricInfo(hash).lyricData;
                getLyricData().setValue(data);
            }
        });
    }
}
