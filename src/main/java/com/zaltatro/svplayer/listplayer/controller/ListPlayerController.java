/*
 * Chooses which row of an AbsListView plays video and keeps exactly that choice in mCurHolder.
 * After scrolling settles or the adapter's data changes, a delayed task on the main looper scans
 * the visible children and picks the holder whose visible rectangle has its vertical center
 * nearest a baseline. It then stops the previous holder and starts the new one when the subclass's
 * checkEnvironmentStatus allows. bindRecyclerView must run after the list has an adapter, and it
 * fixes the baseline and installs the listeners. mCurHolder is shared by the check task, pause,
 * resume and getCurHolder.
 */
package com.zaltatro.svplayer.listplayer.controller;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import androidx.annotation.Nullable;

import com.zaltatro.svplayer.listplayer.BasePlayerRecyclerVewHolder;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.TimerTask;

public abstract class ListPlayerController<T extends BasePlayerRecyclerVewHolder> {

    // 检查时间间隔
    private int mCheckDelay = 500;

    private AbsListView mContent;
    /**
     * Y coordinate in pixels that item centers are measured against; a negative value is replaced
     * in bindRecyclerView by half the display height.
     */
    private int mScreenBaseline;
    /**
     * Holder last picked by the check task; the adapter observer clears it so the next check
     * treats every candidate as new.
     */
    private T                mCurHolder;
    private final boolean    mAutoPlayFirst;

    Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * Posted through mUIHandler rather than a Timer, so it runs on the main thread.
     */
    TimerTask mTimerRunnable = new TimerTask() {
        @Override
        public void run() {
            BasePlayerRecyclerVewHolder holder = getCandidateItems();
            if (holder == null) {
                return;
            }
            // If the best candidate is current but not playing, this falls through: the stop below
            // is skipped and startPlay is called on the same holder.
            if (holder == mCurHolder && mCurHolder.isPlaying()) {
                return;
            }
            if (mCurHolder != null && mCurHolder.isPlaying()) {
                mCurHolder.stop();
            }
            // The candidate becomes mCurHolder even when the environment check fails, so a later
            // resume() can start it.
            if (checkEnvironmentStatus()) {
                holder.startPlay();
            }
            mCurHolder = (T) holder;
        }
    };


    /**
     * No autoplay on bind, and the baseline is computed from the display.
     */
    public ListPlayerController() {
        this(false, -1);
    }

    public ListPlayerController(boolean autoPlayFirst) {
        this(autoPlayFirst, -1);
    }

    public ListPlayerController(boolean autoPlayFirst, int baseline) {
        mAutoPlayFirst = autoPlayFirst;
        mScreenBaseline = baseline;
    }

    /**
     * 检查候选播放item
     *
     * @return 返回 可以播放的item
     */
    @Nullable
    private T getCandidateItems() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneResult = SwordProxy.proxy0Arg(this, 230841607625754L);
            if (proxyOneResult.isSupported) {
                return (T) proxyOneResult.result;
            }
        }
        // Returns null until bindRecyclerView has set mContent.
        if (mContent == null) {
            return null;
        }
        final int firstVisiblePosition = mContent.getFirstVisiblePosition();
        int lastVisiblePosition = mContent.getLastVisiblePosition();

        ListAdapter adapter = mContent.getAdapter();
        if (adapter == null)
            return null;

        // A negative last position means no rows are laid out.
        if (lastVisiblePosition < 0)
            return null;

        int listStart = firstVisiblePosition;
        listStart = listStart < 0 ? 0 : listStart;

        if (adapter.getCount() <= 0) {
            return null;
        }
        // 索引 从0 开始
        BasePlayerRecyclerVewHolder bestItem = null;
        // 与中心线的最小距离
        int minDistance = Integer.MAX_VALUE;
        int itemCount = mContent.getChildCount();
        // Only attached children are scanned, and each is mapped to its adapter position so rows
        // outside the first..last visible range are skipped.
        for (int i = 0; i < itemCount; i++) {
            View child = mContent.getChildAt(i);
            int curPos = mContent.getPositionForView(child);

            if (curPos < listStart || curPos > lastVisiblePosition) {
                continue;
            }
            // The holder must be stored as the row view's tag; rows without such a tag, or whose
            // invalidate() returns true, never play.
            Object holder = child.getTag();
            if (!(holder instanceof BasePlayerRecyclerVewHolder)) {
                continue;
            }
            BasePlayerRecyclerVewHolder playerHolder = (BasePlayerRecyclerVewHolder) holder;
            if (playerHolder.invalidate()) {
                continue;
            }
            Rect rect = playerHolder.getVisibleRect();
            int centerY = rect.centerY();
            // 找到与中线绝对值 最少的
            int abs = Math.abs(mScreenBaseline - centerY);
            if (abs < minDistance) {
                minDistance = abs;
                bestItem = playerHolder;
            }
        }
        return (T) bestItem;
    }

    /**
     * 检查当前环境状态
     */
    public abstract boolean checkEnvironmentStatus();

    public void bindRecyclerView(AbsListView listView) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(listView, this, 230837312658457L).isSupported) {
                return;
            }
        }
        mContent = listView;
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("bindRecyclerView 必须要在设置adapter 后调用");
        }
        WindowManager windowManager = (WindowManager) listView.getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        // A baseline passed to the constructor is kept; otherwise a 1920-pixel-tall display gives
        // 960.
        if (mScreenBaseline < 0) {
            mScreenBaseline = point.y / 2;
        }
        // 设置滚动监听
        mContent.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (SwordSwitches.switches3 != null) {
                    if (SwordProxy.proxy4Arg(view, firstVisibleItem, visibleItemCount, totalItemCount, this, 230828722723359L).isSupported) {
                        return;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A check is scheduled only when scrolling has stopped.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    return;
                }
                startCheckPlayer();

            }
        });
        // After a data change the check waits 200 ms instead of mCheckDelay, and mCurHolder is
        // reset first so the same row can be started again.
        adapter.registerDataSetObserver(new DataSetObserver() {
            // 刷新数据后重新定位
            @Override
            public void onChanged() {
                if (SwordSwitches.switches3 != null) {
                    if (SwordProxy.proxy0Arg(this, 230833017691160L).isSupported) {
                        return;
                    }
                }
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCurHolder = null;
                        startCheckPlayer(200);
                    }
                });
            }
        });
        // When enabled, the first check runs one mCheckDelay after binding, without waiting for a
        // scroll.
        if (mAutoPlayFirst) {
            startCheckPlayer();
        }
    }
    public void startCheckPlayer() {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(this, 230845902593051L).isSupported) {
                return;
            }
        }
        startCheckPlayer(mCheckDelay);
    }

    public void startCheckPlayer(int delay) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(delay, this, 230850197560348L).isSupported) {
                return;
            }
        }
        // Removing before posting debounces triggers: with a 500 ms delay, calls at 0 and 300 ms
        // give one check at 800 ms.
        mUIHandler.removeCallbacks(mTimerRunnable);
        mUIHandler.postDelayed(mTimerRunnable, delay);
    }

    public T getCurHolder() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneResult = SwordProxy.proxy0Arg(this, 230867377430040L);
            if (proxyOneResult.isSupported) {
                return (T) proxyOneResult.result;
            }
        }
        return mCurHolder;
    }

    /**
     * mCurHolder is kept, so resume() restarts the same holder.
     */
    public void pause() {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(this, 230858787494942L).isSupported) {
                return;
            }
        }
        if (mCurHolder != null) {
            mCurHolder.pause();
        }
    }

    public void resume() {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(this, 230863082462239L).isSupported) {
                return;
            }
        }
        // Resuming obeys the same environment check as a fresh start.
        if (mCurHolder != null && checkEnvironmentStatus()) {
            mCurHolder.startPlay();
        }
    }

    /**
     * 设置检查item 是否需要播放的时间间隔
     *
     * @param delay 以ms为单位
     */
    public void setCheckDelay(int delay) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(delay, this, 230854492527645L).isSupported) {
                return;
            }
        }
        mCheckDelay = delay;
    }
}
