/*
 * Opens the search page through the router by its route string, then records an OPEN_SEARCH trace
 * event for the fragment's activity through the background service.
 */
package app.boot;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.framework.service.util.BackgroundServiceUtil;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvent;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import routing.RouterManager;

public class SearchEntryHelper {

    public static void openSearch(AbsFrameworkFragment fragment) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(fragment, null, 75737454426121L).isSupported)
            return;

        RouterManager.getInstance().openFragment("kugou@common@SearchMainFragment", null, true);
        // Tracing runs after the route request, and the fragment must be non-null because its
        // activity is read here.
        BaseTraceTask task = new BaseTraceTask(fragment.getActivity(), EasyTraceEvent.OPEN_SEARCH);
        BackgroundServiceUtil.trace(task);
    }
}
