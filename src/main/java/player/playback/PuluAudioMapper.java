/*
 * Converts between the player's PuluAudio and other song representations. toKGFile builds a new
 * KGFile from a PuluAudio. fillAudio copies a SongInfoBean's hashes, durations, names, singer ids
 * and album data into an existing PuluAudio, in place. Both methods are static and first defer to
 * SwordProxy when SwordSwitches.switches1 is set.
 */
package player.playback;

import com.zaltatro.common.filemanager.entity.KGFile;
import com.zalnelor.common.player.PuluAudio;
import com.zalnelor.common.protocol.SongInfoProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import app.util10.AudioQuality;

public class PuluAudioMapper {

    public static KGFile toKGFile(PuluAudio audio) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(audio, null, 61078730826252L);
            if (proxy.isSupported)
                return (KGFile) proxy.result;
        }
        KGFile kgFile = new KGFile();
        // The track's mix id is stored in the file's mix id field; quality is always set to
        // standard whatever the source offers.
        kgFile.setMixId(audio.getMixid());
        kgFile.setAlbumName(audio.getAlbumName());
        kgFile.setTitleSimple(audio.getTrackName());
        kgFile.setQualityType(AudioQuality.QUALITY_STANDARD.getValue());
        kgFile.setMusicHash(audio.getHash());

        return kgFile;
    }

    public static void fillAudio(SongInfoProtocol.SongInfoBean songInfo, PuluAudio audio) {

        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(songInfo, audio, null, 61070140891658L).isSupported) {
            return;
        }
        // songInfo.audio_info and songInfo.base are dereferenced without checks, so both must be
        // non-null or this throws NullPointerException; the plain hash is written both as
        // hashValue and as hash.
        audio.setHashValue(songInfo.audio_info.hash);
        audio.setHash(songInfo.audio_info.hash);
        audio.setHash320(songInfo.audio_info.hash_320);
        audio.setHashFlac(songInfo.audio_info.hash_flac);
        audio.setHashSuper(songInfo.audio_info.hash_super);
        audio.setHashHigh(songInfo.audio_info.hash_high);
        audio.setDura(songInfo.audio_info.timelength);
        audio.setDura320(songInfo.audio_info.timelength_320);
        audio.setDuraFlac(songInfo.audio_info.timelength_flac);
        audio.setDuraSuper(songInfo.audio_info.timelength_super);
        audio.setDuraHigh(songInfo.audio_info.timelength_high);

        audio.setSongName(songInfo.base.songname);
        audio.setArtistName(songInfo.base.author_name);

        // Joins the author ids with commas and skips null entries or entries without base, for
        // example ids 12, a null entry and 34 give "12,34". A null or empty list leaves singerIds
        // as it was, while a list whose entries are all skipped sets it to "".
        List<SongInfoProtocol.AuthorsBean> authors = songInfo.authors;
        if (authors != null && !authors.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (SongInfoProtocol.AuthorsBean author : songInfo.authors) {
                if (author == null || author.base == null)
                    continue;
                if (sb.length() > 0)
                    sb.append(',');
                sb.append(author.base.author_id);
            }
            audio.setSingerIds(sb.toString());
        }

        // When album_info is missing, the cover URL and album name are both set to "" rather than
        // left unchanged.
        audio.setImgUrl(songInfo.album_info != null ? songInfo.album_info.cover : "");
        audio.setAlbum(songInfo.album_info != null ? songInfo.album_info.album_name : "");
    }

}
