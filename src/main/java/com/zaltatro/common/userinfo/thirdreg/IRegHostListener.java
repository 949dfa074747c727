/*
 * Full host contract for registration pages: common host operations plus business id, keyboard
 * hiding, anchored tips and image-code dialog.
 */
package com.zaltatro.common.userinfo.thirdreg;

import android.view.View;

import androidx.annotation.NonNull;

public interface IRegHostListener extends ICommHostListener, IRecHostCheckMobileListener {

  int getBusinessId();

  void hideSoftInput();

  void showTipWithRightMargin(View view, String rawText, @NonNull int marginRight);

  void showTipAtOffset(View view, String rawText, @NonNull int pixelOffset);

  void showImageCodeDialog();
}
