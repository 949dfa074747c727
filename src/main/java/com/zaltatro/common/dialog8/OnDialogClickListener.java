package com.zaltatro.common.dialog8;

/** Define the dialogOnClickListener interface */
public interface OnDialogClickListener {


  /**
   * Action after negative button is clicked.
   */
  void onNegativeClick();

  /**
   * Called with the option the user picked.
   */
  void onOptionClick(PopDialogOptions option);
}
