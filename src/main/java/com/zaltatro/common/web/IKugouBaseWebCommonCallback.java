/*
 * Shared host calls: a numbered native call that may throw JSONException, URL loading and numbered
 * parameter lookup.
 */
package com.zaltatro.common.web;

import org.json.JSONException;

public abstract interface IKugouBaseWebCommonCallback
{
  public abstract String callNative(int paramInt, String paramString)
    throws JSONException;
  
  public abstract void loadUrl(String url);
  
  public abstract String getParam(int paramInt);
}
