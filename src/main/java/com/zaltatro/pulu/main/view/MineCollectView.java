/*
 * Builds the collected-songs tab of the mine page as a FrameLayout that switches between a login
 * prompt, a loading bar, a retry bar, an empty hint and a song list. The owner drives it through
 * showState, which hides every layout and then shows the one that matches the ViewState. A Success
 * list is copied, given one trailing item and handed to the SongListAdapter. When the adapter
 * removes an item, its callbacks pass the selnozo id to PuluListManager and the new count to
 * onSongCountChanged, which switches layouts and notifies songCountListener. Exposure events are
 * sent when scrolling stops, 300 ms after a non-empty list is shown and from onPageShown.
 */
package com.zaltatro.pulu.main.view;

import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.pulu.songlist.adapter.SongListAdapter;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import kotlin.Unit;

import bravaro.MarginItemDecoration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import app.result.Error;
import app.result.Empty;
import app.result.Idle;
import app.result.Success;
import app.result.ViewState;

import app.zalnelor.menu.SongListActionsKt;
import app.zalnelor.PuluSong;
import app.zalnelor.SongItemStyle.SongItemStyleBuilder;
import pulu.viewmodel.PuluListManager;
import user.EnvManager;
import options.Options;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

public class MineCollectView extends FrameLayout {

    /**
     * Retry bar shown for Error states. It gets a click handler only from setFailedClickListener.
     */
    private View refreshBar;
    /**
     * Shown for the Empty state, which this view treats as loading.
     */
    private View loadingBar;
    private View contentLayout;
    /**
     * Login prompt, shown only for Idle while EnvManager reports no login. A tap opens the login
     * activity on MediaActivity.current() with the "手动登录" label.
     */
    private View unloginLayout;
    private View emptyLayout;
    private KGRecyclerView recyclerView;
    private SongListAdapter adapter;
    /**
     * Optional observer of the list size. It is null until setSongCountChangedListener is called,
     * and after that it is called once the empty and content layouts have been switched.
     */
    private Action1<Integer> songCountListener;
    /**
     * Selnozo ids already reported. The set is never cleared here, so a score that scrolls out and
     * back in, or shows again after a refresh, is not reported a second time.
     */
    private final Set<String> exposedSelnozoIds = new HashSet<>();
    /**
     * Host fragment handed to the adapter factory. Nothing else here reads it.
     */
    private DelegateFragment delegateFragment;

    public MineCollectView(@NonNull Context context, DelegateFragment delegateFragment) {
        super(context);
        this.delegateFragment = delegateFragment;
        initView();
    }

    private void initView() {
        // When SwordSwitches.switches1 is non-null and SwordProxy marks the call supported, the
        // body is skipped. Every method and callback below opens with the same guard, and skipping
        // here leaves all view fields null.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 36524402428943L).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.mine_tab_item_fragment_collect, this);
        refreshBar = findViewById(R.id.refresh_bar);
        loadingBar = findViewById(R.id.loading_bar);
        unloginLayout = findViewById(R.id.ll_unlogin_collect);
        unloginLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserLoginAndRegActivity.start(MediaActivity.current(), "手动登录", null);
            }
        });
        emptyLayout = findViewById(R.id.fl_empty);
        View btnGotoCollect = findViewById(R.id.tv_goto_collect);
        btnGotoCollect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Priority 0 and size 1 are the only values set. What the event does depends on
                // whichever EventBus subscriber takes Options objects.
                Options options = new Options().setPriority(0).setSize(1);
                EventBus.getDefault().post(options);
            }
        });
        contentLayout = findViewById(R.id.fl_sucs);
        recyclerView = findViewById(android.R.id.list);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setIgnoreExtraArea(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The remove config wires two callbacks. One is told the new song count, and the other
        // gets the selnozo id of a removed item.
        adapter = SongListActionsKt.createAdapter(
                getContext(),
                delegateFragment,
                SongListActionsKt.buildRemoveConfig(new Action1<Integer>() {
                    @Override
                    public void call(Integer count) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(count, this, 37172942500366L).isSupported) {
                            return;
                        }
                        // A null count is treated as 0, so the empty layout is shown.
                        onSongCountChanged(count == null ? 0 : count);
                    }
                }, new Action1<String>() {
                    @Override
                    public void call(String str) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(str, this, 37168647533069L).isSupported) {
                            return;
                        }
                        // Keeps PuluListManager in step with the item the adapter removed, keyed
                        // by its selnozo id.
                        PuluListManager.INSTANCE.removeBySelnozoId(str);
                    }
                }, new Function1<SongItemStyleBuilder, Unit>() {
                    @Override
                    public Unit invoke(SongItemStyleBuilder builder) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult result = SwordProxy.proxy1Arg(builder, this, 36996848838669L);
                            if (result.isSupported) {
                                return (Unit) result.result;
                            }
                        }
                        // Tags every item built by this adapter with "收藏", the same value sent as
                        // tab_id in exposure events.
                        builder.getExtras().putString("KEY_CONFIG_TAG", "收藏");
                        return Unit.INSTANCE;
                    }
                })
        );
        recyclerView.setAdapter(adapter);
        // The 12 dp value is converted to pixels for the current display before it reaches
        // MarginItemDecoration as its third argument.
        recyclerView.addItemDecoration(new MarginItemDecoration(0, 0, DisplayUtils.dip2px(getContext(), 12f), 0));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(recyclerView, newState, this, 36919539426315L).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                // Reporting only on SCROLL_STATE_IDLE sends one batch per scroll that comes to
                // rest, not one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure();
                }
            }
        });
    }

    /**
     * Called from the adapter's remove config after showState has set up the layouts. A count of 0
     * hides the list and shows the empty hint, and any positive count, for example 4, shows the
     * list. The listener then receives the same count.
     */
    private void onSongCountChanged(int count) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(count, this, 36537287331338L).isSupported) {
            return;
        }
        if (count == 0) {
            contentLayout.setVisibility(GONE);
            emptyLayout.setVisibility(VISIBLE);
        } else {
            emptyLayout.setVisibility(GONE);
            contentLayout.setVisibility(VISIBLE);
        }
        if (songCountListener != null) {
            songCountListener.call(count);
        }
    }

    private void reportExposure() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 36550172233229L).isSupported) {
            return;
        }
        // A hidden tab reports nothing and adds nothing to the set, so its rows can still be
        // reported once the page is shown.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        LinearLayoutManager linearLayoutManager = recyclerView.getLinearLayoutManager();
        // getLinearLayoutManager is KGRecyclerView's own accessor. A null manager means no
        // positions can be read, so nothing is reported.
        if (linearLayoutManager == null) return;
        
        JSONArray selnozoList = new JSONArray();
        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
        // Before the list is laid out, both positions are RecyclerView.NO_POSITION (-1). The loop
        // then runs once for -1, finds no holder and reports nothing.
        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
        List<IPuluSong> visibleSongs = new ArrayList<>();
        Rect rect = new Rect();
        
        for (int i = firstVisible; i <= lastVisible; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            // getGlobalVisibleRect returns false when the row is wholly off screen or clipped, so
            // a holder that exists but cannot be seen is not counted.
            if (holder != null && holder.itemView.getGlobalVisibleRect(rect)) {
                IPuluSong song = adapter.getSong(i);
                // Items with an empty selnozo id are skipped, and ids in the set are skipped, so
                // each score is reported at most once.
                if (song != null && !TextUtils.isEmpty(song.getSelnozoId()) && !exposedSelnozoIds.contains(song.getSelnozoId())) {
                    visibleSongs.add(song);
                    exposedSelnozoIds.add(song.getSelnozoId());
                    
                    // Each entry holds instrument, selnozo_level, selnozo_id and selnozo_source.
                    // With two new rows in view, content_list becomes a two-element JSON array of
                    // such objects.
                    JSONObject selnozoJson = new JSONObject();
                    try {
                        selnozoJson.put("instrument", song.getInstrument());
                        selnozoJson.put("selnozo_level", song.getUseLevel());
                        selnozoJson.put("selnozo_id", song.getSelnozoId());
                        selnozoJson.put("selnozo_source", song.getSelnozoSource());
                    } catch (Exception e) {
                        return;
                    }
                    selnozoList.put(selnozoJson);
                }
            }
        }

        // Nothing is sent when every row in view was already reported or has an empty id.
        if (visibleSongs.isEmpty()) return;

        String contentJson = selnozoList.toString();
        // One element_exposure event carries the whole batch, tagged with page_sn "mine", tab_id
        // "收藏" and element_id "list_selnozo".
        StarlinkTrace.trace(
                StarlinkEvent.create("element_exposure")
                        .setField("page_sn", "mine")
                        .setField("tab_id", "收藏")
                        .setField("element_id", "list_selnozo")
                        .setField("content_list", contentJson)
        );
    }

    /**
     * Lets the owner report rows already on screen when the tab becomes visible, since no scroll
     * may happen then. Ids reported earlier are still skipped.
     */
    public void onPageShown() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 36545877265932L).isSupported) {
            return;
        }
        reportExposure();
    }

    /**
     * Only releases the current adapter. The adapter field is kept, and nothing is re-created
     * here.
     */
    public void refreshAdapter() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 36558762167823L).isSupported) {
            return;
        }
        SongListAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.release();
        }
    }

    /**
     * Gives the owner direct access to the KGRecyclerView.
     */
    public RecyclerView getContent() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36554467200526L);
            if (result.isSupported) {
                return (RecyclerView) result.result;
            }
        }
        return recyclerView;
    }

    /**
     * Callers must pass Idle, Empty, Error or Success, because any other ViewState reaches the
     * Success cast and throws ClassCastException. Hiding every layout first leaves exactly one
     * visible, or none for a logged-in Idle.
     */
    public void showState(ViewState viewStateValue) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(viewStateValue, this, 36541582298635L).isSupported) {
            return;
        }
        ViewUtils.hideAll(refreshBar, loadingBar, contentLayout, unloginLayout, emptyLayout);
        if (viewStateValue instanceof Idle) {
            if (!EnvManager.isLoggedIn()) {
                unloginLayout.setVisibility(VISIBLE);
            }
        } else if (viewStateValue instanceof Empty) {
            loadingBar.setVisibility(VISIBLE);
        } else if (viewStateValue instanceof Error) {
            refreshBar.setVisibility(VISIBLE);
        } else {
            // The value is expected to be a List<PuluSong>. The unchecked cast is only tested when
            // elements are read.
            List<PuluSong> value = (List<PuluSong>) ((Success) viewStateValue).getValue();
            if (value.isEmpty()) {
                emptyLayout.setVisibility(VISIBLE);
            } else {
                contentLayout.setVisibility(VISIBLE);
                // The copy leaves the caller's list untouched while one extra item is added. With
                // three songs, the trailing PuluSong is built with 3 and sits at adapter position
                // 3.
                List<PuluSong> copiedList = new ArrayList<>(value);
                copiedList.add(new PuluSong(copiedList.size()));
                adapter.setSongs(copiedList);
                // The 300 ms delay gives the RecyclerView time to lay out the new rows, so the
                // visible positions that reportExposure reads are valid.
                ThreadUtils2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reportExposure();
                    }
                }, 300L);
            }
        }
    }

    public void setFailedClickListener(OnClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 36528697396744L).isSupported) {
            return;
        }
        // Replaces any earlier retry handler. The refresh bar has none until this is called.
        refreshBar.setOnClickListener(listener);
    }

    public void setSongCountChangedListener(Action1<Integer> songCountListener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(songCountListener, this, 36532992364041L).isSupported) {
            return;
        }
        this.songCountListener = songCountListener;
    }
}
