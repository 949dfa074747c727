/*
 * Mutable holder for skin library settings, filled through chained setters that each store their
 * argument in a public field and return this. KGSkinEnv creates one in init and reads these fields
 * directly, filling the listener and resource with defaults when they are still null. Each setter
 * first offers the call to SwordProxy under switches3; when the proxy reports support, its result
 * is returned and the field stays unchanged.
 */
package com.zaltatro.skinlib;

import android.content.Context;

import com.zaltatro.skinlib.attrs.base.ISkinAttrFactory;
import com.zaltatro.skinlib.manager.ISkinChangedListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

public class KGSkinBuild implements IKGSkinBuild {
  /**
   * On by default; only setKGSkinLog(false) turns it off, and KGSkinEnv.isDebugOpen reports it.
   */
  public boolean isLogOpen = true;
  /**
   * Left null here; KGSkinEnv.getSkinResource fills it with the default on first request.
   */
  public ISkinResource mSkinResource;
  public ISkinChangedListener mSkinChangedListener;
  /**
   * Keyed by attribute value type and stored by reference, so later edits to the caller's map show
   * up in lookups.
   */
  public Map<String,ISkinAttrFactory> mSkinAttrFactoryMap;
  public Context mContext;

  public KGSkinBuild() {
  }

  @Override
  public IKGSkinBuild setAppContext(Context context) {
    // hotfix hook: a patch may take over this call
    if (SwordSwitches.switches3 != null) {
      SwordProxyResult result = SwordProxy.proxy1Arg(context, this, 267898586007582L);
      if (result.isSupported) {
        return (IKGSkinBuild) result.result;
      }
    }
    mContext = context;
    return this;
  }

  @Override
  public IKGSkinBuild setKGSkinLog(boolean isOpen) {
    if (SwordSwitches.switches3 != null) {
      SwordProxyResult result = SwordProxy.proxy1Arg(isOpen, this, 267894291040285L);
      if (result.isSupported) {
        return (IKGSkinBuild) result.result;
      }
    }
    isLogOpen = isOpen;
    return this;
  }

  @Override
  public IKGSkinBuild setSkinAttrFactory(Map<String,ISkinAttrFactory> factoryMap) {
    if (SwordSwitches.switches3 != null) {
      SwordProxyResult result = SwordProxy.proxy1Arg(factoryMap, this, 267907175942680L);
      if (result.isSupported) {
        return (IKGSkinBuild) result.result;
      }
    }
    mSkinAttrFactoryMap = factoryMap;
    return this;
  }

  @Override
  public IKGSkinBuild setSkinChangedListener(ISkinChangedListener skinChangedListener) {
    if (SwordSwitches.switches3 != null) {
      SwordProxyResult result = SwordProxy.proxy1Arg(skinChangedListener, this, 267911470909977L);
      if (result.isSupported) {
        return (IKGSkinBuild) result.result;
      }
    }
    mSkinChangedListener = skinChangedListener;
    return this;
  }

  @Override
  public IKGSkinBuild setSkinResource(ISkinResource skinResource) {
    if (SwordSwitches.switches3 != null) {
      SwordProxyResult result = SwordProxy.proxy1Arg(skinResource, this, 267902880974879L);
      if (result.isSupported) {
        return (IKGSkinBuild) result.result;
      }
    }
    mSkinResource = skinResource;
    return this;
  }

  @Override
  public void build() {
    if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 267915765877274L).isSupported) {
      return;
    }
  }
}
