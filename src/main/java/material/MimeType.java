/*
 * Lists the supported media types, each pairing a MIME string with its file extensions, with
 * static helpers that group the constants and classify raw MIME strings; matches checks an item's
 * path extension first and its exact MIME string second.
 */
package material;

import androidx.collection.ArraySet;

import com.zaltatro.modulesv.garnero.data.MaterialItem;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg", toExtensionSet("jpg", "jpeg")),
    PNG("image/png", toExtensionSet("png")),
    GIF("image/gif", toExtensionSet("gif")),
    MP4("video/mp4", toExtensionSet("mp4", "m4v")),
    QUICKTIME("video/quicktime", toExtensionSet("mov"));
    private final String mimeType;

    private final Set<String> extensions;

    MimeType(String mimeType, Set<String> extensions) {
        this.mimeType = mimeType;
        this.extensions = extensions;
    }

    public static Set<MimeType> imageTypes() {
        return EnumSet.of(JPEG, PNG, GIF);
    }

    /**
     * Only MP4 is here; QUICKTIME belongs to neither this set nor imageTypes, only to allTypes.
     */
    public static Set<MimeType> videoTypes() {
        return EnumSet.of(MP4);
    }

    private static Set<String> toExtensionSet(String... extensions) {
        return new ArraySet<>(Arrays.asList(extensions));
    }

    public static boolean isGif(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        // toString yields the MIME string, so only exactly "image/gif" returns true.
        return mimeType.equals(GIF.toString());
    }

    public static boolean isImage(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        // A prefix test, so any image subtype counts, listed here or not.
        return mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        return mimeType.startsWith("video");
    }


    public static Set<MimeType> allTypes() {
        return EnumSet.allOf(MimeType.class);
    }

    public Set<String> getExtensions() {
        return extensions;
    }

    @Override
    public String toString() {
        return mimeType;
    }


    public boolean matches(MaterialItem item) {
        for (String extension : extensions) {
            String path = item.getPath();
            // Lowercasing lets "A.JPG" match "jpg"; the test has no leading dot, so only the
            // trailing letters are compared.
            path = path.toLowerCase();
            if (path.endsWith(extension)) {
                return true;
            }
        }
        // Reached only when no extension matched; then the item's MIME string must equal this
        // constant's exactly.
        if (!mimeType.equals(item.getMimeType())) {
            return false;
        }
        return true;
    }
}
