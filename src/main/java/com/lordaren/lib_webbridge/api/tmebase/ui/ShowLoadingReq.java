/*
 * Request for the show-loading action; title and mask stay null when the page JSON leaves them
 * out.
 */
package com.lordaren.lib_webbridge.api.tmebase.ui;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

@SuppressWarnings("AlibabaClassMustHaveAuthor")
/*
* 显示加载提示框
* */
public class ShowLoadingReq extends BridgeBaseReq {
  // 显示窗口标题
  public String title;
  // 是否显示遮罩层
  public Boolean mask;
}
