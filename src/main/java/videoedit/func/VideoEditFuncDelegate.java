/*
 * Drives the bottom panel of a video edit screen: a play/pause button, a progress label, an
 * add-material button, a drag-reorderable strip of material covers and a horizontal list of edit
 * functions. The constructor registers with the shared event bus and onDestroy unregisters;
 * between them, ProgressEvent and EventMessage posts update the views, and taps and drags post
 * EventMessage codes back to other listeners. attachView must run first, because it finds the
 * views and builds both adapters and view models. Reordering or removing a material changes the
 * strip's data list and the SyveNorSessionManager material list at the same index, so their orders
 * stay matched.
 */
package videoedit.func;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.garnero.KGMaterialPicker;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.modulesv.statistics.SvStatisticEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.widget.ScrollSpeedLinearLayoutManger;
import com.zaltatro.modulesv.syvenor.delegate.ISyveNorDelegate;
import com.zaltatro.modulesv.syvenor.delegate.IVideoEditPlayDelegate;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.modulesv.syvenor.entity.VideoFuncEntity;
import com.zaltatro.sveditimpl.R;

import renmera.adapter.MaterialCoverListAdapter;
import renmera.adapter.VideoFuncAdapter;

import material.PickerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import viewmodel.MaterialViewModel;

import galdetia.VideoFuncClickEvent;
import galdetia.ProgressEvent;
import galdetia.EventMessage;

import com.zaltatro.common.utils.SystemUtils;
import logging.Logger;

/**
 * 事件代理
 */
public class VideoEditFuncDelegate implements ISyveNorDelegate, View.OnClickListener {

    private FragmentActivity activity;
    private VideoFuncAdapter funcAdapter;
    private RecyclerView funcRecyclerView;
    private ImageView playStateView;
    private TextView durationView;
    private ImageView addOptionView;
    private RecyclerView optionSelector;
    private MaterialCoverListAdapter optionAdapter;
    private LinearLayoutManager optionLayoutManager;
    /**
     * Read from the "can_again_add_material" intent extra in the constructor (default true); it
     * sets whether the add button is shown.
     */
    private boolean canAgainAddMaterial = true;
    /**
     * Read from the "show_material_cover" intent extra (default true); when false, attachView
     * hides the strip and divider and moves the function list.
     */
    private boolean showMaterialCover = true;
    private IVideoEditPlayDelegate playDelegate;
    private EditFuncViewModel viewModel;
    private MaterialViewModel materialViewModel;
    private View rootView;
    private ImageView sideImageView;
    /**
     * When either this or hasRecordSide is true, the side image is hidden while playing and shown
     * while paused.
     */
    private boolean hasEditSide;
    private boolean hasRecordSide;
    private View lineView;
    private String businessType;

    /**
     * Drag is allowed left and right. The swipe flags are 0, so swipes are disabled.
     */
    private ItemTouchHelper.Callback itemTouchCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
            int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
            Logger.d("VideoEditFuncDelegate", "onMove: fromPosition=" + fromPosition + "  toPosition()=" + toPosition);
            //交换数据，并更新adapter
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(optionAdapter.getDataList(), i, i + 1);
                    // The session list is swapped in the same steps, so playback order follows the
                    // strip. This relies on both lists having the same length and order.
                    Collections.swap(SyveNorSessionManager.getInstance().getMaterialList(), i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(optionAdapter.getDataList(), i, i - 1);
                    Collections.swap(SyveNorSessionManager.getInstance().getMaterialList(), i, i - 1);
                }
            }
            // Called once for the whole move, after the data swaps. Returning true accepts the
            // move.
            optionAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            Logger.d("VideoEditFuncDelegate", "onSwiped: direction=" + direction);
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            Logger.d("VideoEditFuncDelegate", "onSelectedChanged: actionState=" + actionState);
            // State 0 is ItemTouchHelper's idle state, so a drag has just ended and code 50 is
            // posted once. On any other state, code 1 with 0 is posted only if the player is
            // playing. That path needs playDelegate to be non-null.
            if (actionState == 0) {
                SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 50));
            } else {
                if (playDelegate.isPlaying()) {
                    SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 1, Integer.valueOf(0)));
                }
            }
        }
    };

    /**
     * This can run before attachView, since registration happens in the constructor, so each
     * branch checks its view first.
     */
    public void onEventMainThread(ProgressEvent event) {
        if (event == null) {
            return;
        }
        if (0 == event.code) { // 是否播放中事件
            if (playStateView == null) {
                return;
            }
            // The payload is cast to Boolean: true shows the stop icon and false shows the play
            // icon.
            playStateView.setImageDrawable(activity.getResources().getDrawable(((Boolean) event.payload) ? R.drawable.dk_edit_icon_stop : R.drawable.dk_edit_icon_play));
            if (hasEditSide || hasRecordSide) {
                if (sideImageView != null) {
                    sideImageView.setVisibility(((Boolean) event.payload) ? View.GONE : View.VISIBLE);
                }
            }
        } else if (1 == event.code) {// 播放时间
            if (durationView == null) {
                return;
            }
            // The payload holds milliseconds. For example, (1500, 12000) is shown as "1.5s/12.0s".
            Pair<Integer, Integer> progress = (Pair<Integer, Integer>) event.payload;
            durationView.setText(String.format("%.1fs/%.1fs", (progress.first) / 1000.0f,
                    progress.second / 1000.0f));
        } else if (2 == event.code) {// 素材RecyclerView 素材item的选中index
            // This only updates the selection. The click path in initOptionList also posts code 0,
            // so echoing that here is avoided.
            selectOption((Integer) event.payload);
        } else if (4 == event.code) {
        } else if (3 == event.code) {
            // Code 3 always resets the button to the play icon, whatever the current state.
            if (playStateView != null && activity != null) {
                playStateView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.dk_edit_icon_play));
            }
        }
    }

    public void onEventMainThread(EventMessage message) {

        if (message == null) {
            return;
        }
        // Code 81 replaces the strip's data with the payload list. The list is not copied into the
        // session manager.
        if (81 == message.code) {
            if (optionAdapter != null) {
                ArrayList<MaterialEditPlayerItem> localMaterialList = (ArrayList<MaterialEditPlayerItem>) message.payload;
                optionAdapter.setData(localMaterialList);
            }
        }
    }

    /**
     * Registering here means events may arrive before any view exists, which is why the handlers
     * test for null.
     */
    public VideoEditFuncDelegate(FragmentActivity activity, IVideoEditPlayDelegate playDelegate, String businessType, boolean hasEditSide, boolean hasRecordSide) {
        this.activity = activity;
        this.playDelegate = playDelegate;
        this.businessType = businessType;
        SvEnvInnerManager.getInstance().eventBusRegister(this);
        canAgainAddMaterial = activity.getIntent().getBooleanExtra("can_again_add_material", true);
        showMaterialCover = activity.getIntent().getBooleanExtra("show_material_cover", true);
        this.hasEditSide = hasEditSide;
        this.hasRecordSide = hasRecordSide;
    }

    /**
     * Each tap records a statistic using the "business_type" intent extra, not the businessType
     * field, and then posts the tapped entity. Null items from the adapter are ignored.
     */
    private void initFuncList() {
        funcAdapter = new VideoFuncAdapter();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        funcRecyclerView.setLayoutManager(linearLayoutManager);
        funcRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 10dp gap to the left of every item.
                outRect.left = SystemUtils.dip2px(activity, 10);
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        funcAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                VideoFuncEntity item = funcAdapter.getItem(pos);
                if (item == null) {
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("VideoFuncItem", item.type);
                SvEnvInnerManager.getInstance().trace(new SvStatisticEntity("type_click", activity.getIntent().getStringExtra("business_type"), "KGSyveNorActivity", getClass().getSimpleName(), map));

                SvEnvInnerManager.getInstance().eventBusPost(new VideoFuncClickEvent(item));
            }
        });

        funcRecyclerView.setAdapter(funcAdapter);
    }

    /**
     * A tap selects the cover locally, then posts code 0 with its position. The ItemTouchHelper
     * attached here gives the strip its drag reordering.
     */
    private void initOptionList() {
        optionAdapter = new MaterialCoverListAdapter();
        optionLayoutManager = new ScrollSpeedLinearLayoutManger(activity);
        optionLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The layout manager prefetches six items ahead while scrolling.
        optionLayoutManager.setInitialPrefetchItemCount(6);
        optionSelector.setLayoutManager(optionLayoutManager);
        optionSelector.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = SystemUtils.dip2px(activity, 10);
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        optionAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                selectOption(pos);
                SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 0, Integer.valueOf(pos)));
            }
        });

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(optionSelector);

        optionSelector.setAdapter(optionAdapter);
    }

    /**
     * Both view models come from the activity's ViewModelProvider, so other users of the same
     * activity share them. The observers touch both adapters, so this must run after
     * initOptionList and initFuncList.
     */
    private void initViewModels() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(activity).get(EditFuncViewModel.class);
        }
        viewModel.getFuncLiveData().observe(activity, new Observer<List<VideoFuncEntity>>() {
            @Override
            public void onChanged(@Nullable List<VideoFuncEntity> videoFuncEntities) {
                funcAdapter.setData(videoFuncEntities);
            }
        });
        // initData receives the businessType given to the constructor.
        viewModel.initData(businessType);

        materialViewModel = new ViewModelProvider(activity).get(MaterialViewModel.class);
        materialViewModel.getMaterialLiveData().observe(activity, new Observer<List<MaterialEditPlayerItem>>() {
            @Override
            public void onChanged(@Nullable List<MaterialEditPlayerItem> materialItemList) {
                // A new material list rebinds the strip and also redraws the whole function list.
                optionAdapter.setData(materialItemList);
                funcAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The same index is set on the strip and the function list. The optionAdapter check is enough,
     * because attachView sets optionSelector and funcAdapter in the same pass.
     */
    private void selectOption(int position) {
        if (optionAdapter == null) {
            return;
        }

        optionAdapter.setSelectedIndex(position);
        optionSelector.smoothScrollToPosition(position);
        funcAdapter.setSelectedIndex(position);
    }

    /**
     * A second call ignores its arguments and only shows the panel again. The first call finds the
     * views, applies the intent flags and builds the lists.
     */
    public void attachView(View rootView, ImageView sideImageView) {
        if (this.rootView != null) {
            showFuncList();
            return;
        }
        this.rootView = rootView;
        this.sideImageView = sideImageView;
        playStateView = rootView.findViewById(R.id.sv_video_edit_play_state);
        if (playStateView != null) {
            playStateView.setOnClickListener(this);
        }
        durationView = rootView.findViewById(R.id.sv_video_edit_duration);

        addOptionView = rootView.findViewById(R.id.sv_video_edit_option_add);
        addOptionView.setVisibility(canAgainAddMaterial ? View.VISIBLE : View.GONE);
        optionSelector = rootView.findViewById(R.id.sv_video_edit_option_selector);
        lineView = rootView.findViewById(R.id.sv_view_line);
        optionSelector.setVisibility(showMaterialCover ? View.VISIBLE : View.GONE);
        funcRecyclerView = rootView.findViewById(R.id.sv_video_edit_fun_recycleview);

        // With the strip hidden, the function list gets a 43dp bottom margin. The cast assumes it
        // sits in a FrameLayout.
        if (!showMaterialCover) {//隐藏上方缩略图片
            lineView.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) funcRecyclerView.getLayoutParams();
            layoutParams.bottomMargin = SystemUtils.dpToPx(43);
            funcRecyclerView.setLayoutParams(layoutParams);
        }

        if (addOptionView != null) {
            addOptionView.setOnClickListener(this);
            // Opening from "record" always hides the add button, even when canAgainAddMaterial is
            // true.
            if (TextUtils.equals((activity.getIntent().getStringExtra("from")), "record")) {
                addOptionView.setVisibility(View.GONE);
            }
        }
        initOptionList();
        initFuncList();
        initViewModels();
    }

    /**
     * This needs attachView to have run, because funcRecyclerView is dereferenced without a check.
     */
    public void hideFuncList() {
        funcRecyclerView.setVisibility(View.GONE);

    }

    public void hideRootView() {
        rootView.setVisibility(View.GONE);
    }

    /**
     * The item is removed by index from the strip and, through getMaterialItemByPos, from the
     * session list. Code 50 is then posted and the function list is redrawn.
     */
    @Override
    public void onPositionChanged(int position) {

        if (optionAdapter != null) {
            optionAdapter.getDataList().remove(position);
            optionAdapter.notifyDataSetChanged();
        }
        SyveNorSessionManager.getInstance().getMaterialList().remove(SyveNorSessionManager.getInstance().getMaterialItemByPos(position));
        SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 50));
        refreshFuncList();
    }

    /**
     * This needs attachView first, because rootView is null until then.
     */
    public boolean isRootVisible() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * This does nothing before attachView builds funcAdapter.
     */
    public void refreshFuncList() {
        if (funcAdapter != null) {
            funcAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The play button posts code 1 with 2, unlike the drag path, which posts 0.
        if (R.id.sv_video_edit_play_state == id) {
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 1, Integer.valueOf(2)));
        } else if (R.id.sv_video_edit_option_add == id) {
            // The picker is configured from the PickerOptions singleton and the intent's business
            // type, then started with startForResult(2).
            String currentBusiness = activity.getIntent().getStringExtra("business_type");
            PickerOptions options = PickerOptions.getInstance();

            KGMaterialPicker.from(activity).chooseFromEdit()
                    .addFilters(options.getFilters())
                    .setMaxSelectCount(options.getMaxSelectCount())
                    .setMinSelectCount(options.getMinSelectCount())
                    .setOverLimitCallback(options.getOverLimitCallback())
                    .setTitle(options.getTitle())
                    .setBusinessType(currentBusiness)
                    .setTargetClass(options.getTargetClass())
                    .startForResult(2);

        }

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * The adapter is released before unregistering. onResume and onPause do nothing.
     */
    @Override
    public void onDestroy() {
        if (optionAdapter != null) {
            optionAdapter.onDestroy();
        }
        SvEnvInnerManager.getInstance().eventBusUnregister(this);
    }

    /**
     * Before attachView this call is dropped, because materialViewModel is still null. After it,
     * the list reaches the strip through the observer in initViewModels.
     */
    public void setMaterials(ArrayList<MaterialEditPlayerItem> materialItemList) {
        if (materialViewModel != null) {
            materialViewModel.setMaterialList(materialItemList);
        }
    }

    /**
     * Shows both the function list and the root view, which undoes hideFuncList and hideRootView.
     */
    public void showFuncList() {
        if (funcRecyclerView.getVisibility() != View.VISIBLE) {
            funcRecyclerView.setVisibility(View.VISIBLE);
        }
        rootView.setVisibility(View.VISIBLE);
    }

}
