package v4;

import android.app.Activity;

import com.zaltatro.android.gallery.callbacks.Filter;
import com.zaltatro.android.gallery.data.MediaItem;
import com.zaltatro.common.utils.ToastUtil;

import java.util.Collection;

import app.picker.MediaType;

/**
 * The picker filters made from the media types a caller asked for.
 */
public class SelectionFilters {

    /**
     * Lets through the pictures when the selection holds a picture type and the videos when it
     * holds a video type; anything else is refused with a tip.
     */
    public static Filter fromSelection(Collection<MediaType> selection) {
        boolean images = false;
        boolean videos = false;
        // A null or empty selection enables neither group, so every item is refused.
        if (selection != null) {
            for (MediaType type : selection) {
                // Any one type of a group is enough to enable that group.
                images |= MediaType.imageTypes().contains(type);
                videos |= MediaType.videoTypes().contains(type);
            }
        }
        // Copied into finals for the anonymous filter.
        final boolean acceptImages = images;
        final boolean acceptVideos = videos;
        return new Filter() {
            @Override
            public boolean accept(MediaItem mediaItem) {
                String mimeType = mediaItem.getMimeType();
                // A mime type that is neither picture nor video is refused even with both groups
                // enabled.
                return (acceptImages && MediaType.isImageMimeType(mimeType))
                        || (acceptVideos && MediaType.isVideoMimeType(mimeType));
            }

            @Override
            public void apply(Activity activity, MediaItem mediaItem) {
                ToastUtil.show(activity, "不支持选择该类型的文件");
            }
        };
    }
}
