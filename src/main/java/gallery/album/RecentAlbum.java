/*
 * Album holding the newest media across all buckets, which AlbumManager places at the head of its
 * list. Its constructor picks a display name from the picker mode, and createSelection picks a
 * query for that mode: a mixed image-and-video selection for modes 3 and 5, a single-type one for
 * modes 1 and 2. Neither selection filters by bucket, so AlbumBase.loadItems pages through every
 * non-empty matching file, newest modified first.
 */
package gallery.album;

import android.provider.MediaStore;

import app.picker.PickerOptions;
import com.zaltatro.android.gallery.data.ProviderSelection;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RecentAlbum extends AlbumBase {

    public RecentAlbum(int count, String coverPath) {
        // name is null while super runs, since this class sets it only afterwards; createSelection
        // runs inside super and does not read name.
        super(null, count, coverPath);
        // 3和5为混合模式，1为仅图片，2为仅视频
        switch (PickerOptions.getInstance().getMode()) {
            case 3:
            case 5:
                name = "最近的照片和视频";
                break;
            case 1:
                name = "最近图片";
                break;
            case 2:
                name = "最近视频";
                break;
            default:
                name = "最近";
                break;
        }
    }

    /**
     * Reads the mode itself instead of reusing the constructor's switch, because it runs inside
     * super before that switch.
     */
    @Override
    public ProviderSelection createSelection() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213846421782045L);
            if (proxyResult.isSupported) {
                return (ProviderSelection) proxyResult.result;
            }
        }
        final int mode = PickerOptions.getInstance().getMode();
        if (mode == 3 || mode == 5) {
            return new RecentMixedSelection();
        } else if (mode == 1 || mode == 2) {
            return new RecentSelection(mode);
        }
        // Any mode other than 1, 2, 3 or 5 throws, so the album cannot be constructed in that
        // mode.
        throw new IllegalArgumentException("nor mix, only_iamge, only_video");
    }

    /**
     * Single-type selection over the whole collection: one media_type placeholder plus the size
     * filter.
     */
    private static class RecentSelection implements ProviderSelection {
        private final int mode;

        public RecentSelection(int mode) {
            this.mode = mode;
        }

        @Override
        public String[] getProjection() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213833536880154L);
                if (proxyResult.isSupported) {
                    return (String[]) proxyResult.result;
                }
            }
            // Shared AlbumBase columns that loadItems reads by name.
            return projection;
        }

        @Override
        public String[] getSelectionArgs() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213842126814748L);
                if (proxyResult.isSupported) {
                    return (String[]) proxyResult.result;
                }
            }
            String arg;
            if (mode == 1) {
                arg = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            } else if (mode == 2) {
                arg = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
            } else {
                // Only modes 1 and 2 map to a media type; anything else throws when the args are
                // requested.
                throw new IllegalArgumentException("selection mode either ONLY_IMAGE or ONLY_VIDEO");
            }

            return new String[]{
                    arg
            };
        }

        @Override
        public String getSelection() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213837831847451L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // Example: mode 1 queries media_type=? AND _size>0 with the image type as its one
            // argument, so zero-byte files are left out.
            return MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND "
                    + MediaStore.MediaColumns.SIZE + ">0";
        }
    }

    /**
     * Mixed selection for modes 3 and 5, with no bucket filter.
     */
    private static class RecentMixedSelection implements ProviderSelection {
        @Override
        public String[] getProjection() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213820651977759L);
                if (proxyResult.isSupported) {
                    return (String[]) proxyResult.result;
                }
            }
            return projection;
        }

        @Override
        public String[] getSelectionArgs() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213829241912857L);
                if (proxyResult.isSupported) {
                    return (String[]) proxyResult.result;
                }
            }
            // Fill the two media_type placeholders of getSelection in order: image, then video.
            return new String[]{
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
            };
        }

        @Override
        public String getSelection() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213824946945560L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // Parentheses keep the OR grouped so the size filter applies to both types.
            return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " OR "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + ")"
                    + " AND "
                    + MediaStore.MediaColumns.SIZE + ">0";
        }
    }
}
