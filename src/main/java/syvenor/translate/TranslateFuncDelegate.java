/*
 * Drives the transition picker panel of the video editor. The first show() inflates the ViewStub,
 * then builds views, adapter and view model in that order (the adapter needs recyclerView, and the
 * LiveData observer needs funcAdapter) and registers on the event bus; later calls only re-show
 * the panel and resync the highlight. Tapping a grid item applies its type either to all materials
 * or to the current index, as chosen by the session's apply-all flag that the checkbox sets, then
 * posts an EventMessage of type 64. The highlight is resynced from session TranslateParamNodes on
 * EventMessage type 0 and ProgressEvent type 2, and onDestroy releases the panel helper and
 * unregisters.
 */
package syvenor.translate;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.modulesv.syvenor.delegate.IFunWindowVisibility;
import com.zaltatro.modulesv.syvenor.delegate.ISyveNorDelegate;
import com.zaltatro.modulesv.syvenor.delegate.IVideoEditPlayDelegate;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.modulesv.syvenor.entity.VideoChildFuncEntity;
import com.zaltatro.shortvideo.media.api.effect.TranslateParamNode;
import com.zaltatro.sveditimpl.R;

import java.util.ArrayList;
import java.util.List;

import app.media.cover.ClipWindowHelper;
import app.videoedit.VideoFuncAdapter;
import viewmodel.TranslateViewModel;

import galdetia.ProgressEvent;
import galdetia.EventMessage;

import com.zaltatro.common.utils.ToastUtil;

public class TranslateFuncDelegate implements ISyveNorDelegate,IFunWindowVisibility, CompoundButton.OnCheckedChangeListener{
    private View container;
    private RecyclerView recyclerView;
    private CheckBox applyAllCheckBox;
    private ClipWindowHelper panelHelper;
    private VideoFuncAdapter funcAdapter;
    private TranslateViewModel translateController;
    private FragmentActivity activity;
    private IVideoEditPlayDelegate playDelegate;

    public TranslateFuncDelegate(FragmentActivity activity, IVideoEditPlayDelegate playDelegate){
        this.activity=activity;
        this.playDelegate=playDelegate;
    }


    private void initAdapter() {
        // Uses the same 7 as the grid's span count in initViews.
        funcAdapter = new VideoFuncAdapter(activity, 7);
        funcAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int size = SyveNorSessionManager.getInstance().getMaterialSize();
                // With zero or one material the tap is rejected before any model or highlight
                // change.
                if (size <= 1) {
                    ToastUtil.show(SvEnvInnerManager.getInstance().getContext(), "只有一个素材不能设置转场");
                    return;
                }
                VideoChildFuncEntity entity = (VideoChildFuncEntity) funcAdapter.getItem(position);
                // The current material index is taken from playDelegate.getVideoWidth() here and
                // in show().
                int currentPosition = playDelegate.getVideoWidth();
                // Only per-item mode rejects the last material: with 3 materials, index 2 is
                // refused, while apply-all mode skips this check.
                if (currentPosition == size - 1 && !SyveNorSessionManager.getInstance().isTranslateApplyAll()) {
                    ToastUtil.show(SvEnvInnerManager.getInstance().getContext(), "最后一个素材不能设置转场");
                    return;
                }

                if(SyveNorSessionManager.getInstance().isTranslateApplyAll()){
                    translateController.applyFilterToAll(entity.type);
                }else{
                    translateController.applyFilterAt(currentPosition, entity.type);
                }
                SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 64));
                // The highlight is set directly from the tapped entity, not waiting for any
                // LiveData update.
                funcAdapter.setSelectedType(entity.type);
                funcAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(funcAdapter);
    }


    private void initViews(ViewStub filterViewStub) {
        // A ViewStub can be inflated only once, which is why show() takes this path only while
        // container is null.
        container = filterViewStub.inflate();
        recyclerView = container.findViewById(R.id.videoedit_translate_recycleview);
        applyAllCheckBox = container.findViewById(R.id.videoedit_translate_apply_all);
        applyAllCheckBox.setOnCheckedChangeListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 7);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (panelHelper != null) {
            panelHelper.release();
        }
        // Runs even if show() never registered this object.
        SvEnvInnerManager.getInstance().eventBusUnregister(this);
    }

    @Override
    public void onPositionChanged(int index) {
        if(translateController!=null){
            // Drops the transition node at the given index from the view model; before the first
            // show() the controller is null and nothing happens.
            translateController.removeNodeAt(index);
        }
    }

    @Override
    public boolean isShowing() {
        return container!=null&&container.getVisibility() == View.VISIBLE;
    }

    public boolean isViewVisible(){
        return isShowing();
    }


    private void initViewModel() {
        // The option list is built once, on the first show(), and the observer is tied to the
        // activity's lifecycle.
        translateController = new TranslateViewModel(new TranslateFuncList().buildFuncEntities());
        translateController.getLiveData().observe(activity, new Observer<List<VideoChildFuncEntity>>() {
            @Override
            public void onChanged(@Nullable List<VideoChildFuncEntity> entityList) {
                funcAdapter.setData(entityList);
            }
        });
    }


    public void showPanel() {
        if (container != null) {
          // panelHelper is non-null whenever container is, since show() creates the helper before
          // inflating.
          panelHelper.showView(activity, container);
        }
    }

    @Override
    public void hide() {
        if (container != null) {
            panelHelper.hideView(activity, container);
        }
    }


    public void show(ViewStub funcViewStub) {
        // Posted on every call, before the inflate check, so it is sent on re-shows too.
        SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 1, Integer.valueOf(0)));

        // Already inflated: show again and sync the selection with the current material
        if(container!=null){
            showPanel();
            refreshSelection(playDelegate.getVideoWidth());
            return;
        }
        panelHelper = new ClipWindowHelper();
        initViews(funcViewStub);
        initAdapter();
        initViewModel();
        // Registration happens only on first inflation, so no events reach this object before the
        // first show().
        SvEnvInnerManager.getInstance().eventBusRegister(this);
    }


    public void onEventMainThread(EventMessage event) {
        if (event == null)
            return;

        if (event.type == 0) {
            // Expects event.data to be a boxed Integer material index; it is unboxed directly.
            refreshSelection((Integer) event.data);
        }
    }

    private void refreshSelection(int currentPos){
        boolean isApplyAll=SyveNorSessionManager.getInstance().isTranslateApplyAll();
        // In apply-all mode the highlight stays on the last tapped type instead of following the
        // current material.
        if(isApplyAll){
            return;
        }
        // If the session holds no node for this index, the previous highlight is left unchanged.
        TranslateParamNode node = SyveNorSessionManager.getInstance().getTranslateParamNodesByIndex(currentPos);
        if(node!=null){
            funcAdapter.setSelectedType(node.filterType);
            funcAdapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(ProgressEvent event) {
        // Unlike the EventMessage handler, progress events are ignored until the panel is inflated
        // and whenever it is not visible.
        if(event==null||container==null){
            return;
        }
        if(container.getVisibility()!=View.VISIBLE){
            return;
        }
        if (2 == event.type) {
            refreshSelection((Integer) event.data);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ArrayList<MaterialEditPlayerItem> list = SyveNorSessionManager.getInstance().getMaterialList();
        if(list==null){
            return;
        }
        // Checking with one material is undone at once; setChecked(false) re-enters this listener
        // with false, which returns here without touching the session flag.
        if (list.size() <= 1) {
            if(isChecked){
                applyAllCheckBox.setChecked(false);
                ToastUtil.show(SvEnvInnerManager.getInstance().getContext(), "只有一个素材不能设置转场");
            }
            return;
        }
        // This session flag is what the item click handler and refreshSelection read to choose
        // between all-materials and per-item behaviour.
        SyveNorSessionManager.getInstance().setTranslateApplyAll(isChecked);
    }
}
