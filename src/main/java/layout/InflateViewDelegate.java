/*
 * Container delegate that inflates a layout named by an XML attribute directly into the container.
 * hasAttribute tells whether that attribute is present, and init reads it and inflates. Both
 * methods first let SwordProxy answer when its switch is set, returning early if it reports
 * support.
 */
package layout;

import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zaltatro.uilib.anno.DelegateAnno;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.resources.ResourceIds;
import delegate.ViewGroupDelegate;

/**
 * 容器布局资源代理
 */
@DelegateAnno(targetView = "com.zaltatro.uilib.widget.layout.delegate.base.IViewGroupDelegate")
public class InflateViewDelegate extends ViewGroupDelegate {
    public static boolean hasAttribute(TypedArray a) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(a, null, 270883588322845L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return a.hasValue(ResourceIds.inflateLayout);
    }

    @Override
    public void init(ViewGroup container, TypedArray a) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(container, a, this, 270887883290142L).isSupported) {
            return;
        }
        int inflateResId = a.getResourceId(ResourceIds.inflateLayout, 0);
        // attachToRoot is true, so the inflated views are added as children of the container
        // itself rather than returned detached.
        LayoutInflater.from(container.getContext()).inflate(inflateResId, container, true);
    }
}
