/*
 * Host operations a page calls: progress dialog, back navigation, title, toasts.
 */
package com.zaltatro.common.userinfo.thirdreg;

public interface ICommHostListener {
  void dismissProgressDialog();

  void goBack();

  void setTile(String title);

  void showProgressDialog();

  void showToast(CharSequence toast);
}
