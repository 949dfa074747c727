package com.lordaren.lib_webbridge.api.tmebase.ui;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/*
* 显示对话框
* */
@SuppressWarnings("AlibabaClassMustHaveAuthor")
public class ShowModalReq extends BridgeBaseReq {
  // 对话框内容
  public String content;
}
