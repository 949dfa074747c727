/*
 * Builds the import tab of the mine page as a FrameLayout that switches between a login prompt, a
 * loading bar, a retry bar, an empty hint and a list held by a CollectListAdapter. The owner calls
 * showState for each ViewState. A non-empty Success list is copied with a trailing CollectTypeItem
 * and passed to the adapter. Exposure is reported when scrolling stops and whenever the owner
 * calls reportExposure or scheduleExposureReport, and each item key kept in exposedSpecialIds is
 * sent at most once per view instance.
 */
package com.zaltatro.pulu.main.view;

import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity;
import android.content.Context;
import android.graphics.Rect;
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
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.pulu.main.bean.ICollectList;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import bravaro.MarginItemDecoration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.result.Empty;
import app.result.Error;
import app.result.Idle;
import app.result.Success;
import app.result.ViewState;

import app.mine.model.CollectListItem;
import app.mine.model.CollectTypeItem;
import app.zalnelor.ui.CollectListAdapter;
import app.zalnelor.ui.NoMoreViewHolder;
import user.EnvManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineImportView extends FrameLayout {

    private View refreshBar;
    private View loadingBar;
    private View contentLayout;
    /**
     * Login prompt, shown only for Idle while EnvManager reports no login. A tap opens the login
     * activity on MediaActivity.current().
     */
    private View unloginLayout;
    private View emptyLayout;
    private RecyclerView recyclerView;
    private CollectListAdapter adapter;
    /**
     * Keys of items already sent, taken from CollectListItem.getDescription. The set is never
     * cleared.
     */
    private final Set<String> exposedSpecialIds = new HashSet<>();
    /**
     * Host fragment. It is given to the adapter and to the import page opener, and its getPageSN
     * supplies the page_sn of exposure events.
     */
    private DelegateFragment fragment;

    public MineImportView(@NonNull Context context, DelegateFragment fragment) {
        super(context);
        this.fragment = fragment;
        initView();
    }

    private void initView() {
        // When SwordSwitches.switches1 is non-null and SwordProxy marks the call supported, the
        // body is skipped. Every method below uses the same guard, and skipping here leaves all
        // view fields null.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 36880884720138L).isSupported) {
            return;
        }
        Context context = getContext();
        LayoutInflater.from(getContext()).inflate(R.layout.mine_tab_item_fragment, this);
        refreshBar = findViewById(R.id.refresh_bar);
        loadingBar = findViewById(R.id.loading_bar);
        unloginLayout = findViewById(R.id.ll_unlogin_import);
        unloginLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserLoginAndRegActivity.start(MediaActivity.current(), "手动登录", null);
            }
        });
        emptyLayout = findViewById(R.id.fl_empty);
        // The empty hint's button calls NoMoreViewHolder.openImportPage with the host fragment.
        findViewById(R.id.tv_goto_collect).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NoMoreViewHolder.openImportPage(fragment);
            }
        });
        contentLayout = findViewById(R.id.fl_sucs);
        recyclerView = findViewById(android.R.id.list);
        // Margins are converted from dp for the current display: 20, 20 and 12 dp for the first
        // three arguments, and 0 for the last.
        recyclerView.addItemDecoration(new MarginItemDecoration(DisplayUtils.dip2px(context, 20f), DisplayUtils.dip2px(context, 20f), DisplayUtils.dip2px(context, 12f), 0));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CollectListAdapter(fragment);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(recyclerView, newState, this, 37155762631178L).isSupported) {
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
     * Public so the owner can report after its own state changes. A view that is not VISIBLE
     * reports nothing and marks nothing, so its items stay eligible for a later report.
     */
    public void reportExposure() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 36893769622029L).isSupported) {
            return;
        }
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // The cast relies on the LinearLayoutManager set in initView. A null manager means nothing
        // is reported.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) return;

        JSONArray specialList = new JSONArray();
        // Before the first layout, both positions are NO_POSITION (-1). The loop then checks -1
        // once and finds no holder.
        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
        List<ICollectList> visibleItems = new ArrayList<>();
        Rect rect = new Rect();

        for (int i = firstVisible; i <= lastVisible; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.itemView.getGlobalVisibleRect(rect)) {
                ICollectList item = adapter.getItem(i);
                // Only CollectListItem rows count, so the trailing CollectTypeItem and any other
                // ICollectList type are skipped, as is any key already in the set. With rows A and
                // B and the trailing item in view, and A sent before, only B is reported.
                if (item != null && item instanceof CollectListItem && !exposedSpecialIds.contains(((CollectListItem) item).getDescription())) {
                    CollectListItem collectListItem = (CollectListItem) item;
                    visibleItems.add(item);
                    exposedSpecialIds.add(collectListItem.getDescription());

                    // Each entry holds a special_id and a name field, both read from the
                    // CollectListItem.
                    JSONObject specialJson = new JSONObject();
                    try {
                        specialJson.put("special_id", collectListItem.getDescription());
                        specialJson.put("name", collectListItem.getCoverUrl());
                    } catch (Exception e) {
                        return;
                    }
                    specialList.put(specialJson);
                }
            }
        }
        // Nothing is sent when no row in view is new.
        if (visibleItems.isEmpty()) return;

        String contentJson = specialList.toString();
        // Unlike the score tabs, page_sn comes from the host fragment rather than a fixed value.
        // element_id is "list_special" and tab_id is "导入".
        StarlinkTrace.trace(
                StarlinkEvent.create("element_exposure")
                        .setField("page_sn", fragment.getPageSN())
                        .setField("element_id", "list_special")
                        .setField("tab_id", "导入")
                        .setField("content_list", contentJson)
        );
    }

    /**
     * Waits 300 ms on ThreadUtils2 before reporting, so the list can lay out its rows first.
     * showState does not call this itself.
     */
    public void scheduleExposureReport() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 36889474654732L).isSupported) {
            return;
        }
        ThreadUtils2.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportExposure();
            }
        }, 300L);
    }

    /**
     * Any ViewState other than Idle, Empty, Error or Success throws ClassCastException at the
     * Success cast. All five layouts are hidden first, so a logged-in Idle leaves none visible.
     */
    public void showState(ViewState viewStateValue) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(viewStateValue, this, 36885179687435L).isSupported) {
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
            List<ICollectList> value = (List<ICollectList>) ((Success) viewStateValue).getValue();
            if (value.isEmpty()) {
                emptyLayout.setVisibility(VISIBLE);
            } else {
                contentLayout.setVisibility(VISIBLE);
                List<ICollectList> listCopy = new ArrayList<>(value);
                // With four items, the trailing CollectTypeItem is built with 4 and sits at
                // position 4. The copy leaves the caller's list unchanged.
                listCopy.add(new CollectTypeItem(listCopy.size()));
                adapter.setItems(listCopy);
            }
        }
    }

    public RecyclerView getContent() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36898064589326L);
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
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 36876589752841L).isSupported) {
            return;
        }
        refreshBar.setOnClickListener(listener);
    }
}
