/*
 * ViewPager adapter over its own copy of a MaterialItem list. Each page is inflated per item.
 * Images are loaded with Glide. Videos get a player view with a select/delete button tied to the
 * shared selection view model. Static helpers decide whether a video can be edited. supportsEdit
 * first checks codec, frame rate and pixel format, then applies pixel limits tiered by the device
 * decoder level. One tier also probes for hardware decoders through isVideoPlayable and
 * isHardwareDecodable.
 */
package material.preview;

import android.app.Activity;
import android.content.Context;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.modulesv.garnero.widget.BeatsVideoSimplePlayerView;
import com.zaltatro.shortvideo.media.base.api.FfprobeApi;
import com.zaltatro.shortvideo.media.base.ffmpeg.process.MediaInfo;
import com.zaltatro.sveditimpl.R;

import app.ui4.ButtonBackgrounds;

import selection.MaterialViewModel;
import selection.SelectionManager;

import material.MaterialFilterChain;
import material.PickerOptions;

import util.DecoderLevelProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MaterialPreviewAdapter extends PagerAdapter {
    // 最大编辑分辨率 4000x1690
    public static int MAX_IMAGE_PIXELS = 4000 * 1690;
    // 最大编辑分辨率 4000x4000
    public static int MAX_VIDEO_PIXELS_LOW = 4000 * 4000;
    // 最大编辑分辨率 7680x4320
    public static int MAX_VIDEO_PIXELS_HIGH = 7680 * 4320;

    private Context context;
    /**
     * setItems copies entries into this list, so later changes to the caller's list do not reach
     * the adapter.
     */
    private List<MaterialItem> items = new ArrayList();

    public MaterialPreviewAdapter(Context context, List<MaterialItem> list) {
        this.context = context;
        if (list != null) {
            setItems(list);
        }
    }

    /**
     * Defaults to true: a null url, a null context or a failing setDataSource all return true.
     * Only a video track for which no decoder is found turns the result false, and every video
     * track must pass.
     */
    public static boolean isVideoPlayable(Context context, String url) {
        boolean flag = true;
        if (url == null) {
            return true;
        }
        if (context == null) {
            return true;
        }
        MediaExtractor mediaExtractor;
        try {
            Uri uri = Uri.parse(url);
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(context, uri, null);
        } catch (Exception e) {
            return flag;
        }
        try {
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                MediaFormat mediaFormat = mediaExtractor.getTrackFormat(i);
                String mime = mediaFormat.getString("mime");
                if (mime != null && mime.startsWith("video/")) {
                    flag = flag && isHardwareDecodable(mediaFormat);
                }
            }
            mediaExtractor.release();
        } catch (Exception e) {
            // keep the result gathered so far
        }
        return flag;
    }
    private static final String[] UNSUPPORTED_MODEL_NAMES = new String[]{
            "PCRM00",
            "LE2110"
    };

    public  static boolean isHardwareDecodable(MediaFormat mediaFormat) {
        if (mediaFormat == null) {
            return false;
        }
        Boolean result;
        // MediaCodecList(0) lists the regular codecs; findDecoderForFormat gives null when none
        // can handle the format.
        String codec = new MediaCodecList(0).findDecoderForFormat(mediaFormat);
        if (codec != null && codec.length() > 0) {
            result = Boolean.TRUE;
        } else {
            result = Boolean.FALSE;
        }
        // Dolby Vision without a decoder is still accepted, except on the listed models.
        if (!result) {
            String model = Build.MODEL;
            String mime = mediaFormat.getString("mime");
            if (mime.equals("video/dolby-vision") && !unsupportedModelList.contains(model)) {
                result = Boolean.TRUE;
            }
        }
        return result;
    }
    /**
     * This must stay after UNSUPPORTED_MODEL_NAMES, because static initialisers run in textual
     * order and would otherwise read a null array.
     */
    private static final List<String> unsupportedModelList = Arrays.asList(UNSUPPORTED_MODEL_NAMES);

    /**
     * The base gate needs an h264, hevc or h265 codec (case-insensitive), a frame rate of at most
     * 65, a non-null major_brand and pix_fmt, and a pix_fmt not starting with yuv422p. A null
     * mediaInfo returns false.
     */
    public static boolean supportsEdit(String url, MediaInfo mediaInfo) {
        boolean pass;
        boolean result;
        boolean flag;
        if (mediaInfo == null) {
            return false;
        }
        boolean pass2 = false;
        if (("h264".equalsIgnoreCase(mediaInfo.v_codec_name) || "hevc".equalsIgnoreCase(mediaInfo.v_codec_name) || "h265".equalsIgnoreCase(mediaInfo.v_codec_name)) && mediaInfo.frame_rate <= 65.0f && mediaInfo.major_brand != null && mediaInfo.pix_fmt != null && !mediaInfo.pix_fmt.startsWith("yuv422p")) {
            pass = true;
        } else {
            pass = false;
        }
        if (!pass) {
            return pass;
        }
        int devLevel = DecoderLevelProvider.getLevel(SvEnvInnerManager.getInstance().getContext());
        // The lowest tier allows up to and including 6,760,000 pixels and rejects qt brands and
        // 10-bit yuv420p10le; e.g. 1920×1080 = 2,073,600 passes, 3840×2160 = 8,294,400 fails.
        if (devLevel < 1) {
            // 最多4000*1690
            if (pass && mediaInfo.width * mediaInfo.height <= MAX_IMAGE_PIXELS && mediaInfo.major_brand != null && !mediaInfo.major_brand.startsWith("qt") && mediaInfo.pix_fmt != null && !mediaInfo.pix_fmt.startsWith("yuv420p10le")) {
                pass2 = true;
            }
            return pass2;
        } else if (devLevel < 2) {
            // 最多4000*1690
            if (mediaInfo.width * mediaInfo.height < MAX_IMAGE_PIXELS && mediaInfo.pix_fmt != null && !mediaInfo.pix_fmt.startsWith("yuv420p10le")) {
                pass2 = true;
            }
            return pass2;
        } else if (devLevel < 3) {
            // 最多4000*4000
            if (mediaInfo.width * mediaInfo.height < MAX_VIDEO_PIXELS_LOW && isVideoPlayable(SvEnvInnerManager.getInstance().getContext(), url)) {
                flag = true;
            } else {
                flag = false;
            }
            return flag;
        } else {
            // 最多7680*4320
            if (mediaInfo.width * mediaInfo.height <= MAX_VIDEO_PIXELS_HIGH) {
                result = true;
            } else {
                result = false;
            }
            return result;
        }
    }


    public MaterialItem getItem(int position) {
        MaterialItem materialItem = this.items.get(position);
        return materialItem;
    }

    public String getTag(int position) {
        // Gives the View class name followed by the position, e.g. "android.view.View3" for
        // position 3, and is set as the page's video view tag.
        return View.class.getName() + position;
    }



    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    public void setItems(List<MaterialItem> list) {
        // Without this identity check, clear() would empty the caller's own list before addAll
        // copied it back. This method does not call notifyDataSetChanged.
        if (this.items == list) {
            return;
        }
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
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
        MaterialItem mItem = getItem(position);
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sv_beats_video_album_squaure_preview_item, viewGroup, false);
        ImageView imageView = rootView.findViewById(R.id.sv_pick_album_square_preview_cover);
        BeatsVideoSimplePlayerView videoView = rootView.findViewById(R.id.custom_video_view);
        // 0 and 8 are View.VISIBLE and View.GONE; this value also selects the video or image
        // branch below.
        int visibility = mItem.isVideo() ? 0 : 8;
        videoView.setVisibility(visibility);
        MaterialViewModel viewModel = SelectionManager.getInstance().getViewModel();
        // Selection state is captured once when the page is built; the click listener acts on this
        // snapshot, not on the current state.
        boolean isItemSelected = viewModel != null && viewModel.isSelected(mItem);
        videoView.selectText.setText(isItemSelected ? "删除" : "选择");
        videoView.selectText.setBackground(ButtonBackgrounds.createGradientBackground(context));

        videoView.selectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action code follows the snapshot and is sent before the filter check, so it
                // is reported even when the filter then rejects the item.
                PickerOptions.getInstance().notifyAction(isItemSelected ? 1004 : 1003, null);
                // Filters apply only when adding; removing an item skips them.
                if (!isItemSelected && !MaterialFilterChain.passesFilters(context, mItem)) {
                    return;
                }
                // A confirmed selection finishes the host, so context must be an Activity here or
                // the cast throws.
                if (viewModel != null && viewModel.confirmSelection(isItemSelected, mItem)) {
                    ((Activity) context).finish();
                }
            }
        });

        if (visibility == 0) {
            imageView.setVisibility(View.GONE);
            videoView.setTag(getTag(position));
            videoView.setDuration(mItem.getOriginDuration());
            // 判断视频是否可以用编辑器编辑
            MediaInfo mediaInfo = FfprobeApi.getMediaInfo(mItem.getPath());
            // A failed probe gives null, which marks the video not editable and skips setting a
            // data source.
            boolean supportsEdit = mediaInfo != null && supportsEdit(mItem.getPath(), mediaInfo);
            videoView.setSupportEdit(supportsEdit);
            // Sizing and the data source are applied only when the probe succeeded and the view
            // reports editable after setSupportEdit.
            if (mediaInfo != null && videoView.isEditable()) {
                videoView.adjustVideoSize(mediaInfo.v_rotate, mediaInfo.width, mediaInfo.height);
                videoView.setDataSource(mItem.getPath());
            }
        } else {
            Glide.with(this.context)
                    .load(new File(mItem.getPath()))
                    .W()
                    .into(imageView);
            imageView.setVisibility(View.VISIBLE);
        }
        // The inflated root is both added to the container and returned as the page key, which
        // isViewFromObject matches by identity and destroyItem removes.
        viewGroup.addView(rootView);
        return rootView;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
