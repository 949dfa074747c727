/*
 * Grid adapter for an album picker that turns each MediaItem into a square thumbnail cell with a
 * selection badge, or into a camera cell for CameraMediaItem entries. Selection state is read from
 * the AlbumPresenter through isSelected. Taps are reported through OnItemClickListener, and the
 * adapter never changes the selection itself. Thumbnail size, badge drawables and two flags from
 * the launching intent are fixed at construction. getView resets each reused cell before binding
 * it again.
 */
package com.zaltatro.android.gallery.albums;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaltatro.android.app.uiloader.core.gif.ImageFormatUtils;
import com.zaltatro.android.gallery.data.CameraMediaItem;
import com.zaltatro.android.gallery.data.MediaItem;
import com.zaltatro.common.R;
import com.zaltatro.common.utils.ColorUtils;
import com.zaltatro.common.utils.IntentExtras;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ViewCacheUtil;
import com.zaltatro.common.widget.AbstractKGAdapter;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.constants.RotatingDrawable;
import app.picker.PickerOptions;
import gallery.check.MediaItemChecker;
import skin.SkinManager;
import app.ui.config.SkinColorKey;
import java.io.File;
import java.util.List;
import utils.TimeFormat;

public class AlbumImagesSelectAdapter extends AbstractKGAdapter<MediaItem>
{

    /**
     * onSelectionChanged receives the state as it was before the tap, because the adapter reads
     * isSelected right before calling it. isMultiSelectEnabled only gates selecting an item that
     * is not yet selected.
     */
    public interface OnItemClickListener
    {
        void onItemClick(int position, MediaItem item);

        void onSelectionChanged(boolean selected, MediaItem item);

        boolean isMultiSelectEnabled();
    }

    /**
     * Side of each square thumbnail in pixels: a third of getScreenSize()[0], rounded down. For
     * example, 1080 gives 360.
     */
    private int itemSize;
    private Activity activity;
    private OnItemClickListener itemClickListener;
    private boolean hideSelectContainer;
    private final AlbumPresenter selectionHelper;
    /**
     * Badge backgrounds. The skin's widget colour marks a selected item. The same colour at half
     * alpha marks a selected item whose path is in the picker tags while disableInvertForFilter is
     * on. Transparent is used when unselected.
     */
    private Drawable selectedDrawable;
    private Drawable dimmedDrawable;
    private Drawable emptyDrawable;
    /**
     * Both flags start false and change only from the "parameters" bundle of the launching intent,
     * in the constructor.
     */
    private boolean showVideoTime = false;
    private boolean disableInvertForFilter = false;
    /**
     * Spinner drawable created on the first thumbnail bind and shared by every cell's gif sign
     * view.
     */
    private RotatingDrawable loadingDrawable;

    public AlbumImagesSelectAdapter(Activity activity, List<MediaItem> items, boolean hideSelectContainer, AlbumPresenter selectionHelper, OnItemClickListener itemClickListener)
    {
        super(items);
        this.activity = activity;
        this.hideSelectContainer = hideSelectContainer;
        this.itemClickListener = itemClickListener;
        this.itemSize = SystemUtils.getScreenSize(activity)[0] / 3;
        this.selectionHelper = selectionHelper;
        // mutate() gives each drawable its own state, so the two different colour filters below do
        // not bleed into each other.
        selectedDrawable = activity.getResources().getDrawable(R.drawable.com_circle_drawable).mutate();
        selectedDrawable.setColorFilter(SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET), PorterDuff.Mode.SRC_IN);
        dimmedDrawable = activity.getResources().getDrawable(R.drawable.com_circle_drawable).mutate();
        dimmedDrawable.setColorFilter(ColorUtils.applyAlpha(SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET), 0.5f), PorterDuff.Mode.SRC_IN);
        emptyDrawable = new ColorDrawable(Color.TRANSPARENT);
        // A missing intent or bundle leaves both flags false.
        Intent intent = activity.getIntent();
        if (intent != null)
        {
            BaseBundle parameters = IntentExtras.getBundleExtraSafe(intent, "parameters");
            if (parameters != null)
            {
                showVideoTime = parameters.getBoolean("KEY_ENABLE_SHOW_VIDEO_TIME", false);
                disableInvertForFilter = parameters.getBoolean("KEY_DISABLE_INVERT_FOR_FILTER", false);
            }
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        // When switches1 is set and the proxy reports support, its result is returned as the cell
        // and nothing below runs.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult1 = SwordProxy.proxy3Arg(position, view, parent, this, 77318002414601L);
            if (proxyResult1.isSupported) return (View)(proxyResult1.result);
        }
        Context context = parent.getContext();

        final MediaItem item = getItem(position);
        // A camera entry always gets a freshly inflated cell, never the recycled one. A tap on it
        // goes to onItemClick with its position, just like a thumbnail tap.
        if (item instanceof CameraMediaItem)
        {
            View convertedView = LayoutInflater.from(context).inflate(R.layout.kg_dynamic_camera_item, parent, false);
            convertedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, item);
                    }
                }
            });
            convertedView.setContentDescription("拍摄");
            return applyBindCallback(convertedView);
        }

        // A recycled view is reused only if it holds the thumbnail ImageView, and any other view
        // is replaced by a new inflation. The square size is set only on inflation, since later
        // binds keep the same layout params.
        if (view == null || view.findViewById(R.id.image_item_image) == null) {
            view = LayoutInflater.from(context).inflate(R.layout.kg_album_square_select_photo_item, null);
            ImageView imageView = (ImageView) ViewCacheUtil.findViewCached(view, R.id.image_item_image);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = itemSize;
                layoutParams.width = itemSize;
            }
        }
        ImageView imageView = (ImageView) ViewCacheUtil.findViewCached(view, R.id.image_item_image);
        imageView.setContentDescription("图片" + position);
        RelativeLayout selectContainer = (RelativeLayout) ViewCacheUtil.findViewCached(view, R.id.image_item_select_container);
        ImageButton select = (ImageButton) ViewCacheUtil.findViewCached(view, R.id.image_item_select);
        View cover = ViewCacheUtil.findViewCached(view, R.id.image_item_cover);
        ImageView signGif = (ImageView) ViewCacheUtil.findViewCached(view, R.id.image_item_sign_gif);
        TextView selectNumber = (TextView) ViewCacheUtil.findViewCached(view, R.id.image_item_select_2);
        TextView durationText = (TextView) ViewCacheUtil.findViewCached(view, R.id.image_item_duration_text);
        // These resets hide the number, duration, cover and gif sign and show the unselected icon.
        // They keep a recycled cell from showing state left over from its previous item.
        selectNumber.setVisibility(View.INVISIBLE);
        if (loadingDrawable == null)
        {
            loadingDrawable = new RotatingDrawable(context.getResources().getDrawable(R.drawable.downloading_bar_ic));
        }
        signGif.setImageDrawable(loadingDrawable);
        if (durationText != null)
        {
            durationText.setVisibility(View.GONE);
        }
        cover.setVisibility(View.GONE);
        select.setImageResource(R.drawable.kg_image_preview_unselected);
        signGif.setVisibility(View.GONE);
        try
        {
            // A GIF only gets the sign. The thumbnail is still decoded as a static bitmap, with
            // disk caching off.
            if (ImageFormatUtils.isGifFile(item.getPath()))
            {
                signGif.setVisibility(View.VISIBLE);
            }
            Glide.with(context).load(new File(item.getPath()))
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.kg_multi_images_item_default)
                    .into(imageView);
        } catch (OutOfMemoryError e)
        {
            e.printStackTrace();
            imageView.setImageResource(R.drawable.kg_multi_images_item_default);
        }
        if (hideSelectContainer)
        {
            selectContainer.setVisibility(View.GONE);
        } else
        {
            selectContainer.setVisibility(View.VISIBLE);
            selectContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // The guards run in order. An unselected item needs multi-select enabled
                        // and must pass MediaItemChecker.canSelect. A selected item can always be
                        // deselected, unless disableInvertForFilter is on and canSelect now
                        // rejects it. For example, with multi-select off, tapping a selected item
                        // still reports onSelectionChanged(true, item).
                        if (!selectionHelper.isSelected(item) && !itemClickListener.isMultiSelectEnabled()) {
                            return;
                        }
                        if (!selectionHelper.isSelected(item) && !MediaItemChecker.canSelect(activity, item)) {
                            return;
                        }
                        if (disableInvertForFilter && selectionHelper.isSelected(item) && !MediaItemChecker.canSelect(activity, item)) {
                            return;
                        }
                        boolean selectMode = selectionHelper.isSelected(item);
                        itemClickListener.onSelectionChanged(selectMode, item);
                    }
                }
            });
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, item);
                }
            }
        });
        // The duration shows only for a non-image item with a positive duration, and only when the
        // launch flag is on. Otherwise it stays hidden from the reset above.
        if (showVideoTime && durationText != null && !item.isImage() && item.getDuration() > 0)
        {
            durationText.setText(TimeFormat.formatDuration(item.getDuration()));
            durationText.setVisibility(View.VISIBLE);
        }
        if (selectionHelper.isSelected(item)) {
            cover.setVisibility(View.VISIBLE);
            select.setVisibility(View.VISIBLE);
            select.setContentDescription("图片" + position + "已选中");
            select.setImageResource(R.drawable.kg_image_picker_album_check_box);
            // With disableInvertForFilter on, a selected item whose path is in the picker tags is
            // drawn dimmed. Its badge is half alpha and setAlpha(127) is about half of the 0 to
            // 255 range.
            if (disableInvertForFilter && PickerOptions.getInstance().getTags() != null && PickerOptions.getInstance().getTags().contains(item.getPath()))
            {
                //置灰
                select.setBackgroundDrawable(dimmedDrawable);
                select.setAlpha(127);
            }
            else
            {
                // Full alpha here undoes the dimming a recycled cell may carry from a tagged item.
                select.setBackgroundDrawable(selectedDrawable);
                select.setAlpha(255);
            }
        } else {
            cover.setVisibility(View.INVISIBLE);
            select.setVisibility(View.VISIBLE);
            select.setContentDescription("图片" + position + "未选中");
            select.setImageResource(R.drawable.kg_image_preview_unselected);
            select.setBackgroundDrawable(emptyDrawable);
        }
        return applyBindCallback(view);
    }
}
