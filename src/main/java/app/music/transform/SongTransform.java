/*
 * Fills a KGMusic from the raw song object it was built from, which is used only when it is a
 * JSONObject. transformMusic first copies trans_param.classmap.attr0 into the song through
 * applyTransParam and parseTransParam. Then, if the song says it should be transformed, it loads
 * the fee parameters from the JSON when the song has none. It stops unless those parameters carry
 * a user list and the singer parameter is non-empty. Every method first offers its call to
 * SwordProxy and returns the proxy's result instead when the proxy reports the call as supported.
 */
package app.music.transform;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.SingerInfo;
import com.zaltatro.framework.musicfees.entity.TransParamUser;
import com.zaltatro.framework.musicfees.utils.MusicPkgFeeUtilsV3;
import com.zaltatro.framework.musictransform.IMusicTransform;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongTransform implements IMusicTransform {
    /**
     * Copies attr0 into the song only while the song's current value is zero or negative, so a
     * positive value already set is kept. A null song or a non-JSON source changes nothing.
     */
    private void applyTransParam(KGMusic music, Object originalMusic) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(music, originalMusic, this, 188059439288849L).isSupported) {
            return;
        }
        if (originalMusic instanceof JSONObject && music != null && music.getClassMapAttr0() <= 0L) {
            music.setClassMapAttr0(parseTransParam(originalMusic));
        }
    }

    /**
     * Reads singers from the first key present, in this order: the "singerinfo" text, then the
     * "authors" array, then the "Singers" text. Because "authors" is checked first, an empty or
     * non-array "authors" yields an empty array even when "Singers" exists.
     */
    private static SingerInfo[] parseSingers(Object originalMusic) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(originalMusic, null, 188042259419157L);
            if (proxy1Arg.isSupported) {
                return (SingerInfo[]) proxy1Arg.result;
            }
        }
        if (!(originalMusic instanceof JSONObject)) {
            return new SingerInfo[0];
        }
        JSONObject musicJson = (JSONObject) originalMusic;
        if (musicJson.has("singerinfo")) {
            return KGMusic.singerInfofromJson(musicJson.optString("singerinfo"));
        }
        if (!musicJson.has("authors")) {
            if (musicJson.has("Singers")) {
                return KGMusic.singerInfofromJson(musicJson.optString("Singers"));
            }
            return new SingerInfo[0];
        }
        JSONArray authorArray = musicJson.optJSONArray("authors");
        if (authorArray == null || authorArray.length() == 0) {
            return new SingerInfo[0];
        }
        // The result keeps the array's length, so a non-object entry leaves a null slot at its
        // index. Id and name come from the nested "base" object when there is one, else from the
        // author itself; missing fields give 0 and an empty name. Example:
        // [{"base":{"author_id":7,"author_name":"A"}},{"author_id":9}] gives ids 7 and 9, the
        // second with an empty name.
        SingerInfo[] singers = new SingerInfo[authorArray.length()];
        for (int i = 0; i < authorArray.length(); i++) {
            JSONObject singer = authorArray.optJSONObject(i);
            if (singer != null) {
                JSONObject base = singer.optJSONObject("base");
                SingerInfo si = new SingerInfo();
                if (base == null) {
                    si.setSingerId(singer.optInt("author_id"));
                    si.setSingerName(singer.optString("author_name"));
                } else {
                    si.setSingerId(base.optInt("author_id"));
                    si.setSingerName(base.optString("author_name"));
                }
                singers[i] = si;
            }
        }
        return singers;
    }

    private String buildSingerParam(SingerInfo[] finalSingers, List<TransParamUser> list, Object originalMusic) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy3Arg = SwordProxy.proxy3Arg(finalSingers, list, originalMusic, this, 188050849353751L);
            if (proxy3Arg.isSupported) {
                return (String) proxy3Arg.result;
            }
        }
        if (finalSingers == null || finalSingers.length == 0) {
            parseSingers(originalMusic);
        }
        return "";
    }

    private long parseTransParam(Object originalMusic) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(originalMusic, this, 188068029223443L);
            if (proxy1Arg.isSupported) {
                return ((Long) proxy1Arg.result).longValue();
            }
        }
        if (!(originalMusic instanceof JSONObject)) {
            return 0L;
        }
        JSONObject musicJson = (JSONObject) originalMusic;
        // Walks trans_param, then classmap, then attr0; a missing or non-object level at any step
        // yields 0, and so does a missing attr0.
        JSONObject trans = musicJson.optJSONObject("trans_param");
        if (trans == null) {
            return 0L;
        }
        JSONObject classmap = trans.optJSONObject("classmap");
        long attr = 0;
        if (classmap != null) {
            attr = classmap.optLong("attr0");
        }
        return attr;
    }

    @Override
    public void transformMusic(KGMusic finalSongs, Object originalMusic) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(finalSongs, originalMusic, this, 188046554386454L).isSupported) {
            return;
        }
        if (finalSongs == null) {
            return;
        }
        // Runs before the shouldTransform check, so attr0 is filled even for songs that are not
        // transformed.
        applyTransParam(finalSongs, originalMusic);

        if (!finalSongs.shouldTransform()) {
            return;
        }
        // Builds the fee parameter entity from the JSON only when the song lacks one, so an entity
        // the caller already set is kept.
        if (finalSongs.getMusicTransParamEnenty() == null && (originalMusic instanceof JSONObject)) {
            MusicPkgFeeUtilsV3.jsonMusicpackAdvance((JSONObject) originalMusic, finalSongs);
        }
        List<TransParamUser> list = null;
        if (finalSongs.getMusicTransParamEnenty() != null) {
            list = finalSongs.getMusicTransParamEnenty().getUsers();
        }
        // A song whose fee parameters carry no user list stops here, with only attr0 and the fee
        // entity updated.
        if (list == null) {
            return;
        }

        String singerParam = buildSingerParam(finalSongs.getSingerInfos(), list, originalMusic);
        if (TextUtils.isEmpty(singerParam)) {
            return;
        }

        String transIdParts = finalSongs.getTransIdParts();
        finalSongs.setTransIdParts(transIdParts);
        finalSongs.setSourceTransIdParts(transIdParts);
        finalSongs.setSingerParam(singerParam);
    }
}
