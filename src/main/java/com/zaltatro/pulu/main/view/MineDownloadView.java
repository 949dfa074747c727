/*
 * Builds the downloaded-scores page as a FrameLayout whose back button finishes the host fragment.
 * showState hides the retry bar, the loading bar, the empty hint and the list, then shows the one
 * that matches the ViewState. A non-empty Success list is copied with a trailing PuluSong(-1) and
 * passed to a SongListAdapter built with the selnozo delete config. Exposure is reported only from
 * the scroll listener when scrolling stops, and each batch of new ids goes into one
 * element_exposure event.
 */
package com.zaltatro.pulu.main.view;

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
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.pulu.songlist.adapter.SongListAdapter;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import kotlin.Unit;

import bravaro.MarginItemDecoration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import app.result.Error;
import app.result.Empty;
import app.result.Success;
import app.result.ViewState;

import app.zalnelor.menu.SongListActionsKt;
import app.zalnelor.PuluSong;
import app.zalnelor.SongItemStyle.SongItemStyleBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloaded-scores page with its own back button and status bar spacing. Shows loading, error,
 * empty or list states, and reports each selnozo id's first exposure once.
 */
public class MineDownloadView extends FrameLayout {

    /**
     * Retry bar shown for Error. Its clicks go to the listener set through setFailedClickListener.
     */
    private View refreshBar;
    /**
     * Shown for the Empty state, which this page treats as loading.
     */
    private View loadingBar;
    private View contentLayout;
    private View emptyLayout;
    private KGRecyclerView recyclerView;
    private SongListAdapter adapter;
    /**
     * Host fragment, passed to the adapter factory and finished by the back button.
     */
    private DelegateFragment fragment;
    /**
     * Selnozo ids already sent. The set is never cleared, so an id reaches at most one event while
     * this view lives.
     */
    private final Set<String> exposedSelnozoIds = new HashSet<>();

    public MineDownloadView(@NonNull Context context, DelegateFragment fragment) {
        super(context);
        this.fragment = fragment;
        initView();
    }

    private void initView() {
        // When SwordSwitches.switches1 is non-null and SwordProxy marks the call supported, the
        // body is skipped. Every method and callback below uses the same guard, and skipping here
        // leaves all view fields null.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 36498632625161L).isSupported) {
            return;
        }
        Context context = getContext();
        LayoutInflater.from(getContext()).inflate(R.layout.mine_tab_item_fragment_downloaded, this);
        View naviView = findViewById(R.id.adjustStatusBar);
        // Pads the view with id adjustStatusBar for the system status bar, passing true through to
        // SystemUtils.
        SystemUtils.adjustStatusBar(naviView, context, true);
        View viewById = findViewById(R.id.btn_back);
        viewById.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button finishes the host fragment directly.
                fragment.finish();
            }
        });
        refreshBar = findViewById(R.id.refresh_bar);
        loadingBar = findViewById(R.id.loading_bar);
        contentLayout = findViewById(R.id.fl_sucs);
        emptyLayout = findViewById(R.id.fl_empty);

        recyclerView = findViewById(android.R.id.list);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setIgnoreExtraArea(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The 12 dp value is converted to pixels for the current display before it reaches
        // MarginItemDecoration as its third argument.
        recyclerView.addItemDecoration(new MarginItemDecoration(0, 0, DisplayUtils.dip2px(context, 12f), 0));
        adapter = SongListActionsKt.createAdapter(
                getContext(),
                fragment,
                SongListActionsKt.buildSelnozoDeleteConfig(
                        new Function1<SongItemStyleBuilder, Unit>() {
                            @Override
                            public Unit invoke(SongItemStyleBuilder builder) {
                                if (SwordSwitches.switches1 != null) {
                                    SwordProxyResult result = SwordProxy.proxy1Arg(builder, this, 36739150797321L);
                                    if (result.isSupported) {
                                        return (Unit) result.result;
                                    }
                                }
                                // Style mode 2 with the score tab label ("曲谱").
                                // KEY_CONFIG_INSTRUMENT_IN_SELNOZO is set to 1 for items on this
                                // page.
                                builder.setMode(2);
                                builder.getExtras().putString("KEY_CONFIG_TAG", "曲谱");
                                builder.getExtras().putInt("KEY_CONFIG_INSTRUMENT_IN_SELNOZO", 1);
                                return Unit.INSTANCE;
                            }
                        }
                )
        );
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(recyclerView, newState, this, 37203007271949L).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state triggers a report, so one batch is sent per scroll that
                // comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure();
                }
            }
        });
    }

    /**
     * Any ViewState other than Empty, Error or Success, including Idle, reaches the Success cast
     * and throws ClassCastException. Hiding all four layouts first leaves exactly one visible.
     */
    public void showState(ViewState viewState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(viewState, this, 36511517527052L).isSupported) {
            return;
        }
        ViewUtils.hideAll(refreshBar, loadingBar, emptyLayout, contentLayout);
        if (viewState instanceof Empty) {
            loadingBar.setVisibility(VISIBLE);
        } else if (viewState instanceof Error) {
            refreshBar.setVisibility(VISIBLE);
        } else {
            List<PuluSong> songs = (List<PuluSong>) ((Success) viewState).getValue();
            if (songs.isEmpty()) {
                emptyLayout.setVisibility(VISIBLE);
            } else {
                contentLayout.setVisibility(VISIBLE);
                List<PuluSong> listCopy = new ArrayList<>(songs);
                // The trailing item is built with -1, not with the list size as on the collect
                // tab. With two songs it sits at adapter position 2.
                listCopy.add(new PuluSong(-1));
                // No exposure report is scheduled here, so rows shown by this call are reported
                // once a scroll comes to rest.
                adapter.setSongs(listCopy);
            }
        }
    }

    public RecyclerView getContent() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36515812494349L);
            if (result.isSupported) {
                return (RecyclerView) result.result;
            }
        }
        return recyclerView;
    }

    /**
     * Replaces any earlier retry handler on the refresh bar.
     */
    public void setFailedClickListener(OnClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 36507222559755L).isSupported) {
            return;
        }
        refreshBar.setOnClickListener(listener);
    }

    /**
     * Unlike the collect tab, this does not check the view's own visibility. Its event leaves out
     * selnozo_level, and tab_id is "下载".
     */
    private void reportExposure() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 36502927592458L).isSupported) {
            return;
        }
        // A null layout manager means no positions can be read, so nothing is reported.
        LinearLayoutManager linearLayoutManager = recyclerView.getLinearLayoutManager();
        if (linearLayoutManager == null) return;

        JSONArray selnozoList = new JSONArray();
        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
        // Before the first layout, both positions are NO_POSITION (-1). The loop then checks -1
        // once and finds no holder.
        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
        List<IPuluSong> visibleSongs = new ArrayList<>();
        Rect rect = new Rect();

        for (int i = firstVisible; i <= lastVisible; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            // A holder that exists but is wholly off screen fails getGlobalVisibleRect and is
            // skipped.
            if (holder != null && holder.itemView.getGlobalVisibleRect(rect)) {
                IPuluSong song = adapter.getSong(i);
                // A row with an empty id, or an id already in the set, is skipped. For rows a, b
                // and c where a was sent earlier, only b and c go into this batch.
                if (song != null && !TextUtils.isEmpty(song.getSelnozoId()) && !exposedSelnozoIds.contains(song.getSelnozoId())) {
                    visibleSongs.add(song);
                    exposedSelnozoIds.add(song.getSelnozoId());

                    // Entries carry instrument, selnozo_id and selnozo_source.
                    JSONObject selnozoJson = new JSONObject();
                    try {
                        selnozoJson.put("instrument", song.getInstrument());
                        selnozoJson.put("selnozo_id", song.getSelnozoId());
                        selnozoJson.put("selnozo_source", song.getSelnozoSource());
                    } catch (Exception e) {
                        return;
                    }
                    selnozoList.put(selnozoJson);
                }
            }
        }

        // Nothing is sent when no row in view is new.
        if (visibleSongs.isEmpty()) return;

        String contentJson = selnozoList.toString();
        // page_sn and element_id match the collect tab, so only tab_id "下载" tells the two tabs'
        // events apart.
        StarlinkTrace.trace(
                StarlinkEvent.create("element_exposure")
                        .setField("page_sn", "mine")
                        .setField("tab_id", "下载")
                        .setField("element_id", "list_selnozo")
                        .setField("content_list", contentJson)
        );
    }
}
