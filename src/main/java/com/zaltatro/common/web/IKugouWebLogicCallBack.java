/*
 * Lifecycle and navigation events that a page's logic receives from its host, plus two numbered
 * superCall forms; the one taking a string may throw JSONException. The abstract base logic class
 * implements it and gives only onPause a body.
 */
package com.zaltatro.common.web;

import android.content.Intent;

import org.json.JSONException;

public abstract interface IKugouWebLogicCallBack
{
  public abstract void onStart();
  
  public abstract void onStop();
  
  public abstract void onPageLoaded(String url);
  
  public abstract void onDestroy();
  
  public abstract void onBackPressed();
  
  public abstract void onReload();
  
  public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
  
  public abstract void onPause();
  
  public abstract String superCall(int paramInt);
  
  public abstract String superCall(int paramInt, String paramString)
    throws JSONException;
}
