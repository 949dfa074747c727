/*
 * Shows the user's collected songs as a selectable list inside a FrameLayout, with four overlays:
 * refresh bar, loading bar, list and empty view. The constructor inflates the layout and builds a
 * SongListAdapter. In that adapter, the GotoPuluDetailRepository entry hands songs from its
 * callback to the caller's action, and the CoverPuluDetailRepository entry uses a
 * HostDetailRepository. Callers push ViewState values through showState, which swaps the visible
 * overlay and the adapter's songs. Exposure of visible rows is reported once scrolling settles and
 * shortly after a non-empty list is shown.
 */
package com.zaltatro.pulu.videougc.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.pulu.songlist.adapter.SongListAdapter;
import com.zaltatro.pulu.songlist.bussiness.CoverPuluDetailRepository;
import com.zaltatro.pulu.songlist.bussiness.GotoPuluDetailRepository;
import com.zaltatro.pulu.songlist.bussiness.IBaseRepository;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import kotlin.Unit;

import bravaro.MarginItemDecoration;

import app.zalnelor.SongItemStyle;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;

import app.result.Empty;
import app.result.Error;
import app.result.Idle;
import app.result.Success;
import app.result.ViewState;

import app.zalnelor.menu.SongListActionsKt;
import app.zalnelor.detail.CallbackDetailRepository;
import app.zalnelor.detail.HostDetailRepository;

import rx.functions.Action1;

public class SelectSelnozoCollectView extends FrameLayout {

    /**
     * Receives each song passed to the callback repository; assigned in the constructor before
     * initViews builds that repository.
     */
    private final Action1<IPuluSong> songClickAction;

    public SelectSelnozoCollectView(@NonNull Context context, DelegateFragment delegateFragment, Action1<IPuluSong> action1) {
        super(context);
        this.songClickAction = action1;
        this.initViews(delegateFragment);
    }

    /**
     * Overlay views switched by showState; exactly one of the four is visible after each showState
     * call.
     */
    private View refreshBar;
    private View loadingBar;
    private View successView;
    private View emptyView;
    private KGRecyclerView recyclerView;
    /**
     * Created in initViews; song updates, exposure reports and release all go through it.
     */
    private SongListAdapter adapter;


    private void initViews(DelegateFragment fragment) {
        // A supported proxy call skips the whole setup, leaving every view field null.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fragment, this, 32465658273806L).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.select_selnozo_tab_collect, this);
        this.refreshBar = this.findViewById(R.id.refresh_bar);
        this.loadingBar = this.findViewById(R.id.loading_bar);
        this.successView = this.findViewById(R.id.fl_sucs);
        this.emptyView = this.findViewById(R.id.fl_empty);
        this.recyclerView = this.findViewById(android.R.id.list);
        // 2 is View.OVER_SCROLL_NEVER, which turns off the overscroll effect.
        this.recyclerView.setOverScrollMode(2);
        this.recyclerView.setIgnoreExtraArea(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // The item style is built with mode 1, and the config tag 收藏 is placed in the builder's
        // extras.
        this.adapter = SongListActionsKt.createAdapter(this.getContext(), fragment, SongListActionsKt.buildLocalConfig(new Function1<SongItemStyle.SongItemStyleBuilder, Unit>() {
            @Override
            public Unit invoke(SongItemStyle.SongItemStyleBuilder it) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy1Arg(it, this, 32401233763343L);
                    if (result.isSupported) {
                        return (Unit) result.result;
                    }
                }
                it.setMode(1);
                Bundle extras = it.getExtras();
                extras.putString("KEY_CONFIG_TAG", "收藏");
                return Unit.INSTANCE;
            }
        }));
        // Registers the repository for GotoPuluDetailRepository: the CallbackDetailRepository it
        // builds forwards each song to songClickAction.
        this.adapter.getRepositories().put(GotoPuluDetailRepository.class, new Lazy<IBaseRepository>() {
            @Override
            public IBaseRepository getValue() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 32457068339212L);
                    if (result.isSupported) {
                        return (IBaseRepository) result.result;
                    }
                }
                // The outer this is needed here, because inside the anonymous Lazy a plain this
                // refers to the Lazy itself.
                return new CallbackDetailRepository(SelectSelnozoCollectView.this.adapter, new Action1<IPuluSong>() {
                    @Override
                    public void call(IPuluSong iPuluSong) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(iPuluSong, this, 32452773371915L).isSupported) {
                            return;
                        }
                        SelectSelnozoCollectView.this.songClickAction.call(iPuluSong);
                    }
                });
            }

            @Override
            public boolean isInitialized() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 32461363306509L);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                }
                return true;
            }
        });
        // The cover repository is a HostDetailRepository bound to the same adapter.
        this.adapter.getRepositories().put(CoverPuluDetailRepository.class, new Lazy<IBaseRepository>() {
            @Override
            public IBaseRepository getValue() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 32444183437321L);
                    if (result.isSupported) {
                        return (IBaseRepository) result.result;
                    }
                }
                return new HostDetailRepository(SelectSelnozoCollectView.this.adapter);
            }

            @Override
            public boolean isInitialized() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 32448478404618L);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                }
                return true;
            }
        });
        this.recyclerView.setAdapter(this.adapter);
        // Adds a 12dp margin, converted to pixels, as the third MarginItemDecoration argument; the
        // other three are 0.
        this.recyclerView.addItemDecoration(new MarginItemDecoration(0, 0, DisplayUtils.dipToPx(this.getContext(), 12.0F), 0));
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(recyclerView, newState, this, 32495723045389L).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so exposure is reported once scrolling has
                // stopped, not while it is moving.
                if (newState == 0) {
                    SelectSelnozoCollectView.this.reportVisibleItems();
                }
            }
        });
    }

    /**
     * Asks the adapter to record exposure for the rows on screen. It does nothing unless this view
     * is VISIBLE and initViews has created both the list and the adapter.
     */
    public void reportVisibleItems() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 32478543176201L).isSupported) {
            return;
        }
        if (this.getVisibility() == VISIBLE && this.adapter != null && this.recyclerView != null) {
            this.adapter.loadVisibleExposure(this.recyclerView);
        }

    }

    /**
     * Does nothing when initViews never built the adapter.
     */
    public void releaseAdapter() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 32487133110795L).isSupported) {
            return;
        }
        if (null != this.adapter) {
            this.adapter.release();
        }

    }

    /**
     * Maps a ViewState to one overlay: Idle shows the empty view and clears the songs, Empty shows
     * the loading bar, and Error shows the refresh bar. Any other state is cast to Success, so a
     * different type throws ClassCastException.
     */
    public void showState(ViewState state) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(state, this, 32474248208904L).isSupported) {
            return;
        }
        // Hides all four overlays first, so the previous state never stays visible beside the new
        // one.
        ViewUtils.hideAll(this.refreshBar, this.loadingBar, this.successView, this.emptyView);
        if (state instanceof Idle) {
            this.emptyView.setVisibility(VISIBLE);
            this.adapter.setSongs(new ArrayList());
        } else if (state instanceof Empty) {
            this.loadingBar.setVisibility(VISIBLE);
        } else if (state instanceof Error) {
            this.refreshBar.setVisibility(VISIBLE);
        } else {
            // A null or empty song list is handled like Idle: the adapter is cleared and the empty
            // view is shown.
            List songs = (List) ((Success) state).getValue();
            if (null != songs && !songs.isEmpty()) {
                this.successView.setVisibility(VISIBLE);
                // Songs are copied into a new list, so later changes to the state's own list don't
                // reach the adapter.
                this.adapter.setSongs(new ArrayList(songs));
                // Exposure is reported 300 ms after setSongs rather than at once, so the new rows
                // have had time to lay out.
                this.recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SelectSelnozoCollectView.this.reportVisibleItems();
                    }
                }, 300L);
            } else {
                this.adapter.setSongs(new ArrayList());
                this.emptyView.setVisibility(VISIBLE);
            }

        }
    }

    /**
     * Gives callers the scrolling list itself, or null if initViews was skipped.
     */
    public RecyclerView getContent() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 32482838143498L);
            if (result.isSupported) {
                return (RecyclerView) result.result;
            }
        }
        return this.recyclerView;
    }

    /**
     * Must be called after initViews, since refreshBar is null before then; the listener fires on
     * taps of the refresh bar shown for Error.
     */
    public void setFailedClickListener(View.OnClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 32469953241103L).isSupported) {
            return;
        }
        this.refreshBar.setOnClickListener(listener);
    }
}
