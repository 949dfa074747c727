/*
 * Pages a fixed list of ready-made views in a ViewPager, adding the view at each position when
 * asked and removing it again on destroy.
 */
package app.zalnelor.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class JobGroup extends PagerAdapter {

    private final List<View> views = new ArrayList<>();

    /**
     * The views are copied into the owned list, and a null list leaves the pager empty.
     */
    public JobGroup(List<View> list) {
        views.clear();
        if (list != null) {
            views.addAll(list);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(container, position, object, this, 38495792447498L).isSupported) {
            return;
        }
        // Removes the view stored at the position rather than the passed object. Both are the same
        // view because instantiateItem returns it.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, and addView throws if it already has one, so the view
        // is first detached from wherever it still sits.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(view, object, this, 38491497480201L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return view == object;
    }
}
