/*
 * Defines what a web page host exposes to the logic that drives it. It has queries for its URLs,
 * title, session, cookies and page parameters, and setters for display and request settings such
 * as font size, orientation, user agent and loading state. Its actions navigate, run script, show
 * messages or dialogs, open fragments or start a purchase. Every method is abstract except the two
 * defaults, which let a host ignore network-mode changes and answer null for page data.
 */
package com.zaltatro.common.web;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.musicfees.MusicFeesInterface;
import com.zaltatro.common.player.manager.Initiator;

/**
 * Extends the common callback, so every implementer also handles numbered native calls, URL
 * loading and numbered parameter lookup.
 */
public abstract interface IKugouBaseWebCallback
  extends IKugouBaseWebCommonCallback
{
  public abstract String getBaseUrl();
  
  public abstract String getCurrentUrl();

  /** The network mode changed (the net_mode_changed broadcast); a host that shows it overrides this. */
  default void onNetModeChanged() {
  }

  /** Data the host keeps for its page; a host that keeps none answers null. */
  default String getPageData() {
    return null;
  }
  
  public abstract void setFontSize(int fontSize);
  
  public abstract void reload();
  
  public abstract void setOrientation(int orientation);
  
  public abstract void setTitle(String title);
  
  public abstract boolean isFullScreen2();
  
  public abstract void setReferer(String referer);
  
  public abstract void setUserAgent(String userAgent);
  
  public abstract String getCookie();
  
  public abstract void setCookie(String cookie);
  
  public abstract void setProgress(int progress);
  
  public abstract void openFragment(DelegateFragment paramDelegateFragment, String paramString);
  
  public abstract void showMessage(String message);
  
  public abstract String getResourceString(int type);
  
  public abstract String getPageParam(int paramInt);
  
  public abstract void openFragmentWithTitle(DelegateFragment paramDelegateFragment, String paramString);
  
  public abstract String getSourceTag();
  
  public abstract String getPageName();
  
  public abstract void runScript(String script);
  
  public abstract void shareContent(String paramString);
  
  public abstract void finishPage();
  
  public abstract void callJs(String paramString);
  
  public abstract String getUrlHost();
  
  public abstract String getLocalPath();
  
  public abstract void startFragmentForResult(DelegateFragment paramDelegateFragment, String paramString);
  
  public abstract String getPageTitle();
  
  public abstract void launchPurchase(AbsBaseActivity paramAbsBaseActivity, String paramString1, Initiator paramInitiator, String paramString2, MusicFeesInterface paramMusicFeesInterface);
  
  public abstract String getLastUrl();
  
  public abstract void goBack2();
  
  public abstract void setLayoutMode(int layoutMode);
  
  public abstract void showDialog(String paramString);
  
  public abstract String getSessionId();
  
  public abstract void setRefreshEnabled(boolean enabled);
  
  public abstract void setCallbackUrl(String callbackUrl);
  
  public abstract void setLoadingState(boolean paramBoolean1, boolean paramBoolean2);
}
