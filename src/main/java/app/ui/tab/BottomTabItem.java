/*
 * Holds the icon, container and title views of one bottom tab, looked up by id from the tab view's
 * root. It answers skin callbacks by restoring full opacity or by recording the selected flag.
 */
package app.ui.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zaltatro.common.R;
import com.zaltatro.common.base.bar.ItemTabViewInterface;
import com.zaltatro.common.base.bar.SkinMode;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 底部一个tab item
 */
public class BottomTabItem implements SkinMode {
    @NonNull
    protected final ItemTabViewInterface tabView;
    protected boolean selected = true;
    protected ImageView icon;
    protected View container;
    protected TextView title;

    public BottomTabItem(ItemTabViewInterface itemTabView) {
        tabView = itemTabView;
        icon = (ImageView) itemTabView.getRootView().findViewById(R.id.bottom_tab_icon_default);
        container = itemTabView.getRootView().findViewById(R.id.bottom_tab_ly);
        title = (TextView) itemTabView.getRootView().findViewById(R.id.bottom_tab_tv);
    }

    @Override
    public void b() {
        // Each callback first consults SwordProxy when SwordSwitches.switches2 is set, and returns
        // at once, skipping its body, when the proxy reports the call as supported.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 115762253718032L).isSupported) {
            return;
        }
        // findViewById may have returned null for a layout without these ids, so each view is
        // checked before its alpha is reset.
        if (icon != null) {
            icon.setAlpha(1.f);
        }
        if (title != null) {
            title.setAlpha(1.f);
        }
    }

    @Override
    public void c(boolean skinControlViewNeedToggle) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(skinControlViewNeedToggle, this, 115783728554517L).isSupported) {
            return;
        }
        this.selected = skinControlViewNeedToggle;
    }

    @Override
    public void f() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 115775138619923L).isSupported) {
            return;
        }
    }

}
