/*
 * Picks which item of a RecyclerView should play and drives that holder's start, stop, pause and
 * resume calls. bindRecyclerView must run first, after the adapter and layout manager are set: it
 * stores the list, fixes the screen baseline and hooks scroll-idle and data-change events that
 * schedule a check on the main looper. Each check runs mTimerRunnable, which asks
 * getCandidateItems for a visible holder that is playing or lies nearest the baseline, stops the
 * current holder when needed, starts the candidate if the subclass's checkEnvironmentStatus
 * allows, and records it in mCurHolder. pause, resume and getCurHolder act on that shared current
 * holder. Every public method except the constructors first hands the call to SwordProxy when
 * SwordSwitches.switches3 is set, returning early when the proxy reports it supported.
 */
package com.zaltatro.svplayer.listplayer.controller;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.svplayer.listplayer.BasePlayerRecyclerVewHolder;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.TimerTask;

public abstract class RecyclerViewPlayerController<T extends BasePlayerRecyclerVewHolder> {

    /**
     * When true, bindRecyclerView schedules a check right after binding instead of waiting for the
     * first scroll-idle or data change.
     */
    private final boolean mAutoPlayFirst;
    /**
     * Y coordinate in pixels that holders are measured against; a negative value means unset and
     * is replaced by half the display height in bindRecyclerView.
     */
    private int mScreenBaseline;
    /**
     * 检测间隔
     */
    private int mCheckDelay = 1000;

    /**
     * Set only by bindRecyclerView; while null, every check finds no candidate and does nothing.
     */
    private RecyclerView mContent;
    /**
     * 当前播放的holder
     */
    private T mCurHolder;
    /**
     * A holder qualifies only if its visible center is strictly closer than this many pixels to
     * the baseline.
     */
    private int maxY = 300;

    /**
     * Checks are posted here so they run on the main thread, and the same queue lets
     * startCheckPlayer cancel a pending check.
     */
    Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * 定时器
     */
    TimerTask mTimerRunnable = new TimerTask() {
        @Override
        public void run() {

            BasePlayerRecyclerVewHolder candidate = getCandidateItems();

            // Nothing qualifies, so the current holder and its playback are left untouched.
            if (candidate == null) return;
            // 如果当前获取的holder 和 处理的holder是同一个且处于播放状态，不做处理
            if (candidate == mCurHolder && mCurHolder.isPlaying())
                return;

            // Stops the old holder only when the candidate is not itself playing; a playing
            // candidate leaves the old holder as it was.
            if (mCurHolder != null && mCurHolder.isPlaying() && !candidate.isPlaying()) {
                mCurHolder.stop();
            }
            // When the outer check fails, nothing is started. The candidate is still recorded
            // below as the current holder, so a later resume() plays it.
            if (checkEnvironmentStatus()) {
                candidate.startPlay();
            }
            mCurHolder = (T) candidate;
        }
    };

    public RecyclerViewPlayerController() {
        this(false, -1);
    }

    public RecyclerViewPlayerController(boolean autoPlayFirst) {
        this(autoPlayFirst, -1);
    }

    public RecyclerViewPlayerController(boolean autoPlayFirst, int screenBaseline) {
        mAutoPlayFirst = autoPlayFirst;
        mScreenBaseline = screenBaseline;
    }

    /**
     * 立即取出真实的PlayerHolder
     * 根据当前的positon
     *
     * @return 符合条件的Holder
     */
    private T getCandidateItems() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 230961866711582L);
            if (result.isSupported) {
                return (T) result.result;
            }
        }
        // Unbound controller: no candidate.
        if (mContent == null) return null;

        // Requires a LinearLayoutManager; any other layout manager makes this cast throw.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mContent.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        RecyclerView.Adapter adapter = mContent.getAdapter();
        if (adapter == null) return null;
        int itemCount = adapter.getItemCount();

        // A negative last position means nothing is laid out.
        if (lastVisibleItemPosition < 0) return null;
        if (firstVisibleItemPosition < 0)
            firstVisibleItemPosition = 0;

        if (itemCount <= 0) return null;


        BasePlayerRecyclerVewHolder candidateHolder = null;

        // Local copy that narrows as closer holders are found, so each check starts again from the
        // configured threshold.
        int maxY = this.maxY;
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            View view = layoutManager.findViewByPosition(i);
            // 1.找出合适的ViewHolder
            RecyclerView.ViewHolder viewHolder = mContent.findContainingViewHolder(view);
            if (!(viewHolder instanceof BasePlayerRecyclerVewHolder)) continue;

            BasePlayerRecyclerVewHolder holder = (BasePlayerRecyclerVewHolder) viewHolder;

            // 2.过滤播放中或者播放失效的holder
            if (holder.isPlaying())
                return (T) holder;

            if (holder.invalidate()) continue;

            Rect bounds = holder.getVisibleRect();
            // 距离基准线最近的holder作为候选
            int centerY = Math.abs(mScreenBaseline - bounds.centerY());
            if (centerY < maxY) {
                maxY = centerY;
                candidateHolder = holder;
            }
        }

        // Null when no eligible holder lies within maxY of the baseline.
        return (T) candidateHolder;
    }

    /**
     * Must be called once the adapter and layout manager are set, or it throws.
     */
    public void bindRecyclerView(RecyclerView content) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(content, this, 230957571744285L).isSupported) {
            return;
        }
        mContent = content;

        RecyclerView.Adapter adapter = content.getAdapter();
        RecyclerView.LayoutManager layoutManager = content.getLayoutManager();

        if (adapter == null || layoutManager == null)
            throw new IllegalStateException("bindRecyclerView 必须要在设置了adapter 和 layoutManager之后调用");

        WindowManager wm = (WindowManager) content.getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        // Example: a 1920-pixel-high display gives a baseline of 960.
        if (mScreenBaseline < 0)
            mScreenBaseline = point.y / 2;
        content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (SwordSwitches.switches3 != null
                        && SwordProxy.proxy2Arg(recyclerView, newState, this, 230944686842394L).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                // 滑动停止后重新检测
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startCheckPlayer();
                }
            }


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (SwordSwitches.switches3 != null
                        && SwordProxy.proxy3Arg(recyclerView, dx, dy, this, 230948981809691L).isSupported) {
                    return;
                }
                // Scrolling itself triggers nothing; only the idle state above starts a check.
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // 数据整体变化时重新检测
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230953276776988L).isSupported) {
                    return;
                }
                // Posting keeps the reset on the main thread; clearing mCurHolder means the next
                // check neither skips nor stops on the basis of the old holder.
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCurHolder = null;
                        startCheckPlayer(200);
                    }
                });
            }
        });

        if (mAutoPlayFirst) {
            startCheckPlayer();
        }
    }

    /**
     * Uses mCheckDelay, which defaults to 1000 ms.
     */
    public void startCheckPlayer() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230970456646680L).isSupported) {
            return;
        }
        startCheckPlayer(mCheckDelay);
    }

    public void startCheckPlayer(int delayed) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(delayed, this, 230974751613977L).isSupported) {
            return;
        }
        // Removing first debounces: calls at 0 and 500 ms with a 1000 ms delay give a single run
        // at 1500 ms.
        mUIHandler.removeCallbacks(mTimerRunnable);
        mUIHandler.postDelayed(mTimerRunnable, delayed);
    }

    /**
     * 外部状态校验
     *
     * @return 校验是否成功
     */
    public abstract boolean checkEnvironmentStatus();

    public T getCurHolder() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 230991931483165L);
            if (result.isSupported) {
                return (T) result.result;
            }
        }
        return mCurHolder;
    }

    /**
     * mCurHolder stays set, so resume can restart the same holder.
     */
    public void pause() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230983341548571L).isSupported) {
            return;
        }
        if (mCurHolder != null) {
            mCurHolder.pause();
        }
    }

    public void resume() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230987636515868L).isSupported) {
            return;
        }
        // Does nothing without a current holder or when the subclass check fails.
        if (mCurHolder != null && checkEnvironmentStatus()) {
            mCurHolder.startPlay();
        }
    }

    /**
     * Affects only later startCheckPlayer() calls; a check already posted keeps its delay.
     */
    public void setCheckDelay(int checkDelay) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(checkDelay, this, 230979046581274L).isSupported) {
            return;
        }
        mCheckDelay = checkDelay;
    }

    /**
     * The next check compares its candidate against this holder, and may stop it.
     */
    public void setCurHolder(T curHolder) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(curHolder, this, 230996226450462L).isSupported) {
            return;
        }
        mCurHolder = curHolder;
    }

    /**
     * Read at the start of each candidate search; a pass already running is not affected.
     */
    public void setMaxY(int maxY) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(maxY, this, 230966161678879L).isSupported) {
            return;
        }
        this.maxY = maxY;
    }
}
