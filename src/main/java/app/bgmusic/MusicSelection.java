/*
 * Holds one background-music choice: a pair of a play entity and a string, plus a separate path,
 * all set by the constructor.
 */
package app.bgmusic;

import android.util.Pair;

import com.zaltatro.modulesv.syvenor.backgroundmusic.download.music.entity.BackgroundMusicPlayEntity;

public class MusicSelection {
	public Pair<BackgroundMusicPlayEntity, String> musicPair;
	public String path;

	public MusicSelection(Pair<BackgroundMusicPlayEntity,String> musicPair, String path){
		this.musicPair = musicPair;
		this.path = path;
	}
}
