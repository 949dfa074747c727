/*
 * The media picker screen. It shares one MaterialViewModel through SelectionManager and makes one
 * pager page per media kind that PickerOptions allows. Observers push the album list to the title
 * and the dialog, the loaded items to every page that has a view, and the selection to the
 * picked-items strip, the confirm count and the pages. Confirming checks the minimum count, then
 * lets the OnSelectedMaterialListener take the selection or returns it as the activity result.
 */
package com.zaltatro.modulesv.garnero.materialuibase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaltatro.modulesv.garnero.callbacks.OnSelectedMaterialListener;
import com.zaltatro.modulesv.garnero.callbacks.OverLimitCallback;
import com.zaltatro.modulesv.garnero.data.AlbumInfo;
import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.modulesv.garnero.preview.KtvMediaPreviewActivity;
import com.zaltatro.sveditimpl.R;

import java.util.ArrayList;
import java.util.List;

import app.materialselect.SelectMediaAdapter;
import logging.Logger;
import material.PickerOptions;
import selection.MaterialViewModel;
import selection.SelectionManager;

/**
 * The material picker: one KGMaterialPickerFragment page a media kind (PickerOptions' selection
 * mode: videos, pictures, or both) over the current album's items, the album list that the title
 * opens, and the strip of picked items. Confirming returns the selection to the caller (the "ext"
 * bundle's "mediaList", a list of MaterialItem), or hands it to the listener that PickerBuilder.start
 * set.
 */
public class KGMaterialPickerActivity extends FragmentActivity implements OnAlbumSelectedListener, OnSelectMediaPreviewListener, View.OnClickListener {
    /**
     * Public and registered with SelectionManager, so the preview screen and the pages act on the
     * same selection.
     */
    public MaterialViewModel mMaterialViewModel;
    private AlbumSquareSelectDialogDelegate albumDialog;
    private SelectMediaAdapter selectedAdapter;
    private TextView albumName;
    private TextView confirmButton;
    /**
     * The last item list from the view model; it stays null until the first list arrives and is
     * handed to pages whose views are created later.
     */
    private List<MaterialItem> materials;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sv_material_picker_activity);
        // Scoped to this activity, so the selection and loaded items survive a configuration
        // change.
        mMaterialViewModel = new ViewModelProvider(this).get(MaterialViewModel.class);
        SelectionManager.getInstance().setViewModel(mMaterialViewModel);
        // Only the first creation seeds the selection; after recreation the retained view model
        // already holds it.
        if (savedInstanceState == null) {
            // the caller's selection (PickerBuilder's "selected_material"), or none, also resets the shared count
            ArrayList<MaterialItem> given = getIntent().getParcelableArrayListExtra("selected_material");
            mMaterialViewModel.setSelection(given != null ? given : new ArrayList<>());
        }
        // a page whose view comes up after the items arrived gets them then
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle savedInstanceState) {
                // Registered with recursive set to false, so only fragments directly in this
                // activity's manager are seen.
                if (f instanceof KGMaterialPickerFragment && materials != null) {
                    ((KGMaterialPickerFragment) f).setMaterialList(materials);
                }
            }
        }, false);
        ViewPager pager = findViewById(R.id.sv_pick_viewpager);
        ArrayList<String> titles = pageTitles();
        // Keeping every page alive means each one keeps its view and gets the item and selection
        // pushes, which skip fragments without a view.
        pager.setOffscreenPageLimit(titles.size());
        pager.setAdapter(new KGMaterialPickFragmentPagerAdapter(getSupportFragmentManager(), titles));

        albumName = findViewById(R.id.sv_pick_album_name);
        albumName.setOnClickListener(this);
        confirmButton = findViewById(R.id.sv_pick_confirm);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.sv_pick_back).setOnClickListener(this);
        albumDialog = new AlbumSquareSelectDialogDelegate(this, this);

        RecyclerView selectedList = findViewById(R.id.sv_pick_selected_list);
        selectedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new SelectMediaAdapter(this);
        selectedAdapter.setPreviewListener(this);
        selectedList.setAdapter(selectedAdapter);
        // Fills the strip and the confirm label from the current selection before any observer has
        // fired.
        showSelection(mMaterialViewModel.getSelectedItems());

        mMaterialViewModel.getAlbums().observe(this, albums -> {
            // An empty album list leaves the title text as it is.
            if (!albums.isEmpty()) {
                albumName.setText(albums.get(0).name);
            }
            albumDialog.refreshAlbums(albums);
        });
        mMaterialViewModel.getMaterials().observe(this, items -> {
            materials = items;
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                // Pages without a view are skipped here; they get the list through the lifecycle
                // callback once their view is created.
                if (fragment instanceof KGMaterialPickerFragment && fragment.getView() != null) {
                    ((KGMaterialPickerFragment) fragment).setMaterialList(items);
                }
            }
        });
        mMaterialViewModel.getSelected().observe(this, this::showSelection);
        // Loading starts only after the observers are registered.
        mMaterialViewModel.loadAlbums();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A model that another picker instance has since registered is left in place; only this
        // activity's own model is cleared.
        if (SelectionManager.getInstance().getViewModel() == mMaterialViewModel) {
            SelectionManager.getInstance().setViewModel(null);
        }
    }

    /** The page titles, which set each page's filter: videos (2), pictures (1), or both pages. */
    private ArrayList<String> pageTitles() {
        ArrayList<String> titles = new ArrayList<>();
        int mode = PickerOptions.getInstance().getSelectionMode();
        // Mode 1 gives only the pictures page, mode 2 only the videos page, and any other value
        // gives both, with videos first.
        if (mode != 1) {
            titles.add(getString(R.string.picker_title_video));
        }
        if (mode != 2) {
            titles.add(getString(R.string.picker_title_pic));
        }
        return titles;
    }

    private void showSelection(List<MaterialItem> items) {
        selectedAdapter.setItems(items);
        selectedAdapter.notifyDataSetChanged();
        // The strip is hidden whenever nothing is selected.
        findViewById(R.id.sv_pick_selected_list).setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        // Example: confirm text "Done" with 3 picked and a maximum of 9 reads "Done (3/9)".
        confirmButton.setText(PickerOptions.getInstance().getConfirmText() + " (" + items.size() + "/"
                + PickerOptions.getInstance().getMaxSelectCount() + ")");
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof KGMaterialPickerFragment && fragment.getView() != null) {
                ((KGMaterialPickerFragment) fragment).refreshItems(items);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sv_pick_album_name) {
            // A tap on the album title toggles the album dialog.
            if (albumDialog.isShowing()) {
                albumDialog.hideDialog();
            } else {
                albumDialog.showDialog();
            }
        } else if (id == R.id.sv_pick_confirm) {
            confirm();
        } else if (id == R.id.sv_pick_back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the album dialog first; only a second press leaves the picker.
        if (albumDialog.isShowing()) {
            albumDialog.hideDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onAlbumSelected(int position, AlbumInfo album) {
        albumName.setText(album.name);
        albumDialog.hideDialog();
        mMaterialViewModel.selectAlbum(album);
    }

    /** select: whether the item is selected now; a tap on a grid cell's toggle or a strip item's delete flips it. */
    @Override
    public void onSelectMediaPreviewDelete(boolean select, MaterialItem item) {
        mMaterialViewModel.toggle(this, !select, item);
    }

    @Override
    public void onSelectMediaPreviewSelect(MaterialItem item, int position) {
        // The preview shows only the selected items, opening at the tapped strip position.
        mMaterialViewModel.setPreviewItems(mMaterialViewModel.getSelectedItems(), position);
        jumpPreviewActivity(true);
    }

    /**
     * Opens the preview of the items handed to GarneRo (the selection only, or the page); it
     * changes the selection through SelectionManager's view model.
     */
    public void jumpPreviewActivity(boolean selectedOnly) {
        Logger.debug("KGMaterialPickerActivity", "preview, selectedOnly=" + selectedOnly);
        startActivity(new Intent(this, KtvMediaPreviewActivity.class));
    }

    /** With auto-confirm a tapped item is the whole answer. */
    public void directJumpTargetActivity(MaterialItem item) {
        // The single item skips the minimum-count check that confirm() applies.
        List<MaterialItem> items = new ArrayList<>();
        items.add(item);
        finishWithSelection(items);
    }

    /** Fewer items than the minimum keep the picker open, and the callback says how many are needed. */
    private void confirm() {
        List<MaterialItem> items = mMaterialViewModel.getSelectedItems();
        int min = PickerOptions.getInstance().getMinSelectCount();
        // Example: with a minimum of 2 and 1 picked, the callback gets 2 and the picker stays
        // open; with no callback it stays open silently.
        if (items.size() < min) {
            OverLimitCallback callback = PickerOptions.getInstance().getOverLimitCallback();
            if (callback != null) {
                callback.onUnderLimit(this, min);
            }
            return;
        }
        finishWithSelection(items);
    }

    protected void finishWithSelection(List<MaterialItem> items) {
        OnSelectedMaterialListener listener = PickerOptions.getInstance().getSelectedListener();
        // A listener that returns false keeps the picker open with no result set; returning true,
        // or having no listener, also sets the result and finishes.
        if (listener != null && !listener.onMaterialsSelected(this, items)) {
            return;
        }
        setResult(RESULT_OK, resultIntent(items));
        finish();
    }

    /** The answer to the caller: the picked items as "mediaList" in the "ext" bundle, as the editors read them. */
    protected Intent resultIntent(List<MaterialItem> items) {
        Bundle ext = new Bundle();
        // Copied into an ArrayList because putParcelableArrayList only takes one.
        ext.putParcelableArrayList("mediaList", new ArrayList<>(items));
        return new Intent().putExtra("ext", ext);
    }
}
