/*
 * Request parsed from page JSON for the status-bar style action; any field the JSON omits stays
 * null.
 */
package com.lordaren.lib_webbridge.api.tmebase.ui;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

@SuppressWarnings("AlibabaClassMustHaveAuthor")
public class SetStatusBarStyleReq extends BridgeBaseReq {
  public String mode;
  public String bgColor;
  public Boolean hide;
}
