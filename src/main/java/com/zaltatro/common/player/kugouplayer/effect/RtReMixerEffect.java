/*
 * Wraps a real-time remixer effect that takes a pack description, a music feature string,
 * per-track and sample-track volumes and a target BPM, and that can read back the current and
 * per-track BPM. Setters encode strings with ParamBuilder and int or float fields with a
 * native-order ByteBuffer, then pass the bytes to setParameter under the matching id. The two BPM
 * getters call getParameter and parse the returned bytes. Every method returns SwordProxy's result
 * instead when switches2 is set and the proxy reports isSupported.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class RtReMixerEffect
  extends AudioEffect
{
  /**
   * In the methods below, P_SET_* and P_CLEAN_SET_* values go to setParameter and P_GET_* values
   * go to getParameter, written as literal numbers. So P_SET_BPM and P_GET_VISUAL_DATA both being
   * 5 never meet in one call here.
   */
  public static final int P_CLEAN_SET_TRACK_VOLUME = 4;
  public static final int P_GET_BPM = 0;
  public static final int P_GET_TRACK_BPM = 1;
  public static final int P_GET_VISUAL_DATA = 5;
  public static final int P_RECREATE_INST = 6;
  public static final int P_SET_BPM = 5;
  public static final int P_SET_MUSIC_FEATURE = 1;
  public static final int P_SET_PACK_INFO = 0;
  public static final int P_SET_SAMPLE_TRACKS_VOLUME = 3;
  public static final int P_SET_TRACK_VOLUME = 2;
  protected static final Charset PATH_CHARSET = Charset.forName("UTF-8");
  
  public RtReMixerEffect()
  {
    super(EFFECT_RTREMIXER);
  }
  
  public int cleanSetVolume()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 126216204272146L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    // The value 0 is fixed; callers supply nothing, and only id 4 varies from the other setters.
    return setParameter(4, 0);
  }
  
  public int getBPM()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 126220499239443L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    int defaultBpm = 0;
    // The second argument 0 is the request payload; a null or short reply yields 0 rather than an
    // exception.
    byte[] data = getParameter(0, 0);
    int bpm = defaultBpm;
    if (data != null)
    {
      bpm = defaultBpm;
      // At least 12 bytes are needed for three ints. For example, a 12-byte reply is read as ints
      // at offsets 0, 4 and 8, and only the int at offset 8 is returned. Longer replies are
      // accepted and the extra bytes are ignored.
      if (data.length >= 12)
      {
        // the BPM is the third native-order int
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
        buffer.getInt();
        buffer.getInt();
        bpm = buffer.getInt();
      }
    }
    return bpm;
  }
  
  public int getTrackBPM()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 126224794206740L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    int defaultBpm = 0;
    // Same parsing as getBPM but with get id 1, so it returns the third native-order int of that
    // reply, or 0 when the reply is null or shorter than 12 bytes.
    byte[] data = getParameter(1, 0);
    int bpm = defaultBpm;
    if (data != null)
    {
      bpm = defaultBpm;
      if (data.length >= 12)
      {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
        buffer.getInt();
        buffer.getInt();
        bpm = buffer.getInt();
      }
    }
    return bpm;
  }
  
  public int setBPM(int bpm)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy1Arg(bpm, this, 126194729435157L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    // The BPM goes out as a plain int under id 5 with no range check here.
    return setParameter(5, bpm);
  }
  
  @Override
  public int setEnabled(boolean enabled)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy1Arg(enabled, this, 126229089174037L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    // The native library is loaded before the base class enables the effect, and only when
    // enabling.
    if (enabled) {
      EffectInstanceCreator.loadLibrary(EFFECT_RTREMIXER);
    }
    return super.setEnabled(enabled);
  }
  
  public int setMusicFeature(String feature)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy1Arg(feature, this, 126203319369751L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    // Null and empty strings both fail fast with -1 before any native call.
    if (TextUtils.isEmpty(feature)) {
      return -1;
    }
    AudioEffect.ParamBuilder builder = AudioEffect.ParamBuilder.newBuilder();
    // The feature string is the only field in the payload, sent under id 1.
    builder.writeString(feature);
    return setParameter(1, builder.finish());
  }
  
  public int setNewPackInfo(String packInfo, String packDir)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy2Arg(packInfo, packDir, this, 126199024402454L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    // Both strings are required; if either is null or empty, -1 is returned and nothing is sent.
    if ((TextUtils.isEmpty(packInfo)) || (TextUtils.isEmpty(packDir))) {
      return -1;
    }
    String separator = File.separator;
    // Normalizes the directory to end with the platform separator. For example, "/data/pack"
    // becomes "/data/pack/", while "/data/pack/" is left as is, so the directory string always
    // ends with a separator.
    if (!packDir.endsWith(separator)) {
      packDir = packDir.concat(separator);
    }
    AudioEffect.ParamBuilder builder = AudioEffect.ParamBuilder.newBuilder();
    // Field order is fixed: pack info first, then the directory, under id 0.
    builder.writeString(packInfo).writeString(packDir);
    return setParameter(0, builder.finish());
  }
  
  @Deprecated
  public int setPackInfo(String packInfo, String packDir, String[] tracks)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy3Arg(packInfo, packDir, tracks, this, 126186139500563L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    return 0;
  }
  
  public int setRtReMixerVolume(int track, float volume)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy2Arg(track, volume, this, 126207614337552L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    // Eight bytes hold the track index as an int at offset 0 and the volume as a float at offset
    // 4.
    ByteBuffer buffer = ByteBuffer.allocate(8);
    // Without this call a ByteBuffer defaults to big-endian, which differs from native order on
    // little-endian devices.
    buffer.order(ByteOrder.nativeOrder());
    buffer.putInt(track);
    buffer.putFloat(volume);
    return setParameter(2, buffer.array());
  }
  
  public int setSampleTracksVolume(float volume)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy1Arg(volume, this, 126211909304849L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    // A single native-order float, four bytes long, sent under id 3 for the sample tracks as a
    // group.
    ByteBuffer buffer = ByteBuffer.allocate(4);
    buffer.order(ByteOrder.nativeOrder());
    buffer.putFloat(volume);
    return setParameter(3, buffer.array());
  }
  
  @Deprecated
  public int setTrackInfo(String first, String second, String third, String fourth)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy4Arg(first, second, third, fourth, this, 126190434467860L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    return 0;
  }
}
