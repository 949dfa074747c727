/*
 * Binds a horizontal list of material thumbnails, each showing the clip length rounded to a tenth
 * of a second and a mask on the selected entry. A material whose start time is 0 is loaded by
 * Glide from its path. Any other material gets a micro thumbnail decoded at its start time and
 * kept in an in-memory LRU cache sized to 5% of the maximum heap. After onDestroy, the cache is
 * gone and thumbnails are decoded again on every bind.
 */
package renmera.adapter;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.media.cover.VideoCoverUtils;
import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewSingleTypeAdapter;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.sveditimpl.R;

import util.BitmapLruCache;
import logging.Logger;

public class MaterialCoverListAdapter extends
    AbsRecyclerViewSingleTypeAdapter<MaterialEditPlayerItem, AbsRecyclerViewAdapter.BaseViewHolder<MaterialEditPlayerItem>> {

  private int selectedIndex;
  private BitmapLruCache bitmapCache;
  private final int memoryCacheSize;

  public MaterialCoverListAdapter() {
    // Sizes the cache from the maximum heap. For example, 268435456 bytes × 0.05 gives 13421772.
    long availableMem = Runtime.getRuntime().maxMemory();
    memoryCacheSize = (int) (availableMem*0.05f);
    Logger.log("MaterialCoverListAdapter", "MaterialCoverListAdapter: availableMemory=" + (availableMem / 1024 / 1024) + " memoryCacheSize=" + (memoryCacheSize / 1024 / 1024));
    bitmapCache = new BitmapLruCache(memoryCacheSize);
  }

  public void onDestroy() {
    if (bitmapCache != null) {
      bitmapCache.clear();
      bitmapCache = null;
    }
    Logger.log("MaterialCoverListAdapter", "onDestroy: ");
  }

  @Override
  public void onBindViewHolder(AbsRecyclerViewAdapter.BaseViewHolder<MaterialEditPlayerItem> holder,
      int position) {
    super.onBindViewHolder(holder, position);
    CoverViewHolder coverViewHolder = (CoverViewHolder) holder;
    // Selection is passed as a flag, so the holder needs no access to the adapter's index.
    coverViewHolder.bindItem(getItem(position), position == selectedIndex,position);
  }

  @Override
  public AbsRecyclerViewAdapter.BaseViewHolder<MaterialEditPlayerItem> onCreateViewHolder(ViewGroup parent,
      int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.dk_edit_player_material_item, parent, false);
    return new CoverViewHolder(itemView);
  }

  /**
   * Any index works, including one that matches no item, and every visible row is rebound to move
   * the mask.
   */
  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
    Logger.log("MaterialCoverListAdapter", "setCurSelectedIndex: " + selectedIndex);
    notifyDataSetChanged();
  }

  class CoverViewHolder extends AbsRecyclerViewAdapter.BaseViewHolder<MaterialEditPlayerItem> {

    private ImageView coverImage;
    private TextView durationText;
    private View grayMask;
    private View maskView;

    CoverViewHolder(View itemView) {
      super(itemView);
      coverImage = (ImageView) itemView.findViewById(R.id.ivMaterialCover);
      durationText = (TextView) itemView.findViewById(R.id.sv_pick_tv_duration);
      grayMask = itemView.findViewById(R.id.sv_edit_gay_mask_view);
      maskView = itemView.findViewById(R.id.sv_edit_mask_view);
    }

    @Override
    public void bindData(MaterialEditPlayerItem data) {
    }

    public void bindItem(MaterialEditPlayerItem item, boolean isSelected, int index) {
      // Converts the clip length to tenths before rounding. For example, 12345 becomes 123.45,
      // rounds to 123 and is shown as 12.3.
      float duration = Math.round((item.getClipValidDuration()) / 100.0f) / 10.0f;
      durationText.setText(duration + "s");

      if (item.getStartTime() == 0L) {
        com.bumptech.glide.Glide.with(coverImage.getContext()).load(item.getPath()).centerCrop().into(coverImage);
      } else {

        // The cache key is the path alone, so a later bind of the same path reuses whichever frame
        // was stored first.
        String key = item.getPath();
        Bitmap bitmap ;
        if (bitmapCache != null && bitmapCache.get(key) != null) {
          coverImage.setImageBitmap(bitmapCache.get(key));
        } else {
          // The frame is decoded during the bind itself, at the item's start time, using the small
          // MICRO_KIND size.
          bitmap = VideoCoverUtils
              .getVideoThumbnail(item.getPath(), MediaStore.Images.Thumbnails.MICRO_KIND, item.getStartTime());
          if (bitmapCache != null) {
            bitmapCache.put(key, bitmap);
          }
          coverImage.setImageBitmap(bitmap);
        }
      }

      // The mask is hidden explicitly as well as shown, because recycled holders keep their last
      // visibility.
      if (isSelected) {
        maskView.setVisibility(View.VISIBLE);
      } else {

        maskView.setVisibility(View.GONE);
      }
    }
  }
}
