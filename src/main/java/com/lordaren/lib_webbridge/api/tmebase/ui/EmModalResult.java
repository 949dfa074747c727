package com.lordaren.lib_webbridge.api.tmebase.ui;

/*
* 对话框提交事件id
* */
public interface EmModalResult{
  /*
  * 确定
  * */
  int Confirm = 1;
  /*
  * 取消
  * */
  int Cancel = 2;
}
