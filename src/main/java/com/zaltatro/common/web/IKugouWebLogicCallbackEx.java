/*
 * Adds resume events for the page and its fragment, plus fragment pause.
 */
package com.zaltatro.common.web;

public abstract interface IKugouWebLogicCallbackEx
{
  public abstract void onResume();
  
  public abstract void onFragmentResume();
  
  public abstract void onFragmentPause();
}
