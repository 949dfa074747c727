/*
 * Scroll listener that forwards both callbacks to an optional delegate and reports list exposures
 * to DataCollector. onScroll records the latest visible range and reports once when the list first
 * shows items at the top before any scroll-state change. onScrollStateChanged reports the recorded
 * range whenever scrolling becomes idle, always calls DataShowDelegate, and sets stateChanged,
 * which turns off the initial report.
 */
package syvedor;

import android.widget.AbsListView;

import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import routing.DataShowDelegate;

/**
 * 滚动结束后埋点
 */
public class ListScrollExposureListener implements AbsListView.OnScrollListener {

    /**
     * Set by the first scroll-state change and never reset, so after any state change onScroll no
     * longer makes the initial report.
     */
    boolean stateChanged = false;

    //刚进入时, 总要通曝一次
    boolean exposed = false;

    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;

    AbsListView.OnScrollListener delegate;

    public ListScrollExposureListener() {
    }

    public ListScrollExposureListener(AbsListView.OnScrollListener delegate) {
        this.delegate = delegate;
    }


    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(absListView, firstVisibleItem, visibleItemCount, totalItemCount, this, 106652627947031L).isSupported) {
            return;
        }
        KGLog.logDebugWithPrefix("siganid", "onScroll firstVisibleItem：" + firstVisibleItem + " visibleItemCount: " + visibleItemCount + "  totalItemCount:" + totalItemCount);
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
        if (delegate != null) {
            delegate.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // For example, a first call with (0, 8, 20) before any state change reports once; later
        // calls skip because exposed is now true.
        if (!stateChanged && !exposed && firstVisibleItem == 0 && visibleItemCount > 0 && totalItemCount > 0) {
            KGLog.logDebugWithPrefix("siganid", "列表首次初始化曝光");
            DataCollector.getForeCollector().onListScroll(absListView, this.firstVisibleItem, visibleItemCount, totalItemCount);
            exposed = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        KGLog.logDebugWithPrefix("siganid", "onScrollStateChanged");
        if (delegate != null) {
            delegate.onScrollStateChanged(absListView, scrollState);
        }
        // Uses the range stored by the latest onScroll; if onScroll has not run yet, all three
        // values are still 0.
        if (scrollState == SCROLL_STATE_IDLE) {
            //滚动停止的时候，开始统计曝光
            //列表滚动结束后的曝光事件
            DataCollector.getForeCollector().onListScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        DataShowDelegate.getInstance().showView(absListView);
        stateChanged = true;
    }


}
