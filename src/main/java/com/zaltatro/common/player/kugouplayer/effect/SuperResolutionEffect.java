/*
 * Configures a super-resolution effect whose model runs through a chosen SDK type. setModelPath
 * and testModel build the same payload: mode, sdkType, then the model path and the library path
 * when each is non-empty. setModelPath sends it under set id 0, while testModel sends it through
 * getParameter keyed by request id 2 plus the no-lock tag and returns the decoded reply.
 * setDowngradeParam sends a scaled ratio and a count under id 1, freeModel issues get request 3,
 * and setEnabled loads the native library before enabling. SwordProxy can take over any method.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.core2.PlayerLogger;

public class SuperResolutionEffect extends AudioEffect {
  private final String TAG = "SuperResolutionEffect";
  
  /**
   * Written as the second int of the testModel request key, right after the request id.
   */
  public static final int GET_PARAM_NO_LOCK_TAG = -2023406815;
  
  /**
   * Get request ids passed to getParameter: 3 by freeModel and 2, inside the key buffer, by
   * testModel.
   */
  public static final int GET_PARAM_SUPERRESOLUTION_FREE_INSTANCE = 3;
  
  public static final int GET_PARAM_SUPERRESOLUTION_TEST_MODEL = 2;
  
  /**
   * Set request ids passed to setParameter: 0 by setModelPath and 1 by setDowngradeParam.
   */
  public static final int PARAM_SUPERRESOLUTION_SET_DOWNGRADEPARAM_ID = 1;
  
  public static final int PARAM_SUPERRESOLUTION_SET_SDKRESOURCES_ID = 0;
  
  /**
   * Values for the sdkType argument of setModelPath and testModel.
   */
  public static final int SR_SDK_COREML = 3;
  
  public static final int SR_SDK_MNN = 1;
  
  public static final int SR_SDK_MTK = 4;
  
  public static final int SR_SDK_NONE = 0;
  
  public static final int SR_SDK_ONNX = 2;
  
  public SuperResolutionEffect() {
    super(EFFECT_SuperResolution);
  }
  
  public void freeModel() {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 126173254598672L).isSupported)
      return; 
    PlayerLogger.logPlain("SuperResolutionEffect", "free superResolution Instance");
    AudioEffect.ParamBuilder builder = AudioEffect.ParamBuilder.newBuilder();
    // The request payload is empty and the returned bytes are discarded, so the caller learns
    // nothing about the outcome.
    getParameter(3, builder.finish());
  }
  
  public void setDowngradeParam(double ratio, int maxCount) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(ratio, maxCount, this, 126160369696277L).isSupported)
      return; 
    AudioEffect.ParamBuilder builder = AudioEffect.ParamBuilder.newBuilder();
    // The ratio is scaled to thousandths and truncated, e.g. 0.25 becomes 250; digits past the
    // third decimal are lost.
    builder = builder.writeInt((int)(ratio * 1000.0D));
    builder.writeInt(maxCount);
    setParameter(1, builder.finish());
    PlayerLogger.logPlain("SuperResolutionEffect", "setDowngradeParam=" + ratio + ";maxCount=" + maxCount);
  }
  
  @Override
  public int setEnabled(boolean enabled) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(enabled, this, 126164664663574L);
      if (swordProxyResult.isSupported)
        return ((Integer)swordProxyResult.result).intValue(); 
    } 
    // Loading happens only when enabling and before the base call, so disabling never loads the
    // library.
    if (enabled)
      EffectInstanceCreator.loadLibrary(EFFECT_SuperResolution); 
    PlayerLogger.logPlain("SuperResolutionEffect", "setEnable = " + enabled);
    return super.setEnabled(enabled);
  }
  
  public void setModelPath(int sdkType, int mode, String modelPath, String soPath) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(sdkType, mode, modelPath, soPath, this, 126156074728980L).isSupported)
      return; 
    Log.d("SuperResolution", "setModelPath: " + modelPath + "  soPath:" + soPath);
    AudioEffect.ParamBuilder builder = AudioEffect.ParamBuilder.newBuilder();
    // Mode is written before sdkType, the reverse of the argument order.
    builder = builder.writeInt(mode);
    if (!TextUtils.isEmpty(modelPath))
      Log.d("SuperResolution", "modelpath length:" + modelPath.length()); 
    builder.writeInt(sdkType);
    // Null or empty paths are left out rather than written as empty strings, so the payload holds
    // zero, one or two strings after the two ints.
    if (!TextUtils.isEmpty(modelPath))
      builder.writeString(modelPath); 
    if (!TextUtils.isEmpty(soPath))
      builder.writeString(soPath); 
    setParameter(0, builder.finish());
    PlayerLogger.logPlain("SuperResolutionEffect", "setModelPath: " + modelPath + "  soPath:" + soPath);
  }
  
  public int testModel(int sdkType, int mode, String modelPath, String soPath) {
    Integer integer;
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult swordProxyResult = SwordProxy.proxy4Arg(sdkType, mode, modelPath, soPath, this, 126168959630871L);
      if (swordProxyResult.isSupported)
        return ((Integer)swordProxyResult.result).intValue(); 
    } 
    Log.d("SuperResolution", "setModelPath: " + modelPath + "  soPath:" + soPath);
    AudioEffect.ParamBuilder builder = AudioEffect.ParamBuilder.newBuilder();
    builder = builder.writeInt(mode);
    if (!TextUtils.isEmpty(modelPath))
      Log.d("SuperResolution", "modelpath length:" + modelPath.length()); 
    builder.writeInt(sdkType);
    if (!TextUtils.isEmpty(modelPath))
      builder.writeString(modelPath); 
    if (!TextUtils.isEmpty(soPath))
      builder.writeString(soPath); 
    // key: the test-model request id followed by the no-lock tag
    ByteBuffer buffer = ByteBuffer.allocate(8);
    buffer.order(ByteOrder.nativeOrder());
    buffer.putInt(2);
    buffer.putInt(-2023406815);
    // The 8-byte native-order key goes in place of a plain id, the builder bytes carry the model
    // description, and the reply is decoded with ParamReader.
    AudioEffect.ParamReader reader = AudioEffect.ParamReader.fromBytes(getParameter(buffer.array(), builder.finish()));
    integer = reader.readVInt();
    // A reply with no readable int maps to -1234. The sdkType parameter is reused to hold
    // whichever value is returned.
    if (integer == null) {
      sdkType = -1234;
    } else {
      sdkType = ((Integer)integer).intValue();
    } 
    PlayerLogger.logPlain("SuperResolutionEffect", "test ModelPath: " + modelPath + "  soPath:" + soPath + " ret:" + sdkType);
    return sdkType;
  }
}
