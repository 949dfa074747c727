package com.lordaren.lib_webbridge.api.tmebase.ui;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/*
* 显示提示框
* */
@SuppressWarnings("AlibabaClassMustHaveAuthor")
public class ShowToastReq extends BridgeBaseReq {
  // 窗口标题
  public String title;
  // 图标
  public String icon;
  // 自定义图标
  public String image;
  // 提示的延迟时间
  public Long duration = 0L;
  // 是否显示透明蒙层
  public Boolean mask;
}
