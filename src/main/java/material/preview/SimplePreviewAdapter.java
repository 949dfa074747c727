/*
 * ViewPager adapter that builds the same select/delete pages as MaterialPreviewAdapter. Here edit
 * support comes from VideoSupportFilter and the editable flag. With editable false, any video is
 * marked supported without a size check or a successful probe, but a data source is set only when
 * the probe succeeded.
 */
package material.preview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.modulesv.garnero.widget.SimplePlayerView;
import com.zaltatro.shortvideo.media.base.api.FfprobeApi;
import com.zaltatro.shortvideo.media.base.ffmpeg.process.MediaInfo;
import com.zaltatro.sveditimpl.R;

import app.ui4.ButtonBackgrounds;

import selection.MaterialViewModel;
import selection.SelectionManager;

import material.MaterialFilterChain;
import material.PickerOptions;

import media.filter.VideoSupportFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SimplePreviewAdapter extends PagerAdapter {
    private Context context;
    /**
     * When false, the pixel limit is skipped and every video is marked as supporting edit.
     */
    private boolean editable = true;
    private List<MaterialItem> items = new ArrayList();

    public List<MaterialItem> getItems() {
        return items;
    }

    public SimplePreviewAdapter(Context context, List<MaterialItem> mediaList) {
        this.context = context;
        if (mediaList != null) {
            setItems(mediaList);
        }
    }

    public MaterialItem getItem(int position) {
        return this.items.get(position);
    }

    public String getTag(int position) {
        return View.class.getName() + position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setItems(List<MaterialItem> list) {
        // The identity check keeps clear() from emptying the caller's list when the adapter's own
        // list is passed back in.
        if (this.items == list) {
            return;
        }
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
    }

    public void setEditable(boolean value) {
        this.editable = value;
    }

    @Override
    public int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        final MaterialItem item = getItem(position);
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sv_album_squaure_preview_item, viewGroup, false);
        ImageView imageView = rootView.findViewById(R.id.sv_pick_album_square_preview_cover);
        SimplePlayerView videoView = rootView.findViewById(R.id.custom_video_view);
        int visibility = item.isVideo() ? 0 : 8;
        videoView.setVisibility(visibility);
        final MaterialViewModel viewModel = SelectionManager.getInstance().getViewModel();
        // The selection state is a snapshot taken when the page is built; the listener below acts
        // on it.
        final boolean isItemSelected = viewModel != null && viewModel.isSelected(item);
        videoView.selectView.setText(isItemSelected ? "删除" : "选择");
        videoView.selectView.setBackground(ButtonBackgrounds.createGradientBackground(context));
        videoView.selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action code is sent before the filter check, so it is reported even if
                // adding is then rejected.
                PickerOptions.getInstance().notifyAction(isItemSelected ? 1004 : 1003, null);
                if (!isItemSelected && !MaterialFilterChain.passesFilters(context, item)) {
                    return;
                }
                if (viewModel != null && viewModel.confirmSelection(isItemSelected, item)) {
                    ((Activity) context).finish();
                }
            }
        });

        if (visibility == 0) {
            imageView.setVisibility(View.GONE);
            videoView.setTag(getTag(position));
            videoView.setDuration(item.getOriginDuration());
            // 判断视频是否可以用编辑器编辑
            boolean supportsEdit = false;
            // The item's stored width and height decide whether to probe at all; items over
            // VideoSupportFilter.maxPixels in editable mode skip the probe.
            if (!editable || item.getWidth() * item.getHeight() <= VideoSupportFilter.maxPixels) {
                MediaInfo mediaInfo = FfprobeApi.getMediaInfo(item.getPath());
                // This parses as (mediaInfo != null && isCompatible) || !editable, so non-editable
                // mode yields true even when the probe returns null.
                supportsEdit = mediaInfo != null && VideoSupportFilter.isCompatible(mediaInfo) || !editable;
                videoView.setSupportEdit(supportsEdit);
                if (mediaInfo != null && videoView.isEditable()) {
                    videoView.updateVideoLayout(mediaInfo.v_rotate, mediaInfo.width, mediaInfo.height);
                    videoView.setDataSource(item.getPath());
                }
            } else {
                // supportsEdit is still false on this path.
                videoView.setSupportEdit(supportsEdit);
            }
        } else {
            // Decodes the local file as a Bitmap into the cover image.
            Glide.with(this.context)
                    .load(new File(item.getPath()))
                    .asBitmap()
                    .into(imageView);
            imageView.setVisibility(View.VISIBLE);
        }
        viewGroup.addView(rootView);
        return rootView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
