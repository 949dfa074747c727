/*
 * Spans every bucket as the all-items album, filtered only by media type and a nonzero size. It
 * hands AlbumLoader a null name and sets a label for the selection mode after the super
 * constructor returns. createSelection runs before the label is set, which has no effect because
 * neither of its selections reads the name. Unlike BucketAlbum, an unknown mode falls back to the
 * mixed selection after a debug log instead of throwing.
 */
package com.zaltatro.modulesv.garnero.data;

import logging.Logger;

import material.PickerOptions;

public class RecentAlbum extends AlbumLoader{
    public RecentAlbum(int count, String coverPath) {
        super(null, count, coverPath);

        int selectionMode = PickerOptions.getInstance().getSelectionMode();
        // Mode 3 gets the all-photos label, mode 1 recent images and mode 2 recent videos; any
        // other mode gets the plain recent label.
        if (selectionMode == 3) {
            albumName = "所有照片";
        } else if (selectionMode == 1) {
            albumName = "最近图片";
        } else if (selectionMode == 2) {
            albumName = "最近视频";
        } else {
            albumName = "最近";
        }
    }

    @Override
    protected ProviderSelection createSelection() {
        ProviderSelection selection;
        int selectionMode = PickerOptions.getInstance().getSelectionMode();
        if (selectionMode == 3) {
            selection = new RecentMixSelection();
        } else if (selectionMode == 1 ||
                selectionMode == 2) {
            selection = new RecentSingleSelection(selectionMode);
        } else {
            Logger.debug( "generateSelection", "nor mix, only_iamge, only_video");
            selection = new RecentMixSelection();
        }
        return selection;
    }

    /**
     * Mode 2 binds type code 3 (videos) and mode 1 binds 1 (images); createSelection builds this
     * selection only for those two modes.
     */
    private static class RecentSingleSelection implements ProviderSelection {
        private final int mode;
        public RecentSingleSelection(int mode) {
            this.mode = mode;
        }

        @Override
        public String[] getSelectedPaths() {
            return PROJECTION_COLUMNS;
        }

        @Override
        public String[] getSelectedNames() {
            String name;
            if (mode == 2) {
                name = String.valueOf(3);
            } else if (mode == 1) {
                name = String.valueOf(1);
            } else {
                throw new IllegalArgumentException("selection mode either ONLY_IMAGE or ONLY_VIDEO");
            }

            return new String[]{name};
        }

        @Override
        public String getSelectionTitle() {
            return "media_type=? AND _size>0";
        }
    }

    /**
     * Matches images and videos alike, binding 1 and 3 to the two placeholders in order.
     */
    private static class RecentMixSelection implements ProviderSelection {
        public RecentMixSelection() {
        }

        @Override
        public String[] getSelectedPaths() {
            return PROJECTION_COLUMNS;
        }

        @Override
        public String[] getSelectedNames() {
            return new String[]{
                    String.valueOf(1),
                    String.valueOf(3)
            };
        }

        @Override
        public String getSelectionTitle() {
            return "(media_type=? OR media_type=?) AND _size>0";
        }
    }
}
