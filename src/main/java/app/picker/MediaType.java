package app.picker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The media kinds that the image picker can offer, each with its MIME type and file extensions.
 * Pickers are given a set of them: the images, the others (videos) or both.
 */
public enum MediaType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp"),
    MPEG("video/mpeg", "mpeg", "mpg"),
    MP4("video/mp4", "mp4", "m4v"),
    QUICKTIME("video/quicktime", "mov"),
    THREEGPP("video/3gpp", "3gp", "3gpp"),
    MKV("video/x-matroska", "mkv"),
    WEBM("video/webm", "webm"),
    AVI("video/avi", "avi");

    private final String mimeType;
    private final String[] extensions;

    MediaType(String mimeType, String... extensions) {
        this.mimeType = mimeType;
        this.extensions = extensions;
    }

    public static Set<MediaType> imageTypes() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<MediaType> videoTypes() {
        return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, MKV, WEBM, AVI);
    }

    public static Set<MediaType> ofImage() {
        return imageTypes();
    }

    /** Everything but images: the videos. */
    public static Set<MediaType> ofOther() {
        return videoTypes();
    }

    public static Set<MediaType> defaultTypes() {
        return EnumSet.allOf(MediaType.class);
    }

    public static boolean isImageMimeType(String mimeType) {
        // This is a case-insensitive prefix test; null is never an image.
        return mimeType != null && mimeType.toLowerCase(Locale.ROOT).startsWith("image");
    }

    public static boolean isImage(String mimeType) {
        return isImageMimeType(mimeType);
    }

    public static boolean isVideoMimeType(String mimeType) {
        return mimeType != null && mimeType.toLowerCase(Locale.ROOT).startsWith("video");
    }

    /**
     * The types that a web page's accept list asks for: MIME types ("image/png"), wildcards
     * ("image/*", "video/*") or extensions (".jpg"). An empty or unreadable list gives the images.
     */
    public static List<MediaType> parseList(List<String> acceptTypes) {
        // EnumSet drops duplicates and iterates in declaration order, so the result follows the
        // enum and not the accept list: "video/mp4, image/png" gives [PNG, MP4].
        Set<MediaType> result = EnumSet.noneOf(MediaType.class);
        if (acceptTypes != null) {
            for (String accept : acceptTypes) {
                if (accept == null) {
                    continue;
                }
                // One entry may hold several types separated by commas, as in "image/png,.jpg".
                for (String item : accept.split(",")) {
                    // Locale.ROOT keeps matching independent of the device language.
                    addMatches(item.trim().toLowerCase(Locale.ROOT), result);
                }
            }
        }
        if (result.isEmpty()) {
            result.addAll(imageTypes());
        }
        return Collections.unmodifiableList(new ArrayList<>(result));
    }

    private static void addMatches(String accept, Set<MediaType> into) {
        if (accept.isEmpty()) {
            return;
        }
        if (accept.equals("*/*") || accept.equals("*")) {
            into.addAll(defaultTypes());
        } else if (accept.equals("image/*")) {
            into.addAll(imageTypes());
        } else if (accept.equals("video/*")) {
            into.addAll(videoTypes());
        } else {
            // Only a leading dot marks an extension: ".jpeg" matches JPEG, while a bare "jpeg"
            // matches nothing.
            String extension = accept.startsWith(".") ? accept.substring(1) : null;
            for (MediaType type : values()) {
                if (type.mimeType.equals(accept)) {
                    into.add(type);
                } else if (extension != null) {
                    for (String e : type.extensions) {
                        if (e.equals(extension)) {
                            into.add(type);
                        }
                    }
                }
            }
        }
    }
}
