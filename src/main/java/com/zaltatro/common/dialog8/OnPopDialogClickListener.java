package com.zaltatro.common.dialog8;

/** Define the popDialogOnClickListener interface */
public interface OnPopDialogClickListener extends OnDialogClickListener {
  /**
   * Action after positive button is clicked.
   */
  void onPositiveClick();
}
