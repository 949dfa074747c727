/*
 * Process-wide access point for the skin library settings, created lazily as a double-checked
 * singleton. Its constructor calls init, which makes one KGSkinBuild. init returns that same
 * builder so callers can configure it, and the getters then read its fields. The change listener
 * and skin resource are filled with defaults on first request and stored back, so later calls get
 * the same objects.
 */
package com.zaltatro.skinlib;

import android.content.Context;
import android.util.Log;

import com.zaltatro.skinlib.attrs.base.ISkinAttrFactory;
import com.zaltatro.skinlib.impl.KGSkinResourceDefaultImpl;
import com.zaltatro.skinlib.manager.ISkinChangedListener;
import com.zaltatro.skinlib.manager.KGSkinManager;
import com.zaltatro.skinlib.utils.KGSkinSystemUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KGSkinEnv implements IKGSkinEnv {

  public final static String TAG = "KGSkinEnv";
  private KGSkinBuild mBuild ;

  public KGSkinEnv() {
    KGSkinSystemUtil.challengeGrayApi("L");
    init();
  }

  /**
   * volatile, so a thread that sees a non-null value also sees the finished constructor's writes;
   * the double-checked lock below relies on this.
   */
  private volatile static KGSkinEnv mInstance;

  public static KGSkinEnv getInstance() {
    // hotfix hook: a patch may take over this call
    if (SwordSwitches.switches3 != null) {
      // The method is static, so no receiver is passed to the proxy.
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 267920060844571L);
      if (result.isSupported) {
        return (KGSkinEnv) result.result;
      }
    }
    // The first check skips the lock once the instance exists; the second, under the lock, stops
    // two threads that both saw null from making two instances.
    if (mInstance == null) {
      synchronized (KGSkinEnv.class) {
        if (mInstance == null) {
          mInstance = new KGSkinEnv();
        }
      }
    }
    return mInstance;
  }


  @Override
  public Context getAppContext() {
    if (SwordSwitches.switches3 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 267932945746462L);
      if (result.isSupported) {
        return (Context) result.result;
      }
    }
    if(mBuild==null){
      Log.e(TAG, "getAppContext: mBuild  is null ,please invoke init first!");
    }
    // Null until setAppContext is called on the builder returned from init.
    return mBuild.mContext;
  }

  @Override
  public ISkinChangedListener getKGSkinManager() {
    if (SwordSwitches.switches3 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 267945830648857L);
      if (result.isSupported) {
        return (ISkinChangedListener) result.result;
      }
    }
    if(mBuild==null){
      Log.e(TAG, "getAppContext: mBuild  is null ,please invoke init first!");
    }
    // Without a registered listener, the first call makes the KGSkinManager that all callers share.
    if(mBuild.mSkinChangedListener==null){
      mBuild.mSkinChangedListener = new KGSkinManager();
    }
    return mBuild.mSkinChangedListener;

  }

  @Override
  public ISkinAttrFactory getSkinAttrFactory(String attrValueType) {
    if (SwordSwitches.switches3 != null) {
      SwordProxyResult result = SwordProxy.proxy1Arg(attrValueType, this, 267941535681560L);
      if (result.isSupported) {
        return (ISkinAttrFactory) result.result;
      }
    }
    if(mBuild==null){
      Log.e(TAG, "getAppContext: mBuild  is null ,please invoke init first!");
    }
    // Null for an unknown type, or while no factory map was set.
    return mBuild.mSkinAttrFactoryMap == null ? null : mBuild.mSkinAttrFactoryMap.get(attrValueType);
  }

  @Override
  public ISkinResource getSkinResource() {
    if (SwordSwitches.switches3 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 267937240713759L);
      if (result.isSupported) {
        return (ISkinResource) result.result;
      }
    }
    if(mBuild==null){
      Log.e(TAG, "getAppContext: mBuild  is null ,please invoke init first!");
    }
    if(mBuild.mSkinResource==null){
      // Built once from the default implementation's singleton, then cached in the builder.
      mBuild.mSkinResource = KGSkinResourceDefaultImpl.getInstance().createSkinResource();
    }
    return mBuild.mSkinResource;
  }

  public IKGSkinBuild init(){
    if (SwordSwitches.switches3 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 267924355811868L);
      if (result.isSupported) {
        return (IKGSkinBuild) result.result;
      }
    }
    // Repeat calls return the existing builder rather than replacing it, so settings already made
    // survive.
    if(mBuild==null){
      mBuild = new KGSkinBuild();
    }

    return mBuild;
  }

  @Override
  public boolean isDebugOpen() {
    if (SwordSwitches.switches3 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 267928650779165L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    if(mBuild==null){
      Log.e(TAG, "isDebugOpen: mBuild  is null ,please invoke init first!");
    }
    // True unless setKGSkinLog(false) was called on the builder.
    return mBuild.isLogOpen;
  }
}
