package com.zaltatro.common.userinfo.thirdreg;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Full host contract for registration pages. The int parameters marked NonNull are primitives, so
 * the annotation has no effect on them.
 */
public interface IRegHostListener extends ICommHostListener, IRecHostCheckMobileListener {

  int getBusinessId();

  void hideSoftInput();

  void onAgreementAction(View view, String rawText, @NonNull int clickType);

  void onSubmitAction(View view, String o, @NonNull int businessId);

  void showImageCodeDialog();
}
