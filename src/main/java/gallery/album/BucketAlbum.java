/*
 * Album for one storage bucket, whose items are loaded through AlbumBase.loadItems with a
 * selection built from the bucket name. createSelection reads the picker mode when the album is
 * constructed: modes 3 and 5 give a mixed image-and-video selection, modes 1 and 2 a single-type
 * one, and any other mode throws. Both selections match the bucket by display name, except that
 * outside scoped storage a bucket named "/" is matched on RELATIVE_PATH, and both skip files of
 * size 0.
 */
package gallery.album;

import android.provider.MediaStore;

import app.picker.PickerOptions;
import storage.StorageUtil;
import com.zaltatro.android.gallery.data.ProviderSelection;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BucketAlbum extends AlbumBase {

    public BucketAlbum(String name, int count, String coverPath) {
        super(name, count, coverPath);
    }

    /**
     * Called from the AlbumBase constructor, where name is already set; the mode is read once, so
     * the album keeps this selection even if the mode changes later.
     */
    @Override
    public ProviderSelection createSelection() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213816357010462L);
            if (proxyResult.isSupported) {
                return (ProviderSelection) proxyResult.result;
            }
        }
        final int mode = PickerOptions.getInstance().getMode();
        // 3和5为混合模式，1为仅图片，2为仅视频
        if (mode == 3 || mode == 5) {
            return new BucketMixedSelection(name);
        } else if (mode == 1 || mode == 2) {
            return new BucketSelection(name, mode);
        }
        // Reached for any mode other than 1, 2, 3 or 5, which makes constructing the album fail.
        throw new IllegalArgumentException("nor mix or only_image or only_video");
    }

    /**
     * Single-type selection: one media_type placeholder plus one bucket placeholder, filled in
     * that order by getSelectionArgs.
     */
    private static class BucketSelection implements ProviderSelection {
        private String bucketName;

        /**
         * Column the bucket name is compared against; the constructor may swap it to
         * RELATIVE_PATH.
         */
        private String column = MediaStore.MediaColumns.BUCKET_DISPLAY_NAME;
        private final int mode;

        public BucketSelection(String bucketName, int mode) {
            this.bucketName = bucketName;
            this.mode = mode;
            // 非分区存储时，名为"/"的目录按relative_path匹配
            if ("/".equals(bucketName) && !StorageUtil.isScopedStorage()) {
                column = MediaStore.MediaColumns.RELATIVE_PATH;
            }
        }

        @Override
        public String[] getProjection() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213803472108571L);
                if (proxyResult.isSupported) {
                    return (String[]) proxyResult.result;
                }
            }
            // Shared AlbumBase columns, so loadItems finds every column it reads.
            return projection;
        }

        @Override
        public String[] getSelectionArgs() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213812062043165L);
                if (proxyResult.isSupported) {
                    return (String[]) proxyResult.result;
                }
            }
            // Args follow placeholder order in getSelection: media type first, bucket name second.
            // Example: mode 2 and bucket Camera give the video type as a string, then "Camera".
            switch (mode) {
                case 1:
                    return new String[]{
                            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                            bucketName
                    };
                case 2:
                    return new String[]{
                            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
                            bucketName
                    };
            }
            // Other modes throw, matching createSelection, which builds this class only for modes
            // 1 and 2.
            throw new IllegalArgumentException("not ONLY_IMAGE or ONLY_VIDEO");
        }

        @Override
        public String getSelection() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213807767075868L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // Example: for bucket Camera outside the "/" case this reads media_type=? AND
            // bucket_display_name=? AND _size>0.
            return MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND "
                    + column + "=?"
                    + " AND "
                    + MediaStore.MediaColumns.SIZE + ">0";
        }
    }

    /**
     * Mixed selection for modes 3 and 5: two media_type placeholders joined by OR, then the bucket
     * placeholder.
     */
    private static class BucketMixedSelection implements ProviderSelection {
        private String bucketName;

        private String column = MediaStore.MediaColumns.BUCKET_DISPLAY_NAME;

        public BucketMixedSelection(String bucketName) {
            this.bucketName = bucketName;

            // Same "/" rule as BucketSelection, for the same relative-path naming in
            // AlbumManager.loadAlbums.
            if ("/".equals(bucketName) && !StorageUtil.isScopedStorage()) {
                column = MediaStore.MediaColumns.RELATIVE_PATH;
            }
        }

        @Override
        public String[] getProjection() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213790587206680L);
                if (proxyResult.isSupported) {
                    return (String[]) proxyResult.result;
                }
            }
            return projection;
        }

        @Override
        public String[] getSelectionArgs() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213799177141274L);
                if (proxyResult.isSupported) {
                    return (String[]) proxyResult.result;
                }
            }
            // Image type, video type and bucket name, matching the three placeholders of
            // getSelection in order.
            return new String[]{
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
                    bucketName
            };
        }

        @Override
        public String getSelection() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213794882173977L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // The parentheses keep the OR inside them; without them AND would bind tighter and
            // every image in any bucket would match.
            return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + ") AND "
                    + column + "=?"
                    + " AND "
                    + MediaStore.MediaColumns.SIZE + ">0";
        }
    }
}
