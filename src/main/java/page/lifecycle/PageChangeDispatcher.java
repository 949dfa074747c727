/*
 * Toggles the visibility of a MenuCard's side menu views as a pager scrolls or settles.
 * getSideView resolves side 0 to the left menu and side 2 to the right, unless the card uses one
 * shared menu for both. onPageScrolled hides both menus near rest and reveals the side the offset
 * points to. onPageSelected makes the chosen side visible.
 */
package page.lifecycle;

import android.view.View;

import com.zaltatro.common.base.MenuCard;
import com.zaltatro.page.framework.delegate.PageConsole;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PageChangeDispatcher implements PageConsole<MenuCard> {
    /**
     * Both page callbacks do nothing while this is false. It starts true, and nothing in this
     * class changes it.
     */
    private boolean enabled = true;

    /**
     * Any other side gives null. In both-menu mode the shared view is returned for every side,
     * including 1, so left and right resolve to the same view.
     */
    public View getSideView(MenuCard menu, int side) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(menu, Integer.valueOf(side), this, 267404664761371L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        View view = null;
        if (menu == null) {
            return null;
        }
        if (menu.isUseBothMenu()) {
            return menu.getBothMenu();
        }
        if (side == 0) {
            view = menu.getLeftMenu();
        } else if (side == 2) {
            view = menu.getRightMenu();
        }
        return view;
    }

    public void onPageScrolled(MenuCard menu, int side, float positionOffset, int positionOffsetPixels) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(menu, Integer.valueOf(side), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels), this, 267408959728668L).isSupported) {
            return;
        }
        if (!this.enabled || menu == null) {
            return;
        }
        View leftView = getSideView(menu, 0);
        View rightView = getSideView(menu, 2);
        boolean hasLeft = leftView != null;
        boolean hasRight = rightView != null;
        // Near zero offset both side menus are hidden; otherwise the side being revealed is shown
        if (positionOffset > -0.02f && positionOffset < 0.02f) {
            if (hasLeft && leftView.getVisibility() != View.GONE) {
                leftView.setVisibility(View.GONE);
            }
            if (hasRight && rightView.getVisibility() != View.GONE) {
                rightView.setVisibility(View.GONE);
            }
        } else if (positionOffset < 0.0f) {
            if (hasLeft && leftView.getVisibility() != View.VISIBLE) {
                leftView.setVisibility(View.VISIBLE);
            }
        } else if (positionOffset > 0.0f && hasRight && rightView.getVisibility() != View.VISIBLE) {
            rightView.setVisibility(View.VISIBLE);
        }
    }

    public void onPageSelected(MenuCard menu, int page, int leftOrRight) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(menu, Integer.valueOf(page), Integer.valueOf(leftOrRight), this, 267413254695965L).isSupported) {
            return;
        }
        if (!this.enabled || menu == null) {
            return;
        }
        // Other leftOrRight values are ignored, and the page index is never used.
        if (leftOrRight == 0 || leftOrRight == 2) {
            View sideView = getSideView(menu, leftOrRight);
            if (sideView != null && sideView.getVisibility() != View.VISIBLE) {
                sideView.setVisibility(View.VISIBLE);
            }
        }
    }
}
