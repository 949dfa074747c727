/*
 * Manages a horizontal panel of the editing session's image materials, built from a ViewStub the
 * first time it is shown. The adapter is filled from the session material list. Dragging reorders
 * both the adapter list and the session list. Deleting goes through the EditParamProvider and a
 * DeleteMaterialEvent, and the add button posts a VideoFuncClickEvent on the event bus. A non-null
 * rootView marks that initViews has run, and after that ClipWindowHelper switches the panel's
 * visibility.
 */
package sv.edit.image;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.modulesv.statistics.SvStatisticEntity;
import com.zaltatro.modulesv.syvenor.delegate.IFunWindowVisibility;
import com.zaltatro.modulesv.syvenor.delegate.ILifeCycleDelegate;
import com.zaltatro.modulesv.syvenor.delegate.IVideoEditPlayDelegate;
import com.zaltatro.modulesv.syvenor.editiamge.adapter.SyveNorImageAdapter;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.modulesv.syvenor.entity.VideoFuncEntity;
import com.zaltatro.sveditimpl.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.media.cover.ClipWindowHelper;

import sv.edit.param.EditParamProvider;

import galdetia.DeleteMaterialEvent;
import galdetia.VideoFuncClickEvent;
import galdetia.EventMessage;

import logging.Logger;
import storage2.ToastUtil;

public class ImageEditDelegate implements  ILifeCycleDelegate, IFunWindowVisibility {
   public static String TAG = "";

   private View rootView;

   private FragmentActivity activity;

   private ClipWindowHelper windowHelper;

   private final EditParamProvider editCallback;

   private final IVideoEditPlayDelegate playDelegate;

   private View addLayout;

   private ViewStub viewStub;

   private TextView countText;

   private RecyclerView recyclerView;

   private SyveNorImageAdapter imageAdapter;

   // horizontal drag only, no swipe
   private ItemTouchHelper.Callback touchCallback = new ItemTouchHelper.SimpleCallback(12, 0) {
      @Override
      public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
         // Moves the item by swapping neighbours one step at a time, which shifts the items in
         // between by one rather than exchanging two items. For example, a move from 0 to 3 swaps
         // (0,1), (1,2), (2,3), so the item ends at 3 and the former items 1–3 move up one place.
         // The same swaps go to the session list so both lists keep the same order.
         int fromPosition = viewHolder.getAdapterPosition();
         int toPosition = target.getAdapterPosition();
         Logger.debug(TAG, "onMove: fromPosition=" + fromPosition + "  toPosition()=" + toPosition);
         int dx;
         if (fromPosition < toPosition) {
            for (dx = fromPosition; dx < toPosition; ++dx) {
               Collections.swap(ImageEditDelegate.this.imageAdapter.getDataList(), dx, dx + 1);
               Collections.swap(SyveNorSessionManager.getInstance().getMaterialList(), dx, dx + 1);
            }
         } else {
            for (dx = fromPosition; dx > toPosition; --dx) {
               Collections.swap(ImageEditDelegate.this.imageAdapter.getDataList(), dx, dx - 1);
               Collections.swap(SyveNorSessionManager.getInstance().getMaterialList(), dx, dx - 1);
            }
         }

         ImageEditDelegate.this.imageAdapter.notifyItemMoved(fromPosition, toPosition);
         return true;
      }

      @Override
      public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
         super.onSelectedChanged(viewHolder, actionState);
         Logger.debug(ImageEditDelegate.TAG, "onSelectedChanged: actionState=" + actionState);
         // Action state 0 is ItemTouchHelper's idle state, reached when a drag ends; it posts the
         // same code-50 message as an item click. Starting a drag while playback runs posts
         // message code 1 instead.
         if (actionState == 0) {
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 50));
         } else if (playDelegate.isPlaying()) {
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 1, 0));
         }

      }

      @Override
      public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
         // Only logs; with no swipe directions set, swiping does not reach this method.
         Logger.debug(ImageEditDelegate.TAG, "onSwiped: direction=" + direction);
      }
   };

   public ImageEditDelegate(FragmentActivity activity, IVideoEditPlayDelegate editView, EditParamProvider editCallback) {
      // Views are not created here; they are built on the first call to show.
      this.activity = activity;
      this.playDelegate = editView;
      this.editCallback = editCallback;
   }

   private void onImageDeleted(int index) {
      // Called before the adapter removes the item, so index is still the position it had before
      // the removal.
      this.editCallback.onItemDeleted(index);
      SvEnvInnerManager.getInstance().eventBusPost(new DeleteMaterialEvent(index));
   }

   private void initViews() {
      // ViewStub.inflate works only once because the stub leaves its parent; show prevents a
      // second call by checking rootView.
      this.rootView = this.viewStub.inflate();
      this.addLayout = this.rootView.findViewById(R.id.sv_add_layout);
      this.addLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            HashMap<String, String> map = new HashMap();
            map.put("add_image", "add_image");
            // Records a click statistic carrying the activity's business_type intent extra, then
            // requests the image picker through the event bus.
            SvEnvInnerManager.getInstance().trace(new SvStatisticEntity("type_click", ImageEditDelegate.this.activity.getIntent().getStringExtra("business_type"), "KGSyveNorActivity", this.getClass().getSimpleName(), map));
            SvEnvInnerManager.getInstance().eventBusPost(new VideoFuncClickEvent(new VideoFuncEntity(R.drawable.dk_edit_icon_add, "", "func_image_edit_pick_image")));
         }
      });
      this.countText = (TextView)this.rootView.findViewById(R.id.sv_count_num);
      this.recyclerView = (RecyclerView)this.rootView.findViewById(R.id.sv_video_edit_image_listview);
      // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
      this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, 0, false));
      this.imageAdapter = new SyveNorImageAdapter(this.activity);
      this.imageAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
         @Override
         public void onItemClick(View view, int position) {
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 50));
         }
      });
      this.imageAdapter.setItemDeleteListener(new SyveNorImageAdapter.ItemDeleteClickListener() {
         @Override
         public void onItemDelete(int position) {
            // At least one image must remain: with fewer than two items the delete is refused with
            // a toast and nothing changes.
            if (ImageEditDelegate.this.imageAdapter.getDataCount() < 2) {
               ToastUtil.show(ImageEditDelegate.this.activity, "至少要有1张图片哦");
            } else {
               ImageEditDelegate.this.onImageDeleted(position);
               ImageEditDelegate.this.imageAdapter.removeData(position);
               ImageEditDelegate.this.updateCountText();
            }
         }
      });
      ItemTouchHelper touchHelper = new ItemTouchHelper(this.touchCallback);
      touchHelper.attachToRecyclerView(this.recyclerView);
      this.recyclerView.setAdapter(this.imageAdapter);
   }

   @Override
   public void hide() {
      if (this.rootView != null) {
         // show sets windowHelper before rootView exists, so windowHelper is non-null whenever
         // rootView is.
         this.windowHelper.hidePanel(this.activity, this.rootView);
      }
   }

   public void show(ViewStub parent) {
      if (this.rootView != null) {
         // Later calls only reveal the existing panel and ignore parent; the first call shows the
         // panel by inflating it, without calling showPanel.
         this.showPanel();
      } else {
         this.viewStub = parent;
         this.windowHelper = new ClipWindowHelper();
         this.initViews();
         this.imageAdapter.clearData();
         ArrayList<MaterialEditPlayerItem> list = SyveNorSessionManager.getInstance().getMaterialList();
         this.imageAdapter.setData(list);
         this.updateCountText();
      }
   }

   @Override
   public boolean isShowing() {
      // 0 is View.VISIBLE, and before the first show the panel counts as not showing.
      return this.rootView != null && this.rootView.getVisibility() == 0;
   }

   public void updateCountText() {
      // initViews must have run first, since countText is null until then; the count is always
      // shown over a fixed 7.
      this.countText.setText(this.imageAdapter.getDataCount() + "/7");
   }

   public void showPanel() {
      if (this.rootView != null) {
         this.windowHelper.showPanel(this.activity, this.rootView);
      }
   }

   @Override
   public void onResume() {
   }

   @Override
   public void onPause() {
   }

   @Override
   public void onDestroy() {
      // windowHelper stays null if the panel was never shown.
      if (this.windowHelper != null) {
         this.windowHelper.cancelAnimations();
      }
   }

   public void refreshMaterials() {
      // Same precondition as updateCountText: show must have built the adapter first.
      this.imageAdapter.setData(SyveNorSessionManager.getInstance().getMaterialList());
      this.updateCountText();
   }
}
