package avatar;

import android.text.TextUtils;

/**
 * Tells the app's own cartoon avatars (AvatarAdapter's list) apart from photos that users upload.
 */
public class AvatarUrlChecker {

    /** Whether url names one of the cartoon avatar files, whatever address it is served from. */
    public static boolean isCartoonAvatar(String url) {
        // Only the file name counts, so the same avatar matches from any host or path.
        String fileName = AvatarAdapter.getFileName(url);
        // A url without a file name is never a cartoon avatar.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        for (String name : AvatarAdapter.getFileNames()) {
            if (name.equals(fileName)) {
                return true;
            }
        }
        return false;
    }
}
