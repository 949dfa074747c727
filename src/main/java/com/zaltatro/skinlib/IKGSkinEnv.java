/*
 * Read-side contract for skin settings: debug flag, app context, attribute factory looked up by
 * value-type string, change listener and skin resource.
 */
package com.zaltatro.skinlib;

import android.content.Context;

import com.zaltatro.skinlib.attrs.base.ISkinAttrFactory;
import com.zaltatro.skinlib.manager.ISkinChangedListener;

public interface IKGSkinEnv extends INoProguard{
  boolean isDebugOpen();
  Context getAppContext();

  ISkinAttrFactory getSkinAttrFactory(String attrValueType);
  ISkinChangedListener getKGSkinManager();
  ISkinResource getSkinResource();

}
