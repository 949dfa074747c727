package viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.innerpager.ViewInnerPage;

import java.util.ArrayList;
import java.util.List;

/**
 * The view pages of an inner pager's update: InnerPageGroupImpl attaches each view page that it
 * instantiates, and commit adds their views to the pager container, as the fragment transaction
 * does for the fragment pages.
 */
public class ViewPageHolder {

    private final ViewGroup container;
    /**
     * Pages wait here from attach until the next commit.
     */
    private final List<ViewInnerPage> pending = new ArrayList<>();

    public ViewPageHolder(ViewGroup container) {
        this.container = container;
    }

    public void attach(ViewInnerPage page) {
        pending.add(page);
    }

    public void commit() {
        for (ViewInnerPage page : pending) {
            View view = page.getView();
            // Skips pages whose view is not yet created, and views that already have a parent,
            // since addView throws for a child that has one.
            if (view != null && view.getParent() == null) {
                container.addView(view);
            }
        }
        // Cleared so the next commit only adds pages attached after this one.
        pending.clear();
    }
}
