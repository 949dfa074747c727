/*
 * Drives a horizontal panel of non-scaling watermark choices in the video editor. The first
 * showWatermarkPanel call inflates the ViewStub, builds the list and adapter, and fills it from
 * the activity intent's ext bundle with an extra entry at position 0. Later calls use
 * ClipWindowHelper to show or close the existing panel. Picking an item writes a
 * NozoomWatermarkParam, or null, into the session manager and posts an EventMessage. A default
 * watermark taken from the intent, when present, is added to every non-null param.
 */
package app.renladex.watermark;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.modulesv.syvenor.delegate.IFunWindowVisibility;
import com.zaltatro.modulesv.syvenor.delegate.ILifeCycleDelegate;
import com.zaltatro.modulesv.syvenor.entity.SvOutNoZoomWatermarkEntity;
import com.zaltatro.shortvideo.media.effect.NozoomWatermarkParam;
import com.zaltatro.sveditimpl.R;

import java.util.ArrayList;

import app.media.cover.ClipWindowHelper;
import app.media.cover.WatermarkParamFactory;
import app.renladex.watermark2.WatermarkAdapter;

import event.EventMessage;

import com.zaltatro.common.utils.SystemUtils;

public class NoZoomWatermarkDelegate implements ILifeCycleDelegate, IFunWindowVisibility {

	private FragmentActivity activity;
	private ViewStub viewStub;
	private View contentView;

	private WatermarkAdapter adapter;
	private SvOutNoZoomWatermarkEntity defaultEntity;
	private RecyclerView listView;
	private ClipWindowHelper presenter;

	public NoZoomWatermarkDelegate(FragmentActivity activity){
		this.activity = activity;
	}
	
	/**
	 * A call while the panel is shown closes it and a call while it is hidden shows it again, so
	 * this acts as a toggle; the stub is inflated only on the first call.
	 */
	public void showWatermarkPanel(ViewStub stub){
		// A non-null contentView means the panel was already inflated and set up.
		if(contentView != null){
			if(isShowing()){
				this.hideWatermarkPanel();
			}else{
				presenter.showPanel(activity, contentView);
			}
			return;
		}
		// The stub has to be stored before initWatermarkList, which inflates it.
		this.viewStub = stub;
		presenter = new ClipWindowHelper();
		initWatermarkList();
		Intent intent = activity.getIntent();
		Bundle bundle = intent.getBundleExtra("ext");
		// Without an ext bundle the adapter gets no data and the list stays empty.
		if(bundle != null) {
			ArrayList<SvOutNoZoomWatermarkEntity> list = bundle.getParcelableArrayList("no_zoom_watermark_list");
			defaultEntity = bundle.getParcelable("default_out_water_mark");
			//增加一个无选项
			list.add(0, new SvOutNoZoomWatermarkEntity("", 0,0,"无",-1L, -1L));
			adapter.setData(list);

		}
	}
	
	public void hideWatermarkPanel(){
		if(contentView != null){
			presenter.dismiss(activity, contentView);
		}
	}
	
	@Override
	public void hide() {
		if(contentView != null){
			presenter.hide(activity, contentView);
		}
	}
		
	@Override
	public boolean isShowing() {
		// False before the first inflate, and otherwise it depends only on the view's visibility.
		return contentView != null && contentView.getVisibility() == View.VISIBLE;
	}
	private void initWatermarkList() {
		contentView = viewStub.inflate();
		listView = (RecyclerView)contentView.findViewById(R.id.sv_video_edit_nozoomwatermark_listview);
		listView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		listView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// Each item, including the first, gets a 12dp left gap.
				int margin12 = SystemUtils.dp2px(activity, 12.0F);
				outRect.left = margin12;
			}
		});
		adapter = new WatermarkAdapter(activity);
		adapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				SvOutNoZoomWatermarkEntity entity = (SvOutNoZoomWatermarkEntity)adapter.getItem(position);
				// The selection highlight is updated and the whole list refreshed before the null
				// check, so the tapped row is marked even when its item is null.
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();
				if(entity == null) return;
				//无
				if(position==0 && defaultEntity ==null){
					SyveNorSessionManager.getInstance().setNoZoomWatermarkParam(null);
				}else {
					NozoomWatermarkParam nozoomWatermarkParam = new NozoomWatermarkParam();
					if (position != 0) {
						nozoomWatermarkParam.mNozoomWatermarkParamInternalList.add(WatermarkParamFactory.create(entity));
					}
					if (defaultEntity != null) {
						nozoomWatermarkParam.mNozoomWatermarkParamInternalList.add(WatermarkParamFactory.create(defaultEntity));
					}
					SyveNorSessionManager.getInstance().setNoZoomWatermarkParam(nozoomWatermarkParam);
				}
				// The event is posted after every non-null pick, including the clear.
				SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 50));
			}
		});
		listView.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		// presenter stays null if the panel was never shown, so there is nothing to release.
		if(presenter != null){
			presenter.release();
		}
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}
}
