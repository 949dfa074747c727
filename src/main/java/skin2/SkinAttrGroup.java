/*
 * Holds a list of skin attributes and one target mode. applyAttrs applies each attribute to a view
 * in list order, passing that same mode to each one.
 */
package skin2;

import android.view.View;

import com.zaltatro.skinlib.attrs.base.ISkinAttr;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

/**
 * 一个属性组，用于view更新皮肤
 */
public class SkinAttrGroup {
    private List<ISkinAttr> attrs;
    private int mode;

    public SkinAttrGroup(List<ISkinAttr> attrs, int targetMode) {
        this.attrs = attrs;
        this.mode = targetMode;
    }

    public void applyAttrs(View view) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(view, this, 268225003527194L).isSupported) {
            return;
        }
        // A null or empty list, or a null view, leaves the view unchanged.
        if (attrs == null || attrs.size() == 0) {
            return;
        }
        if (view != null) {
            for (ISkinAttr att : attrs) {
                att.apply(view, mode);
            }
        }
    }
}
