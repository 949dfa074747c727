/*
 * Sets a title bar's background from the current skin, making the same choice on first apply and
 * on every skin change. The first choice is the skin's title drawable if SkinStateChecker allows
 * it. Failing that, the default skin_title drawable is used, and last of all the skin's TITLE
 * color.
 */
package ui.titlebar;

import android.view.View;

import com.zaltatro.common.R;
import com.zaltatro.page.core.TitleBackgroundMode;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.SkinColorKey;

import skin.SkinManager;

import vd.SkinStateChecker;

public class TitleBackgroundApplier implements TitleBackgroundMode {

  @Override
  public void applyTo(View titleBar) {
    // Uses switches2; when the proxy reports support, the method returns without touching the
    // view.
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(titleBar, this, 197405288264209L).isSupported) {
      return;
    }
    // A null title bar is ignored.
    if (titleBar != null) {
      if (SkinStateChecker.useSkinTitleDrawable()) {
        titleBar.setBackgroundDrawable(SkinManager.getInstance().getTitleDrawable());
      } else if (SkinStateChecker.useDefaultTitleDrawable()) {
        titleBar.setBackgroundDrawable(titleBar.getResources().getDrawable(R.drawable.skin_title));
      } else {
        titleBar.setBackgroundColor(SkinManager.getInstance().getColor(SkinColorKey.TITLE));
      }
    }
  }

  @Override
  public void onSkinChanged(View titleBar) {
    // onSkinChanged repeats applyTo's logic, so a change to one branch must be made in both.
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(titleBar, this, 197400993296912L).isSupported) {
      return;
    }
    if (titleBar != null) {
      if (SkinStateChecker.useSkinTitleDrawable()) {
        titleBar.setBackgroundDrawable(SkinManager.getInstance().getTitleDrawable());
      } else if (SkinStateChecker.useDefaultTitleDrawable()) {
        titleBar.setBackgroundDrawable(titleBar.getResources().getDrawable(R.drawable.skin_title));
      } else {
        titleBar.setBackgroundColor(SkinManager.getInstance().getColor(SkinColorKey.TITLE));
      }
    }
  }
}
