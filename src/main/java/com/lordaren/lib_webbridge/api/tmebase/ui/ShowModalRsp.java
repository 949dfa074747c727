package com.lordaren.lib_webbridge.api.tmebase.ui;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/*
* 显示对话框
* */
@SuppressWarnings("AlibabaClassMustHaveAuthor")
public class ShowModalRsp extends BridgeBaseRsp {
  // 提交事件,1.点击确定 2.点击取消
  public Long status;
}
