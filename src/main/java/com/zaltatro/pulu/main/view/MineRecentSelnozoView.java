/*
 * Displays the recent score list and switches between its login prompt, empty, loading, refresh
 * and list layouts according to a ViewState. initView builds the views and a song adapter
 * configured with mode 1 and the tag "曲谱". showState hides every layout before showing one of
 * them, feeding songs to the adapter on success. Exposure reporting goes through bindRecycler,
 * which runs on each scroll state change and shortly after a list is shown, always with the same
 * selectedKeys set.
 */
package com.zaltatro.pulu.main.view;

import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.pulu.songlist.adapter.SongListAdapter;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import taldafen.TrackingReporter;

import bravaro.MarginItemDecoration;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.result.Empty;
import app.result.Error;
import app.result.Idle;
import app.result.Success;
import app.result.ViewState;

import app.zalnelor.SongItemStyle;
import app.zalnelor.menu.SongListActionsKt;
import user.EnvManager;

public class MineRecentSelnozoView extends FrameLayout {
    private final DelegateFragment fragment;
    /**
     * The same set instance is passed to every exposure report and is never cleared here, so
     * whatever it collects lasts as long as this view.
     */
    private final Set<String> selectedKeys = new HashSet<>();

    private View refreshBar;
    private View loadingBar;
    private View successLayout;
    private View unloginLayout;
    private View emptyLayout;
    private KGRecyclerView recyclerView;

    private TextView emptyText;
    private TextView unloginText;

    private SongListAdapter adapter;

    public MineRecentSelnozoView(@NonNull Context context, DelegateFragment fragment) {
        super(context);
        // Must be assigned before initView, which passes it to createAdapter.
        this.fragment = fragment;
        initView();
    }

    private void initView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 37503654987275L).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.mine_tab_item_fragment_recent_selnozo, this, true);

        refreshBar = findViewById(R.id.refresh_bar);
        loadingBar = findViewById(R.id.loading_bar);
        unloginLayout = findViewById(R.id.ll_unlogin_collect);
        emptyLayout = findViewById(R.id.fl_empty);
        successLayout = findViewById(R.id.fl_sucs);
        recyclerView = findViewById(android.R.id.list);
        emptyText = findViewById(R.id.tv_empty);
        unloginText = findViewById(R.id.tv_unlogin);

        unloginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the not-logged-in prompt opens the login screen from the current
                // MediaActivity.
                UserLoginAndRegActivity.start(MediaActivity.current(), "手动登录", null);
            }
        });

        View btn = findViewById(R.id.tv_goto_collect);
        // The button is hidden only when the inflated layout contains it; findViewById returns
        // null otherwise.
        if (btn != null) {
            btn.setVisibility(GONE);
        }

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setIgnoreExtraArea(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new MarginItemDecoration(0, 0, SystemUtils.dip2px(getContext(), 12.0F), 0));

        // Unless the proxy answers first, the builder callback sets item mode 1 and puts the tag
        // "曲谱" into the item extras before the adapter is created.
        adapter = SongListActionsKt.createAdapter(getContext(), fragment, SongListActionsKt.buildMenuConfig(
                new kotlin.jvm.functions.Function1<SongItemStyle.SongItemStyleBuilder, kotlin.Unit>() {

                    @Override
                    public kotlin.Unit invoke(SongItemStyle.SongItemStyleBuilder songItemStyleBuilder) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult result = SwordProxy.proxy1Arg(songItemStyleBuilder, this, 37164352565772L);
                            if (result.isSupported) {
                                return (kotlin.Unit) result.result;
                            }
                        }
                        songItemStyleBuilder.setMode(1);
                        songItemStyleBuilder.getExtras().putString("KEY_CONFIG_TAG", "曲谱");
                        return kotlin.Unit.INSTANCE;
                    }
                }));
        recyclerView.setAdapter(adapter);

        emptyText.setText(R.string.pulu_recent_selnozo_empty);
        unloginText.setText(R.string.pulu_recent_selnozo_unlogin);

        // Every change of scroll state, including settling back to idle, triggers another exposure
        // report.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int s) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(rv, s, this, 36953899165195L).isSupported) {
                    return;
                }
                super.onScrollStateChanged(rv, s);
                bindRecycler();
            }
        });
    }

    private void bindRecycler() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 37516539889166L).isSupported) {
            return;
        }
        TrackingReporter.reportExposure(recyclerView, adapter, selectedKeys);
    }

    public void refreshAdapter() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 37529424791561L).isSupported) {
            return;
        }
        // Null-checked because the adapter stays null when the proxy skips initView's body.
        if (adapter != null) {
            adapter.release();
        }
    }

    /**
     * 根据页面状态刷新
     * */
    public void showState(ViewState state) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(state, this, 37512244921869L).isSupported) {
            return;
        }
        // Clearing all five layouts first means that at most one of them is visible after the
        // branch below.
        ViewUtils.hideAll(refreshBar, loadingBar, successLayout, unloginLayout, emptyLayout);
        if (state instanceof Idle) {
            // Idle shows the login prompt for a logged-out user and the empty layout otherwise.
            if (!EnvManager.isLoggedIn()) {
                unloginLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else if (state instanceof Empty) {
            // An Empty state shows the loading bar, not the empty layout; the empty layout is used
            // for Idle with a login and for a Success with no songs.
            loadingBar.setVisibility(View.VISIBLE);
        } else if (state instanceof Error) {
            refreshBar.setVisibility(View.VISIBLE);
        } else {
            // Any state that is not Idle, Empty or Error is cast to Success, so callers must pass
            // one of those four types.
            List infos = (List) ((Success) state).getValue();
            if (infos == null || infos.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                successLayout.setVisibility(View.VISIBLE);
                adapter.setSongs(infos);
                // The report runs 300 ms later on the list's message queue rather than inside this
                // call, after setSongs has handed the songs to the adapter.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MineRecentSelnozoView.this.bindRecycler();
                    }
                }, 300);
            }
        }
    }

    public void setFailedClickListener(OnClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 37507949954572L).isSupported) {
            return;
        }
        // The refresh bar is the view shown for an Error state, so this listener fires from the
        // Error layout.
        refreshBar.setOnClickListener(listener);
    }

    public KGRecyclerView getContent() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 37520834856463L);
            if (result.isSupported) {
                return (KGRecyclerView) result.result;
            }
        }
        return recyclerView;
    }
}
