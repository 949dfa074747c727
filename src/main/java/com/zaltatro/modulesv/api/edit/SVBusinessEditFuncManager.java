/*
 * Maps a business key to the list of edit function names it supports, through one shared instance.
 * Registration keeps the first list given for a key. Lookups return null or false when the map was
 * never created or the key is absent.
 */
package com.zaltatro.modulesv.api.edit;

import com.zaltatro.modulesv.syvenor.StringSet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SVBusinessEditFuncManager {

  /**
   * Volatile for the double-checked locking in getInstance.
   */
  private static volatile SVBusinessEditFuncManager mInstance = null;

  private Map<String, List<String>> supportFuncMap;

  public static SVBusinessEditFuncManager getInstance()
  {
    if (mInstance == null) {
      synchronized (SVBusinessEditFuncManager.class) {
        if (mInstance == null) {
          mInstance = new SVBusinessEditFuncManager();
        }
      }
    }
    return mInstance;
  }

  public void addBusinessEditFunc(String businessKey, StringSet set) {
    if (supportFuncMap == null) {
      supportFuncMap = new HashMap();
    }
    // A later call for an existing key is ignored, so the key must be removed first to replace its
    // list.
    if (!supportFuncMap.containsKey(businessKey)) {
      supportFuncMap.put(businessKey, set.getItems());
    }
  }

  public List<String> getEditFunc(String businessKey) {
    if (supportFuncMap == null) {
      return null;
    }
    if (supportFuncMap.containsKey(businessKey)) {
      return supportFuncMap.get(businessKey);
    }
    return null;
  }
  public boolean isSupportFun(String businessKey, String func) {
    if (supportFuncMap == null) {
      return false;
    }
    List<String> funcList = supportFuncMap.get(businessKey);
    // A missing or empty list means no function is supported.
    if ((funcList != null) && (funcList.size() > 0)) {
      return funcList.contains(func);
    }
    return false;
  }

  public void removeBusinessEditFunc(String businessKey) {
    if (supportFuncMap == null) {
      return;
    }
    if (supportFuncMap.containsKey(businessKey)) {
      supportFuncMap.remove(businessKey);
    }
  }
}
