package com.zaltatro.android.common.imagecrop;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;

/**
 * Builds the image lists that the picture screens read: the list of the image that a picked
 * content or file uri names, decoded through the content resolver.
 */
public final class ImageManager {

    private ImageManager() {
    }

    /**
     * The list holds the one image that uri names; maxCount bounds how many images it keeps
     * (a value below 1 keeps none).
     */
    public static IImageList createImageList(ContentResolver cr, Uri uri, int maxCount) {
        return new UriImageList(cr, uri, maxCount);
    }

    private static final class UriImageList implements IImageList {
        private UriImage image;

        UriImageList(ContentResolver cr, Uri uri, int maxCount) {
            // A null uri or a maxCount below 1 leaves the list empty; any higher maxCount still
            // holds just one image.
            if (uri != null && maxCount > 0) {
                image = new UriImage(cr, uri);
            }
        }

        @Override
        public IImage getImage(int index) {
            // Only index 0 exists; any other index, or an empty list, gives null.
            return index == 0 ? image : null;
        }

        @Override
        public IImage getImageByUri(Uri uri) {
            // Matches by Uri equality, so the same picture named by another uri does not match.
            return image != null && image.uri.equals(uri) ? image : null;
        }

        @Override
        public int getCount() {
            return image == null ? 0 : 1;
        }

        @Override
        public void close() {
            image = null;
        }
    }

    private static final class UriImage implements IImage {
        private final ContentResolver cr;
        private final Uri uri;

        UriImage(ContentResolver cr, Uri uri) {
            this.cr = cr;
            this.uri = uri;
        }

        @Override
        public Bitmap getBitmap(boolean bForceRecreate) {
            // Each call decodes the full picture again from the resolver.
            return decode(1);
        }

        @Override
        public long getId() {
            try {
                // A numeric last segment, as in a media store content uri, is the id; anything
                // else gives -1.
                return Long.parseLong(uri.getLastPathSegment());
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        /** Decodes at the smallest power-of-two sample that fits width by height; the flags keep the image whole. */
        @Override
        public Bitmap getScaledBitmap(int width, int height, boolean cropNeeded, boolean maintainRatio) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the size, without allocating pixels.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = cr.openInputStream(uri)) {
                if (in == null) {
                    return null;
                }
                BitmapFactory.decodeStream(in, null, bounds);
            } catch (Exception e) {
                return null;
            }
            int sample = 1;
            // Doubles until both sides fit. E.g. 4000x3000 into 1000x1000: 2 gives 2000x1500, 4
            // gives 1000x750, so 4.
            while (bounds.outWidth / sample > width || bounds.outHeight / sample > height) {
                sample *= 2;
            }
            return decode(sample);
        }

        @Override
        public String getPath() {
            // A file uri already holds the path; other uris ask the resolver for the DATA column.
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
            try (Cursor cursor = cr.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // The first row's DATA column; null when the query finds no row or fails.
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                return null;
            }
            return null;
        }

        @Override
        public Bitmap getThumbnail(int width, int height) {
            // Thumbnails use the same power-of-two sampling as getScaledBitmap.
            return getScaledBitmap(width, height, true, true);
        }

        @Override
        public String getTitle() {
            return uri.getLastPathSegment();
        }

        private Bitmap decode(int sample) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = cr.openInputStream(uri)) {
                return in == null ? null : BitmapFactory.decodeStream(in, null, options);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
