/*
 * ViewModel that asks LyricHelper for the lyrics of a background music entry and publishes the
 * resulting lyric URI through LiveData that observers can watch.
 */
package ui.renmera;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.lyric.LyricHelper;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.BackgroundMusicEntity;

import util.SvLog;

public class RenmeRaViewModel extends ViewModel {
    private MutableLiveData<String> lyricLiveData;

    public MutableLiveData<String> getLyricLiveData() {
        // Created on first access, so every caller gets the same LiveData instance afterwards.
        if (lyricLiveData == null) {
            lyricLiveData = new MutableLiveData<>();
        }
        return lyricLiveData;
    }

    public void loadLyric(BackgroundMusicEntity musicEntity) {
        // musicEntity and its audio must be non-null. When no lyric exists, only a debug line is
        // logged and the LiveData keeps its previous value.
        LyricHelper.getInstance().loadLyric(SvEnvInnerManager.getInstance().getContext(), musicEntity.audio.hash, musicEntity.audio.audio_name, musicEntity.audio.getDuration(), new LyricHelper.LyricLoadCallback() {
            @Override
            public void onNoLyric() {
                SvLog.debug("RenmeRaViewModel", "onLyricLoadFail: ");
            }

            @Override
            public void onLyricReady(String lyricUri, int lyricParserType) {
                // LiveData.setValue must run on the main thread, so this callback has to arrive
                // there; the parser type is not used.
                getLyricLiveData().setValue(lyricUri);
            }
        });
    }
}
