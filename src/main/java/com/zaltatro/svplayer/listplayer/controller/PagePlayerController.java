/*
 * Plays one page at a time in a RecyclerView paged by a PagerSnapHelper: the view the snap helper
 * settles on is the one played. bindRecyclerView installs a vertical LinearLayoutManager, the snap
 * helper, a scroll listener that checks when scrolling goes idle, and an adapter observer that
 * checks again after data changes. checkPlayer pauses the previous holder, starts the snapped one
 * if checkEnvironmentStatus allows, records it in mCurHolder and reports it to the page listener.
 * mContent and mSnapHelper are set only in bindRecyclerView, so checkPlayer and startAutoPlay must
 * not run before it.
 */
package com.zaltatro.svplayer.listplayer.controller;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.svplayer.listplayer.BasePlayerRecyclerVewHolder;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class PagePlayerController<T extends BasePlayerRecyclerVewHolder> {

    /**
     * Used by checkPlayer to find the page view nearest the snap position.
     */
    private PagerSnapHelper  mSnapHelper;
    private RecyclerView     mContent;
    private T                mCurHolder;
    /**
     * One shared instance so removeCallbacks can cancel a pending delayed check before a new one
     * is posted.
     */
    private Runnable checkPlayerTask = new Runnable() {
        @Override
        public void run() {
            checkPlayer();
        }
    };
    /**
     * Set to true by the no-argument constructor.
     */
    private final boolean    mAutoPlayFirst;

    /**
     * The single page-selection listener; null means nobody is notified.
     */
    private onPageSelectListener<T> l;

    public PagePlayerController() {
        this(true);
    }

    public PagePlayerController(boolean autoPlayFirst) {
        mAutoPlayFirst = autoPlayFirst;
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(recyclerView, this, 230914622070811L).isSupported) {
                return;
            }
        }
        mContent = recyclerView;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Replaces any existing layout manager; getExtraLayoutSpace asks RecyclerView to lay out
        // 10 pixels beyond the visible area.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()) {
            @Override
            public int getExtraLayoutSpace(RecyclerView.State state) {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult proxyOneResult = SwordProxy.proxy1Arg(state, this, 230871672397337L);
                    if (proxyOneResult.isSupported) {
                        return ((Integer) proxyOneResult.result).intValue();
                    }
                }
                return 10;
            }
        });
        if (adapter == null) {
            throw new IllegalStateException("bindRecyclerView 必须要在设置了adapter 和 layoutManager之后调用");
        }
        // attachToRecyclerView throws when the view already has a fling listener, so binding the
        // same RecyclerView twice fails here.
        mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (SwordSwitches.switches3 != null) {
                    if (SwordProxy.proxy2Arg(recyclerView, newState, this, 230875967364634L).isSupported) {
                        return;
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state triggers a check, so a page is chosen after the snap
                // finishes rather than mid-fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkPlayer();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (SwordSwitches.switches3 != null) {
                    if (SwordProxy.proxy3Arg(recyclerView, dx, dy, this, 230880262331931L).isSupported) {
                        return;
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Full changes, inserts, moves and removals wait for the next layout pass through
        // startAutoPlay; range changes use a 200 ms debounced post instead.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (SwordSwitches.switches3 != null) {
                    if (SwordProxy.proxy0Arg(this, 230884557299228L).isSupported) {
                        return;
                    }
                }
                startAutoPlay();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                if (SwordSwitches.switches3 != null) {
                    if (SwordProxy.proxy2Arg(positionStart, itemCount, this, 230888852266525L).isSupported) {
                        return;
                    }
                }
                mContent.removeCallbacks(checkPlayerTask);
                mContent.postDelayed(checkPlayerTask,200);

            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                if (SwordSwitches.switches3 != null) {
                    if (SwordProxy.proxy3Arg(positionStart, itemCount, payload, this, 230893147233822L).isSupported) {
                        return;
                    }
                }
                // Partial updates that carry a payload don't trigger a new check.
                if (payload == null) {
                    mContent.removeCallbacks(checkPlayerTask);
                    mContent.postDelayed(checkPlayerTask,200);
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (SwordSwitches.switches3 != null) {
                    if (SwordProxy.proxy2Arg(positionStart, itemCount, this, 230897442201119L).isSupported) {
                        return;
                    }
                }
                startAutoPlay();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (SwordSwitches.switches3 != null) {
                    if (SwordProxy.proxy3Arg(fromPosition, toPosition, itemCount, this, 230901737168920L).isSupported) {
                        return;
                    }
                }
                startAutoPlay();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                if (SwordSwitches.switches3 != null) {
                    if (SwordProxy.proxy2Arg(positionStart, itemCount, this, 230906032136217L).isSupported) {
                        return;
                    }
                }
                startAutoPlay();
            }
        });
        if (mAutoPlayFirst) {
            startAutoPlay();
        }
    }

    /**
     * 检查当前环境状态
     */
    public abstract boolean checkEnvironmentStatus();

    public void checkPlayer() {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(this, 230923212005405L).isSupported) {
                return;
            }
        }
        RecyclerView.LayoutManager layoutManager = mContent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Returns null when the layout has no children, and then nothing changes.
        View candidate = mSnapHelper.findSnapView(layoutManager);
        if (candidate == null) {
            return;
        }
        RecyclerView.ViewHolder vh = mContent.findContainingViewHolder(candidate);
        if (vh instanceof BasePlayerRecyclerVewHolder) {
            BasePlayerRecyclerVewHolder holder = (BasePlayerRecyclerVewHolder) vh;
            // The previous holder is paused only if it differs, so checking the same page again
            // just calls startPlay on it.
            if (mCurHolder != null && mCurHolder != holder) {
                mCurHolder.pause();
            }
            if (checkEnvironmentStatus()) {
                holder.startPlay();
            }
            // The holder is recorded and reported even if the environment check blocked playback,
            // and the listener fires on every check, repeats included.
            mCurHolder = (T) holder;
            if (l != null) {
                l.onPageSelect((T) holder);
            }

        }
    }

    public T getCurHolder() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneResult = SwordProxy.proxy0Arg(this, 230940391875097L);
            if (proxyOneResult.isSupported) {
                return (T) proxyOneResult.result;
            }
        }
        return mCurHolder;
    }

    public void pause() {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(this, 230927506972702L).isSupported) {
                return;
            }
        }
        if (mCurHolder != null) {
            mCurHolder.pause();
        }
    }

    public void resume() {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(this, 230931801939999L).isSupported) {
                return;
            }
        }
        if (mCurHolder != null && checkEnvironmentStatus()) {
            mCurHolder.startPlay();
        }
    }

    public void setOnPageSelectListener(onPageSelectListener<T> l) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(l, this, 230936096907800L).isSupported) {
                return;
            }
        }
        this.l = l;
    }

    public interface onPageSelectListener<T> {
        void onPageSelect(T holder);
    }

    /**
     * Runs the check once after the next layout pass, so the snap view reflects newly applied
     * data; each call before that layout adds its own listener and its own check.
     */
    public void startAutoPlay() {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(this, 230918917038108L).isSupported) {
                return;
            }
        }
        mContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (SwordSwitches.switches3 != null) {
                    if (SwordProxy.proxy0Arg(this, 230910327103514L).isSupported) {
                        return;
                    }
                }
                // The listener removes itself so it runs only once.
                mContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                checkPlayer();
            }
        });
    }

}
