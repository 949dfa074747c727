/*
 * Chained setup contract for the skin library: each setter returns the builder so all settings can
 * be made in one expression, and build ends the chain.
 */
package com.zaltatro.skinlib;

import android.content.Context;

import com.zaltatro.skinlib.attrs.base.ISkinAttrFactory;
import com.zaltatro.skinlib.manager.ISkinChangedListener;

import java.util.Map;

public interface IKGSkinBuild extends INoProguard{

  IKGSkinBuild setAppContext(Context context);
  IKGSkinBuild setKGSkinLog(boolean isOpen);

  /*
  *设置统一attr与工厂地图表
  * */
  IKGSkinBuild setSkinAttrFactory(Map<String,ISkinAttrFactory> factoryMap);
  IKGSkinBuild setSkinChangedListener(ISkinChangedListener skinChangedListener);
  IKGSkinBuild setSkinResource(ISkinResource skinResource);
  void build();


}
