package com.zaltatro.modulesv.garnero.preview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.modulesv.garnero.materialuibase.OnSelectMediaPreviewListener;
import com.zaltatro.sveditimpl.R;

import java.util.ArrayList;
import java.util.List;

import app.material2.MaterialSelectAdapter;
import material.preview.MaterialPreviewPresenter;
import material.preview.SimplePreviewAdapter;
import selection.MaterialViewModel;
import selection.SelectionManager;

/**
 * The material picker's preview: the items that the picker handed on (GarneRo: its page, or the
 * picked items), one a page, opened at the tapped one, each with its select button; the strip
 * below holds the picked items, the one on screen framed, and a tap there turns to it.
 */
public class KtvMediaPreviewActivity extends FragmentActivity implements IAlbumSquarePreviewView, OnSelectMediaPreviewListener {
    private MaterialPreviewPresenter presenter;
    private ViewPager pager;
    private SimplePreviewAdapter adapter;
    private MaterialSelectAdapter selectedAdapter;
    private TextView indexView;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sv_material_preview_activity);
        pager = findViewById(R.id.sv_preview_viewpager);
        indexView = findViewById(R.id.sv_preview_index);
        loadingView = findViewById(R.id.sv_preview_loading);
        findViewById(R.id.sv_preview_back).setOnClickListener(v -> finish());
        RecyclerView selectedList = findViewById(R.id.sv_preview_selected_list);
        selectedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new MaterialSelectAdapter(this);
        selectedAdapter.setPreviewListener(this);
        selectedList.setAdapter(selectedAdapter);
        // The listener is added before presenter is set, but presenter is assigned before
        // refresh() can call showItems, so no page change sees it null.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                presenter.showItem(position);
                showSelection();
            }
        });
        // Built after the views are found, since refresh() may call straight back into showItems
        // or showError.
        presenter = new MaterialPreviewPresenter(this);
        presenter.refresh();
    }

    @Override
    public void showItems(List<MaterialItem> items, int position) {
        adapter = new SimplePreviewAdapter(this, items);
        pager.setAdapter(adapter);
        // Called directly here because opening at the page already current (such as 0) fires no
        // onPageSelected; on other pages these two calls run twice.
        pager.setCurrentItem(position, false);
        presenter.showItem(position);
        showSelection();
    }

    @Override
    public void onPositionSelected(int albumIndex) {
        // one album's items are shown; which album it is changes nothing here
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String text) {
        indexView.setText(text);
    }

    @Override
    public void showLoading() {
        setLoadingVisible(true);
    }

    /** The picked items in the strip, the one on screen checked. */
    private void showSelection() {
        MaterialViewModel viewModel = SelectionManager.getInstance().getViewModel();
        // No view model counts as nothing picked: the strip gets an empty list and is hidden.
        List<MaterialItem> selected = viewModel != null ? viewModel.getSelectedItems() : new ArrayList<>();
        // Path of the page on screen; it is null with no adapter or no pages, and then no strip
        // item is checked.
        String current = adapter != null && adapter.getCount() > 0 ? adapter.getItem(pager.getCurrentItem()).getPath() : null;
        for (MaterialItem item : selected) {
            // Matched by path, so a strip item that is a different object from the page's item is
            // still checked.
            item.setCheck(TextUtils.equals(item.getPath(), current));
        }
        selectedAdapter.setItems(selected);
        selectedAdapter.notifyDataSetChanged();
        findViewById(R.id.sv_preview_selected_list).setVisibility(selected.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSelectMediaPreviewSelect(MaterialItem item, int position) {
        // Turns to the first page whose path matches the tapped item; a picked item with no page
        // here leaves the pager where it is.
        List<MaterialItem> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).getPath(), item.getPath())) {
                pager.setCurrentItem(i, false);
                return;
            }
        }
    }

    @Override
    public void onSelectMediaPreviewDelete(boolean select, MaterialItem item) {
        // the strip shows no delete buttons here
    }
}
