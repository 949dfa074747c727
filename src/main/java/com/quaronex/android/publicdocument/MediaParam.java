/*
 * Carries the settings for saving one media file to shared storage. These are column values for
 * the media provider, a relative path, and a content source: either a Bitmap with its compress
 * format and quality, or an InputStream. A subclass supplies getDirectory, and getContentUri maps
 * that directory name to a MediaStore collection URI. The generic Builder collects the settings,
 * writing most of them both into its own fields and into a ContentValues. The protected
 * constructor copies the fields but keeps that same ContentValues reference, so columns put on the
 * builder after building also appear in getValues.
 */
package com.quaronex.android.publicdocument;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class MediaParam {
    /**
     * 显示名称
     */
    protected String displayName = "";
    protected String mimeType;
    /**
     * 拍摄日期
     */
    protected int dateTaken;
    protected String artist;
    protected String description;
    protected int orientation;
    /**
     * 相对于保存目录的路径
     * 如Moives/test/1.mp4，需写为test/1.mp4
     */
    protected String relativePath = "";
    protected String album;
    protected String subtitle;

    protected int sizeLimit;
    protected long dateModified;
    protected long dateAdded;
    protected String title = "";
    protected int mediaKind;
    protected int storageType;
    /**
     * This is the builder's own ContentValues object, not a copy, so callers that add columns,
     * such as MediaSaver.getUri, copy it first.
     */
    protected ContentValues values;

    //bitmap 资源保存
    private Bitmap bitmap;
    private InputStream inputStream;
    private int quality;
    private Bitmap.CompressFormat compressFormat;
    private int width;
    private int height;

    protected MediaParam(Builder builder) {
        this.displayName = builder.displayName;
        this.relativePath = builder.relativePath;
        this.mimeType = builder.mimeType;
        this.dateTaken = builder.dateTaken;
        this.orientation = builder.orientation;
        this.artist = builder.artist;
        this.album = builder.album;
        this.subtitle = builder.subtitle;
        this.description = builder.description;
        this.sizeLimit = builder.sizeLimit;
        this.dateModified = builder.dateModified;
        this.dateAdded = builder.dateAdded;
        this.title = builder.title;
        this.mediaKind = builder.mediaKind;
        this.storageType = builder.storageType;
        width = builder.width;
        height = builder.height;
        bitmap = builder.bitmap;
        inputStream = builder.inputStream;
        this.compressFormat = builder.compressFormat;
        quality = builder.quality;
        values = builder.values;
    }

    /**
     * Maps a public directory name to a MediaStore collection. Download uses MediaStore.Downloads
     * from Android Q (API 29) on, and the generic external Files URI before it, since the
     * Downloads collection does not exist earlier. Pictures and DCIM share the images URI, and any
     * other name falls to the Files URI. A null name throws NullPointerException from the string
     * switch.
     */
    private Uri resolveContentUri(@PublicDocumentType String type) {
        switch (type) {
            case "Download":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    return MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                } else {
                    return MediaStore.Files.getContentUri("external");
                }
            case "Movies":
                return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            case "Music":
                return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            case "Pictures":
            case "DCIM":
                return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            default:
                return MediaStore.Files.getContentUri("external");

        }
    }

    public abstract String getDirectory();

    /**
     * The result depends on the subclass's directory name: for example, "Movies" gives the video
     * collection URI and "Music" gives the audio one.
     */
    public Uri getContentUri() {
        return resolveContentUri(getDirectory());
    }

    public ContentValues getValues() {
        return values;
    }


    public String getDisplayName() {
        return displayName;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public int getQuality() {
        return quality;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     * Self-typed builder: T is the concrete builder subclass, so the unchecked cast (T) this in
     * each setter lets chained calls keep returning that subclass.
     */
    public static abstract class Builder<T extends Builder<T, K>, K extends MediaParam> {

        /**
         * Accumulates the provider columns. setDisplayName, setMimeType and the three date setters
         * put into it as well as into their fields, while setRelativePath and setBitmapSource
         * change only fields. It is protected so subclass builders can add their own columns.
         */
        protected ContentValues values = new ContentValues();

        private String displayName;
        private String mimeType;
        private int dateTaken;
        private String artist;
        private String description;
        private int orientation;
        private String relativePath;
        private String album;
        private String subtitle;

        private int sizeLimit;
        private long dateModified;
        private long dateAdded;
        private String title;
        private int mediaKind;
        private int storageType;

        private int width;
        private int height;
        private Bitmap bitmap;
        private InputStream inputStream;
        private int quality;
        private Bitmap.CompressFormat compressFormat;

        public Builder() {

        }

        /**
         * Sets the bitmap as the content source, along with the format and quality later passed to
         * Bitmap.compress. Throws RuntimeException if an input stream was already set on this
         * builder.
         */
        public T setBitmapSource(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {

            if (inputStream != null) {
                throw new RuntimeException("do not allow two source,already have set sourceStream");
            }
            this.bitmap = bitmap;
            this.compressFormat = format;
            this.quality = quality;
            return (T) this;
        }

        /**
         * displayName setter
         *
         * @param displayName 要保存的文件名称
         * @return builder this
         */
        public T setDisplayName(String displayName) {
            values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, displayName);
            this.displayName = displayName;
            return (T) this;
        }

        public T setMimeType(String mimeType) {
            values.put(MediaStore.Files.FileColumns.MIME_TYPE, mimeType);
            this.mimeType = mimeType;
            return (T) this;
        }

        /**
         * 指定该文件应该出现在文件资源管理器中的子目录下，默认路径为Environment.DIRECTORY_XXX的属性目录下.
         */
        public T setRelativePath(String relativePath) {
            // Normalises a non-empty path to have no leading separator and a trailing one, so it
            // can sit straight between the directory and the file name. For example, "/test"
            // becomes "test/", and "test/a/" stays as it is. A null or empty path is stored
            // unchanged.
            if (!TextUtils.isEmpty(relativePath)) {
                if (relativePath.startsWith(File.separator)) {
                    relativePath = relativePath.replaceFirst(File.separator, "");
                }
                if (!relativePath.endsWith(File.separator)) {
                    relativePath = relativePath + File.separator;
                }
            }
            this.relativePath = relativePath;
            return (T) this;
        }


        public T setDateAdded(long dateAdded) {
            values.put(MediaStore.MediaColumns.DATE_ADDED, dateAdded);
            this.dateAdded = dateAdded;
            return (T) this;
        }

        public T setDateModified(long dateModified) {
            values.put(MediaStore.MediaColumns.DATE_MODIFIED, dateModified);
            this.dateModified = dateModified;
            return (T) this;
        }

        /**
         * Stored as an int, unlike the long added and modified dates.
         */
        public T setDateTaken(int dateTaken) {
            values.put(MediaStore.MediaColumns.DATE_TAKEN, dateTaken);
            this.dateTaken = dateTaken;
            return (T) this;
        }

    }

    /**
     * 用于标记媒体文件的保存类型，不同类型对应 ContentProvider保存的不同位置.
     */

    @Retention(RetentionPolicy.SOURCE)
    public @interface PublicDocumentType {
    }
}
