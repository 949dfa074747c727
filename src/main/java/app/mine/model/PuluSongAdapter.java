/*
 * Presents one stored download record as an IPuluSong. The constructor parses the record's opera
 * info JSON into SelnozoData and its song info JSON into SongInfo once, and the getters read those
 * parsed objects afterwards. Only getSelnozoId reads the raw record. When a parsed object is null,
 * the values that depend on it fall back to an empty string or 0. Every getter first lets
 * SwordProxy answer when SwordSwitches.switches1 is non-null and the proxy result is marked
 * supported.
 */
package app.mine.model;

import androidx.annotation.NonNull;

import app.collect.db.DownloadOpera;
import com.zaltatro.common.utils.JsonUtils;
import com.zaltatro.pulu.main.bean.SelnozoData;
import com.zaltatro.pulu.main.bean.SongInfo;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PuluSongAdapter implements IPuluSong {

  /**
   * Kept for getSelnozoId, the one getter that reads the record directly instead of its parsed
   * JSON.
   */
  private final DownloadOpera source;

  private final SongInfo songInfo;
  private final SelnozoData selnozoData;

  /**
   * Parsing happens once, here, so changes to the record's JSON strings after construction are not
   * seen by the parsed fields; getters that use a parsed object check it for null first.
   */
  public PuluSongAdapter(DownloadOpera opera) {
    source = opera;
    selnozoData = JsonUtils.fromJson(opera.getOperaInfo(), SelnozoData.class);
    songInfo = JsonUtils.fromJson(opera.getSongInfo(), SongInfo.class);
  }

  @NonNull
  @Override
  public String getDisplayCountStr() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 36124970464778L);
      if (result.isSupported) {
        return (String) result.result;
      }
    }
    // Without a supported proxy result the count text is always empty.
    return "";
  }

  @Override
  public int getInstrument() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 36094905693195L);
      if (result.isSupported) {
        // Casting the boxed result and unboxing to int throws if the proxy supplies null or a
        // non-Integer value.
        return (Integer) result.result;
      }
    }
    // With selnozoData null, 0 is returned, which callers cannot tell apart from a real stored 0.
    if (selnozoData != null) {
      return selnozoData.getInstruments();
    }
    return 0;
  }

  @NonNull
  @Override
  public String getMixId() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 36116380530184L);
      if (result.isSupported) {
        return (String) result.result;
      }
    }
    // An empty string stands in for a missing mix id so the @NonNull return holds; when
    // selnozoData exists, its value is passed through unchecked.
    if (selnozoData != null) {
      return selnozoData.getMixsongid();
    }
    return "";
  }

  @Override
  public int getMoveTone() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 36103495627789L);
      if (result.isSupported) {
        return (Integer) result.result;
      }
    }
    if (selnozoData != null) {
      return selnozoData.getIsMoveTone();
    }
    return 0;
  }

  @Override
  public int getOpenType() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 36142150333966L);
      if (result.isSupported) {
        return (Integer) result.result;
      }
    }
    if (selnozoData != null) {
      return selnozoData.getOpenType();
    }
    return 0;
  }

  @NonNull
  @Override
  public String getSelnozoAuthor() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 36137855366669L);
      if (result.isSupported) {
        return (String) result.result;
      }
    }
    if (selnozoData != null) {
      return selnozoData.getSelnozoAuthor();
    }
    return "";
  }

  @NonNull
  @Override
  public String getSelnozoFile() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 36120675497481L);
      if (result.isSupported) {
        return (String) result.result;
      }
    }
    // The file is never taken from selnozoData here; without the proxy the result is empty.
    return "";
  }

  @NonNull
  @Override
  public String getSelnozoId() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 36064840921612L);
      if (result.isSupported) {
        return (String) result.result;
      }
    }
    // Read from the download record at call time rather than from parsed JSON, so it does not
    // depend on selnozoData being present.
    return source.getOperaId();
  }

  @Override
  public int getSelnozoLevel() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 36099200660492L);
      if (result.isSupported) {
        return (Integer) result.result;
      }
    }
    // Always 0 without the proxy; the level is not taken from selnozoData.
    return 0;
  }

  @NonNull
  @Override
  public String getSelnozoName() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 36133560399372L);
      if (result.isSupported) {
        return (String) result.result;
      }
    }
    if (selnozoData != null) {
      return selnozoData.getSelnozoName();
    }
    return "";
  }

  @Override
  public int getSelnozoNum() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 36112085562383L);
      if (result.isSupported) {
        return (Integer) result.result;
      }
    }
    // Fixed at 0 when the proxy does not answer, like getSelnozoLevel.
    return 0;
  }

  @Override
  public int getSelnozoSource() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 36107790595086L);
      if (result.isSupported) {
        return (Integer) result.result;
      }
    }
    // Source, use level, move tone, open type and instrument follow the same rule: the value from
    // selnozoData, or 0 when it is null.
    if (selnozoData != null) {
      return selnozoData.getSelnozoSource();
    }
    return 0;
  }

  @NonNull
  @Override
  public String getSingerName() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 36077725823503L);
      if (result.isSupported) {
        return (String) result.result;
      }
    }
    // Song fields come from songInfo, score fields from selnozoData; either can be null on its own.
    if (songInfo != null) {
      return songInfo.getSingerName();
    }
    return "";
  }

  @NonNull
  @Override
  public String getSongCover() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 36073430856206L);
      if (result.isSupported) {
        return (String) result.result;
      }
    }
    // Cover falls back to an empty string when songInfo is null, the same as singer and song name.
    if (songInfo != null) {
      return songInfo.getSongCover();
    }
    return "";
  }

  @NonNull
  @Override
  public String getSongName() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 36069135888909L);
      if (result.isSupported) {
        return (String) result.result;
      }
    }
    if (songInfo != null) {
      return songInfo.getSongName();
    }
    return "";
  }

  @Override
  public int getUseLevel() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 36090610725898L);
      if (result.isSupported) {
        return (Integer) result.result;
      }
    }
    if (selnozoData != null) {
      return selnozoData.getUseLevel();
    }
    return 0;
  }

  @NonNull
  @Override
  public String getoriginalTune() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 36082020791304L);
      if (result.isSupported) {
        return (String) result.result;
      }
    }
    if (selnozoData != null) {
      return selnozoData.getOriginalTune();
    }
    return "";
  }
}
