/*
 * Drives the split-screen panel of the video editor. The first show inflates it from a ViewStub
 * and fills a one-row list with four layout choices held in SplitScreenViewModel. Each choice is
 * reported over the shared event bus. Later shows resync the highlighted choice from the session
 * manager and bring the panel in through ClipWindowHelper. The apply-all checkbox writes its flag
 * to the session manager and re-posts the current choice.
 */
package app.splitscreen;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.modulesv.syvenor.delegate.IFunWindowVisibility;
import com.zaltatro.modulesv.syvenor.delegate.ISyveNorDelegate;
import com.zaltatro.modulesv.syvenor.delegate.IVideoEditPlayDelegate;
import com.zaltatro.modulesv.syvenor.entity.VideoChildFuncEntity;
import com.zaltatro.sveditimpl.R;

import java.util.ArrayList;
import java.util.List;

import app.media.cover.ClipWindowHelper;
import galdetia.EventMessage;
import ui.videoedit.VideoEditFunAdapter;

public class SplitScreenDelegate implements ISyveNorDelegate, CompoundButton.OnCheckedChangeListener,
        IFunWindowVisibility {

    private ViewStub splitScreenStub;
    private ClipWindowHelper helper;
    private FragmentActivity activity;
    private View container;
    private RecyclerView recyclerView;
    private CheckBox applyAllCheckBox;
    private IVideoEditPlayDelegate playDelegate;
    private VideoEditFunAdapter adapter;
    /**
     * Adapter position of the current choice, set by clicks and by applySplitScreen and read when
     * the checkbox changes.
     */
    private int selectedIndex = 0;
    private SplitScreenViewModel viewModel;

    public SplitScreenDelegate(FragmentActivity activity, IVideoEditPlayDelegate delegate) {
        this.activity = activity;
        this.playDelegate = delegate;

    }

    /**
     * Needs splitScreenStub set; inflating consumes the stub, so this runs once, which show guards
     * by checking container.
     */
    private void initViews() {
        container = splitScreenStub.inflate();
        recyclerView = (RecyclerView) container.findViewById(R.id.sv_video_split_screen_recyclerview);
        applyAllCheckBox = (CheckBox) container.findViewById(R.id.videoedit_splitscreen_apply_all);
        applyAllCheckBox.setOnCheckedChangeListener(this);
    }

    private void initAdapter() {
        adapter = new VideoEditFunAdapter(activity);
        adapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Records the position, highlights by type, redraws, then posts event 16 with the
                // chosen entity.
                selectedIndex = position;
                VideoChildFuncEntity entity = adapter.getItem(position);
                adapter.setSelectedType(entity.type);
                adapter.notifyDataSetChanged();
                SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 16, entity));
            }
        });

        // One span in horizontal orientation gives a single scrolling row.
        GridLayoutManager manager = new GridLayoutManager(activity, 1,
                GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

    }


    /**
     * Does nothing until show has inflated the panel.
     */
    @Override
    public void hide() {
        if (container == null) {
            return;
        }
        helper.hidePanel(activity, container);
    }

    /**
     * The first call inflates the views, wires the view model and adapter and loads the items;
     * later calls only resync the selection and show the panel. Both paths post event 1 with 0.
     */
    public void show(ViewStub stub) {
        if (container != null) {
            applySplitScreen();
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 1, 0));

            return;
        }

        helper = new ClipWindowHelper();
        this.splitScreenStub = stub;
        initViews();
        // Activity-scoped view model; the observer below pushes each new list into the adapter
        // while the activity is active.
        viewModel = ViewModelProviders.of(activity).get(SplitScreenViewModel.class);
        initAdapter();
        viewModel.getLiveData().observe(activity, new Observer<List<VideoChildFuncEntity>>() {
            @Override
            public void onChanged(@Nullable List<VideoChildFuncEntity> videoChildFuncEntities) {
                adapter.setData(videoChildFuncEntities);
            }
        });
        loadFuncItems();

        SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 1, 0));

    }


    /**
     * Publishes four choices with types -1, 1, 2 and 3; needs viewModel, so it runs after show has
     * set it.
     */
    public void loadFuncItems() {
        List<VideoChildFuncEntity> list = new ArrayList<>();
        list.add(new VideoChildFuncEntity(R.drawable.dk_edit_icon_yuanchicun,
                R.drawable.dk_edit_icon_yuanchicun_l, "原尺寸", -1));
        list.add(new VideoChildFuncEntity(R.drawable.dk_edit_icon_dqby,
                R.drawable.dk_edit_icon_dqby_l, "铺满", 1));
        list.add(new VideoChildFuncEntity(R.drawable.dk_edit_icon_efp,
                R.drawable.dk_edit_icon_efp_l, "二分屏幕", 2));
        list.add(new VideoChildFuncEntity(R.drawable.dk_edit_icon_sfp,
                R.drawable.dk_edit_icon_sfp_l, "三分屏幕", 3));
        viewModel.setItems(list);
    }

    /**
     * Gets the current type from the session manager, passing the play delegate's video width. It
     * highlights that type and moves selectedIndex to the first item with it; if none matches,
     * selectedIndex keeps its old value.
     */
    public void applySplitScreen() {
        if (container == null) {
            return;
        }

        if (adapter != null) {
            int selectedType = SyveNorSessionManager.getInstance().getSplitScreenTypeByIndex(
                    playDelegate.getVideoWidth());
            adapter.setSelectedType(selectedType);
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).type == selectedType) {
                    selectedIndex = i;
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
        helper.showPanel(activity, container);

    }

    /**
     * Drops the session's split-screen parameter at the previous position; ignored before show
     * creates the view model.
     */
    @Override
    public void onPositionChanged(int lastSelectedPosition) {
        if (viewModel != null) {
            viewModel.removeSplitScreenParam(lastSelectedPosition);
        }
    }

    /**
     * False before the first show, since container is still null.
     */
    @Override
    public boolean isShowing() {
        return container != null && container.getVisibility() == View.VISIBLE;
    }

    /**
     * Stores the flag and re-posts the selected entity so listeners reapply it under the new
     * setting.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SyveNorSessionManager.getInstance().setSplitScreenApplyAll(isChecked);
        if (adapter != null) {
            VideoChildFuncEntity entity = adapter.getItem(selectedIndex);
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 16, entity));

        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * helper exists only after the first show.
     */
    @Override
    public void onDestroy() {
        if (helper != null) {
            helper.cancelAnimations();
        }
    }

}
