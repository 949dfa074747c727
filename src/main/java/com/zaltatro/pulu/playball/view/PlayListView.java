/*
 * Shows the player's playlist from PuluPlayerManager in a RecyclerView whose rows can be dragged
 * up or down. A multi-select mode swaps the normal header for a select header and a delete footer.
 * The adapter reads mode and selection through editProvider, so mode and selectedIds are state
 * shared between the rows and this view's click handlers. Deletes and the complete action go to
 * PuluPlayerManager as new id lists rather than editing the adapter. refreshData pulls the
 * playlist back from the manager, and on an empty list it resets to normal mode and calls
 * closeAction.
 */
package com.zaltatro.pulu.playball.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.pulu.playball.adapter.DragItemTouchCallback;
import com.zaltatro.pulu.playball.adapter.IEditProvider;
import com.zalnelor.common.player.PuluAudioWrapper;
import com.zalnelor.common.player.PuluPlayerManager;
import com.zalnelor.common.useraccount.MemberStatusManager;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.MessageDialog;
import app.zalnelor.ui.SpaceItemDecoration;
import app.throttle2.Throttle;
import audiolist.AudioListAdapter;

import rx.functions.Action0;

public class PlayListView extends LinearLayout {
    private View openVipView;
    private RecyclerView recyclerView;
    private AudioListAdapter adapter;
    private Action0 closeAction;
    private FrameLayout headerLayout;
    private FrameLayout multiHeaderLayout;
    private FrameLayout multiFooterLayout;
    private ImageView multiButton;
    private ImageView checkAllIcon;
    private ImageView deleteButton;
    private TextView checkAllText;
    private TextView checkCountText;
    private TextView completeText;
    private LinearLayout multiDeleteMenu;
    /**
     * Either MODE_NORMAL or MODE_MULTI; it is assigned only in setMode, which also clears
     * selectedIds.
     */
    private int mode = MODE_NORMAL;
    private static final int MODE_NORMAL = 0;
    private static final int MODE_MULTI = 1;
    /**
     * Ids of the rows ticked in multi mode; check-all and the header count compare its size with
     * the adapter's item count.
     */
    private final List<String> selectedIds = new ArrayList<>();

    public PlayListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Field initializers run before the constructor body, so this is non-null when initView hands
     * it to the adapter. Each add or remove refreshes the count and menu state at once.
     */
    private final IEditProvider editProvider = new IEditProvider() {
        @Override
        public boolean isMultiMode() {
            return mode == MODE_MULTI;
        }

        @Override
        public void removeItem(String tag) {
            selectedIds.remove(tag);
            refreshMultiState();
        }

        @Override
        public void addItem(String tag) {
            selectedIds.add(tag);
            refreshMultiState();
        }

        @Override
        public boolean isSelected(String tag) {
            return selectedIds.contains(tag);
        }
    };

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.pulu_play_list_view, this);
        final ImageView multiButton = findViewById(R.id.iv_multi);
        multiButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering multi mode needs at least one row; on an empty list the click only
                // shows a toast.
                if (adapter == null) {
                    return;
                }
                if (adapter.getItemCount() == 0) {
                    ToastUtil.show(getContext(), R.string.pulu_play_list_empty);
                    return;
                }
                setMode(MODE_MULTI);
            }
        });
        this.multiButton = multiButton;
        deleteButton = findViewById(R.id.iv_delete);
        headerLayout = findViewById(R.id.fl_play_list_header);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getItemCount() == 0) {
                    ToastUtil.show(getContext(), R.string.pulu_play_list_empty);
                    return;
                }
                // When Throttle reports a rapid tap, the click is dropped before any dialog is
                // built.
                if (Throttle.isRapidTap(500)) {
                    return;
                }
                final MessageDialog messageDialog = new MessageDialog(MediaActivity.current());
                messageDialog.setTitle("确定删除列表");
                messageDialog.getMessageView().setVisibility(GONE);
                messageDialog.setOnDialogClickListener(new OnPopDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // Confirming replaces the player's playlist with an empty list; this
                        // view's rows are reloaded by refreshData, not by this call.
                        PuluPlayerManager.replacePlaylist(new ArrayList<PuluAudioWrapper>());
                    }

                    @Override
                    public void onOptionClick(PopDialogOptions options) {

                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
                messageDialog.show();
            }
        });
        openVipView = findViewById(R.id.ll_open_vip);
        recyclerView = findViewById(R.id.rv_play_list);
        adapter = new AudioListAdapter(editProvider);
        // The callback keeps the list that adapter.getItems() returns at this moment and swaps its
        // entries. Both drag callbacks are empty, so nothing here reports a new order to the
        // player.
        final DragItemTouchCallback helperCallback = new DragItemTouchCallback(adapter.getItems(), new DragItemTouchCallback.OnDragListener() {
            @Override
            public void onDragStarted() {

            }

            @Override
            public void onDragged(List<PuluAudioWrapper> items) {

            }
        });
        final ItemTouchHelper helper = new ItemTouchHelper(helperCallback);
        adapter.setItemTouchHelper(helper);
        helper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(SystemUtils.dpToPx(75f)));
        // Runs after openVipView is looked up, since it sets that view's visibility.
        updateVipVisibility();
        initMultiViews();
    }

    // Writes the adapter's current order back to the player's playlist.
    private void deleteAll() {
        // Ids are collected in the adapter's current order, so any drag reordering of these rows
        // reaches the player.
        final List<PuluAudioWrapper> items = adapter.getItems();
        List<String> deleteIds = new ArrayList<>();
        for (PuluAudioWrapper item : items) {
            deleteIds.add(item.getId());
        }
        selectedIds.clear();
        PuluPlayerManager.setPlaylistIds(deleteIds.toArray(new String[0]));
    }

    // Keeps only the entries that are not selected.
    private void deleteUnselected() {
        final List<PuluAudioWrapper> items = adapter.getItems();
        List<String> reserveIds = new ArrayList<>();
        for (PuluAudioWrapper item : items) {
            // Example: rows a, b, c with b selected send a, c to the player, removing the selected
            // row.
            if (selectedIds.contains(item.getId())) {
                continue;
            }
            reserveIds.add(item.getId());
        }
        // The selection is cleared before the player gets the new list; the mode is left as it is.
        selectedIds.clear();
        PuluPlayerManager.setPlaylistIds(reserveIds.toArray(new String[0]));
    }

    private void initMultiViews() {
        multiHeaderLayout = findViewById(R.id.fl_play_list_multi_header);
        final OnClickListener checkAllClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null) {
                    return;
                }
                final List<PuluAudioWrapper> items = adapter.getItems();
                // Acts as a toggle: when every row is selected it clears, otherwise it selects
                // all. With 3 rows and 1 selected, one click gives 3/3 and the next gives 0/3.
                if (selectedIds.size() == items.size()) {
                    selectedIds.clear();
                } else {
                    selectedIds.clear();
                    for (PuluAudioWrapper audio : items) {
                        selectedIds.add(audio.getId());
                    }
                }
                refreshMultiState();
                // The whole list is rebound because any row's selected state may have changed.
                adapter.notifyDataSetChanged();
            }
        };
        checkAllIcon = findViewById(R.id.iv_check_all);
        checkAllIcon.setOnClickListener(checkAllClick);
        checkAllText = findViewById(R.id.tv_check_all);
        checkAllText.setOnClickListener(checkAllClick);
        checkCountText = findViewById(R.id.tv_check_count);
        completeText = findViewById(R.id.tv_complete);
        completeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteAll clears the selection and sends every current id, then setMode brings
                // back the normal header.
                deleteAll();
                setMode(MODE_NORMAL);
            }
        });
        multiFooterLayout = findViewById(R.id.fl_play_list_multi_footer);
        multiDeleteMenu = findViewById(R.id.ll_play_list_multi_menu_delete);
        multiDeleteMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dimming this menu does not disable it: with nothing selected, the click sends
                // the full list back unchanged.
                deleteUnselected();
            }
        });
        // Starts dimmed to match the empty selection.
        multiDeleteMenu.setAlpha(0.5f);
    }

    private void refreshMultiState() {
        // Does nothing in normal mode or before the adapter exists.
        if (adapter != null && mode == MODE_MULTI) {
            // With 2 of 5 rows selected, the count reads （2/5）.
            checkCountText.setText(String.format("（%1$d/%2$d）", selectedIds.size(), adapter.getItemCount()));
            // With no rows and nothing selected, the sizes match, so the icon shows checked.
            if (adapter.getItems().size() == selectedIds.size()) {
                checkAllIcon.setImageResource(R.drawable.pulu_icon_play_list_multi_checked);
            } else {
                checkAllIcon.setImageResource(R.drawable.pulu_icon_play_list_multi_unchecked);
            }
            if (selectedIds.isEmpty()) {
                multiDeleteMenu.setAlpha(0.5f);
            } else {
                multiDeleteMenu.setAlpha(1f);
            }
        }
    }

    private void setMode(int m) {
        // Repeating the current mode returns early, so the selection is kept.
        if (m == mode) {
            return;
        }
        selectedIds.clear();
        mode = m;
        if (mode == MODE_MULTI) {
            ViewUtils.showAll(multiFooterLayout, multiHeaderLayout);
            ViewUtils.hideAll(headerLayout);
            // Called after mode is assigned, because refreshMultiState acts only in MODE_MULTI.
            refreshMultiState();
        } else if (mode == MODE_NORMAL) {
            ViewUtils.hideAll(multiFooterLayout, multiHeaderLayout);
            ViewUtils.showAll(headerLayout);
        }
        // Rebinds every row because isMultiMode and isSelected may now answer differently.
        adapter.notifyDataSetChanged();
    }

    /**
     * Reloads the playlist and current audio from PuluPlayerManager. On an empty list it leaves
     * multi mode and calls closeAction, so setCloseAction must have been called first.
     */
    public void refreshData() {
        adapter.setItems(PuluPlayerManager.getPlaylist(), PuluPlayerManager.getCurrentAudio());
        refreshMultiState();
        if (adapter.getItemCount() == 0) {
            setMode(MODE_NORMAL);
        }
        if (adapter.getItemCount() == 0) {
            closeAction.call();
        }
    }

    public void updateVipVisibility() {
        // Any vip level other than 0 hides the open-vip entry.
        if (MemberStatusManager.INSTANCE.getVipLevel() == 0) {
            openVipView.setVisibility(VISIBLE);
        } else {
            openVipView.setVisibility(GONE);
        }
    }

    public void setCloseAction(Action0 action) {
        this.closeAction = action;
    }

    /**
     * openVipView is found in initView, which each constructor calls, so this works right after
     * construction.
     */
    public void setOpenVipClick(OnClickListener listener) {
        openVipView.setOnClickListener(listener);
    }
}
