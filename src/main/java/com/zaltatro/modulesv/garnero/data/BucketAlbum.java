/*
 * Limits an album to one bucket, matched by its display name, with a query shape that follows the
 * picker's selection mode. createSelection is called from the AlbumLoader constructor once
 * albumName is set. It picks a mixed selection for mode 3 and a single-type one for modes 1 and 2,
 * and rejects any other mode with an exception.
 */
package com.zaltatro.modulesv.garnero.data;

import material.PickerOptions;

public class BucketAlbum extends AlbumLoader {

    public BucketAlbum(String name, int count, String coverPath) {
        super(name, count, coverPath);
    }

    @Override
    protected ProviderSelection createSelection() {
        ProviderSelection albumSelection;
        int selectionMode = PickerOptions.getInstance().getSelectionMode();
        if (selectionMode == 3) {
            albumSelection = new BucketMixSelection(albumName);
        } else if (selectionMode == 1 || selectionMode == 2) {
            albumSelection = new BucketMediaSelection(albumName, selectionMode);
        } else {
            throw new IllegalArgumentException("nor mix or only_image or only_video");
        }
        return albumSelection;
    }

    /**
     * Binds the media_type placeholder to 1 (images) for mode 1 or to 3 (videos) for mode 2, the
     * MediaStore file type codes.
     */
    private static class BucketMediaSelection implements ProviderSelection {
        private final String bucketName;
        private final int mode;

        public BucketMediaSelection(String bucketName, int mode) {
            this.bucketName = bucketName;
            this.mode = mode;
        }

        @Override
        public String[] getSelectedPaths() {
            return PROJECTION_COLUMNS;
        }

        @Override
        public String[] getSelectedNames() {
            // Argument order must match the placeholders in getSelectionTitle: the type first,
            // then the bucket name.
            if (mode == 1) {
                return new String[]{String.valueOf(1), bucketName};
            } else if (mode == 2) {
                return new String[]{String.valueOf(3), bucketName};
            } else {
                throw new IllegalArgumentException("not ONLY_IMAGE or ONLY_VIDEO");
            }
        }

        @Override
        public String getSelectionTitle() {
            return "media_type=? AND bucket_display_name=? AND _size>0";
        }
    }

    /**
     * Matches both images and videos in the bucket: the arguments 1, 3 and the bucket name fill
     * the three placeholders in that order.
     */
    private static class BucketMixSelection implements ProviderSelection {
        private final String bucketName;

        public BucketMixSelection(String bucketName) {
            this.bucketName = bucketName;
        }

        @Override
        public String[] getSelectedPaths() {
            return PROJECTION_COLUMNS;
        }

        @Override
        public String[] getSelectedNames() {
            return new String[]{String.valueOf(1), String.valueOf(3), bucketName};
        }

        @Override
        public String getSelectionTitle() {
            return "(media_type=? OR media_type=?) AND bucket_display_name=? AND _size>0";
        }
    }
}
