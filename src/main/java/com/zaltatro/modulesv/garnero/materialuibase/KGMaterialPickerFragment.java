/*
 * Shows one tab of media items in a grid and passes user actions to the hosting
 * KGMaterialPickerActivity and its view model. The pager gives it a title, and that title decides
 * whether setMaterialList keeps only videos, only images or everything. Selection state, selection
 * limits and paging come from the activity's mMaterialViewModel, so most calls cast getActivity()
 * and need the fragment attached to that activity. Scrolling near the end asks the view model for
 * more items, and scroll speed pauses or resumes Glide loads.
 */
package com.zaltatro.modulesv.garnero.materialuibase;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.listener.ScrollDirectionListener;
import com.bumptech.glide.Glide;
import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.modulesv.garnero.materialUi.AlbumSquareImagesSelectAdapter;
import com.zaltatro.sveditimpl.R;

import material.MaterialFilterChain;
import material.PickerOptions;

import java.util.ArrayList;
import java.util.List;

import com.zaltatro.common.utils.CollectionUtils;
import logging.Logger;

public class KGMaterialPickerFragment extends Fragment implements AlbumSquareImagesSelectAdapter.OnItemClickListener, AlbumSquareImagesSelectAdapter.OnItemSelectedListener {
    public AlbumSquareImagesSelectAdapter adapter;
    private String title;
    private GridView gridView;
    private View emptyLayout;
    private TextView emptyText;
    /**
     * Time of the last click that was acted on, used to drop clicks that come less than a second
     * apart.
     */
    private long lastClickTime;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_sv_picker_fragment, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化列表
        gridView = (GridView) view.findViewById(R.id.sv_pick_medias_gridView);
        emptyLayout = view.findViewById(R.id.sv_pick_empty_layout);
        emptyText = (TextView) view.findViewById(R.id.sv_pick_tv_empty);
        // Created here, so adapter stays null until the view exists; setMaterialList and
        // refreshItems need it.
        adapter = createAdapter();
        gridView.setNumColumns(PickerOptions.getInstance().getColumnCount());
        gridView.setAdapter(adapter);
        bindScrollListener();
    }

    private void bindScrollListener() {
        gridView.setOnScrollListener(new ScrollDirectionListener() {

            @Override
            public void onDirectionChanged(int direction) {
                // A slow or stopped list (2) loads its images, a fast one (1) holds them back.
                if (direction == 2) {
                    Glide.with(getContext()).resumeRequests();
                } else if (direction == 1) {
                    Glide.with(getContext()).pauseRequests();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // Fewer than 20 items left below the visible window triggers loadMore. For
                // example, total 100, first 70 and visible 12 leaves 18.
                if ((totalItemCount - firstVisibleItem - visibleItemCount) < 20
                        && getActivity() != null && ((KGMaterialPickerActivity) getActivity()).mMaterialViewModel != null) {
                    // 剩余不足20项时通知ViewModel
                    if (firstVisibleItem <= 0) {
                        // At the top of the list, as with a list that fits on screen, nothing more
                        // is requested.
                        return;
                    }
                    Logger.info("lena-material", "totalItemCount=" + totalItemCount + " firstVisibleItem=" + firstVisibleItem + " visibleItemCount=" + visibleItemCount);
                    ((KGMaterialPickerActivity) getActivity()).mMaterialViewModel.loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);

            }
        });
    }

    private boolean isPicMode() {
        // Mode comes from matching the title against string resources, so a title that matches
        // neither one gives the unfiltered mode.
        return TextUtils.equals(title, getContext().getResources().getString(R.string.picker_title_pic));
    }

    private boolean isVideoMode() {
        return TextUtils.equals(title, getContext().getResources().getString(R.string.picker_title_video));
    }

    @Override
    public int getSelectIndex(MaterialItem item) {
        // Without a view model the index is 0.
        if (((KGMaterialPickerActivity) getActivity()).mMaterialViewModel != null) {
            return ((KGMaterialPickerActivity) getActivity()).mMaterialViewModel.getSelectIndex(item);
        }
        return 0;
    }


    @Override
    public void onItemClick(int position, MaterialItem item) {
        long clickTime = System.currentTimeMillis();
        // Only accepted clicks update lastClickTime. After a click at 5000 ms, one at 5600 is
        // dropped and one at 6100 goes through.
        if ((clickTime - lastClickTime) < 1000) {
            //过滤快速点击的重复事件
            return;
        }
        lastClickTime = clickTime;

        if (((KGMaterialPickerActivity) getActivity()).mMaterialViewModel != null) {
            Log.e("lena-1080p", "onItemClick before isSelectable");
            // Nothing further happens for an item that fails the filter chain. With auto confirm
            // on, a passing item goes straight to the target activity; otherwise the whole adapter
            // list and the clicked position become the preview set.
            if (MaterialFilterChain.passesFilters(getContext(), item)) {
                Log.e("lena-1080p", "onItemClick after isSelectable");
                //素材有效
                if (PickerOptions.getInstance().isAutoConfirm()) {
                    ((KGMaterialPickerActivity) getActivity()).directJumpTargetActivity(item);
                } else {

                    ((KGMaterialPickerActivity) getActivity()).mMaterialViewModel.setPreviewItems(adapter.getItems(), position);
                    ((KGMaterialPickerActivity) getActivity()).jumpPreviewActivity(false);
                }
            }
        }
    }

    @Override
    public void onItemSelectChanged(boolean select, MaterialItem item) {
        KGMaterialPickerActivity activity = ((KGMaterialPickerActivity) getActivity());
        // Action 3 is sent for a selection and 2 for a deselection, before the activity is told
        // through onSelectMediaPreviewDelete.
        PickerOptions.getInstance().notifyAction(select ? 3 : 2, null);
        activity.onSelectMediaPreviewDelete(select, item);
    }

    @Override
    public boolean isSelected(MaterialItem item) {
        // False when the activity has no view model.
        return ((KGMaterialPickerActivity) getActivity()).mMaterialViewModel != null && ((KGMaterialPickerActivity) getActivity()).mMaterialViewModel.isSelected(item);
    }

    protected AlbumSquareImagesSelectAdapter createAdapter() {
        // The fragment serves as both click and selection listener, and the single-selection flag
        // is read from PickerOptions at creation.
        return new AlbumSquareImagesSelectAdapter(getActivity(), new ArrayList<>(), PickerOptions.getInstance().isSingleSelection(), this, this);
    }

    /**
     * 素材文件数据
     *
     * @param materialList
     */
    public void setMaterialList(List<MaterialItem> materialList) {
        // Video mode keeps non-null videos whose path is not already kept, applying passesFilter
        // only when editing is allowed. Picture mode keeps non-null images not already kept by
        // equals. Any other title passes the list through unchanged, null included. Example in
        // video mode: paths a, b, a become a, b.
        List<MaterialItem> filterMaterialItems = new ArrayList<>();
        if (materialList != null && isVideoMode()) {
            for (int i = 0; i < materialList.size(); i++) {
                MaterialItem item = materialList.get(i);
                if (item != null && item.isVideo()) {
                    boolean has = false;
                    for (int j = 0; j < filterMaterialItems.size(); j++) {
                        if (filterMaterialItems.get(j).getPath().equals(item.getPath())) {
                            has = true;
                            break;
                        }
                    }
                    if (!has && !filterMaterialItems.contains(item)) {
                        if (PickerOptions.getInstance().isAllowEdit()) {
                            if (PickerOptions.getInstance().passesFilter(item)) {
                                filterMaterialItems.add(item);
                            }
                        } else {
                            filterMaterialItems.add(item);
                        }
                    }
                }
            }
            // In either filtered mode the adapter receives the new filtered list.
            materialList = filterMaterialItems;
        } else if (materialList != null && isPicMode()) {
            for (int i = 0; i < materialList.size(); i++) {
                MaterialItem item = materialList.get(i);
                if (item != null && item.isImage() && !filterMaterialItems.contains(item)) {
                    filterMaterialItems.add(item);
                }
            }
            materialList = filterMaterialItems;
        }


        // In unfiltered mode the adapter holds the caller's list itself.
        adapter.setItems(materialList);
        adapter.notifyDataSetChanged();
        // An empty or null list swaps the grid for the empty layout, with its text chosen by mode.
        if (CollectionUtils.isEmpty(materialList)) {
            emptyLayout.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            if (isVideoMode()) {
                emptyText.setText("未找到任何视频文件");
            } else if (isPicMode()) {
                emptyText.setText("未找到任何图片文件");
            } else {
                emptyText.setText("未找到任何素材文件");
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
        Logger.debug("KGMaterialPickerFragment", "MediaDatasObserver--onChanged: filterMaterialItems is null ?= " + CollectionUtils.isEmpty(materialList));
    }

    @Override
    public boolean canSelect() {
        // False when the activity has no view model, so nothing can be selected.
        return ((KGMaterialPickerActivity) getActivity()).mMaterialViewModel != null && ((KGMaterialPickerActivity) getActivity()).mMaterialViewModel.canSelect();
    }


    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public Context getContext() {
        // Returns the activity, which is null once the fragment is detached, so the mode checks
        // and Glide calls need an attached fragment.
        return getActivity();
    }


    public void refreshItems(List<MaterialItem> mMaterialItemList) {
        // Redraws the grid from the adapter's current items so that selection marks follow the
        // view model.
        adapter.notifyDataSetChanged();
    }

    public void removeDeletedItems() {
        // Nothing to do before the view and adapter exist, or when the grid is empty.
        if (adapter == null || adapter.getItems() == null || adapter.getItems().size() == 0) {
            return;
        }
        for (MaterialItem item: adapter.getItems()) {
            // 标记为移除的素材按选中变化通知后清除标记
            if (item.isRomve()) {
                // select is passed as true, so notifyAction receives 3.
                onItemSelectChanged(true, item);
                item.setRomve(false);
            }
        }
    }
}
