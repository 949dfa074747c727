package vd;

import android.text.TextUtils;

/**
 * Answers questions about the skin state from the shared skin store.
 */
public class SkinStateChecker {

    /** The skin path counts as moved once the shared store holds the name of the skin in use. */
    public static boolean isSkinPathUpdated() {
        return !TextUtils.isEmpty(SkinSettings.getInstance().getString("online_skin_name"));
    }

    /** The id of the custom skin in use, 0 when none is set. */
    public static int getCustomSkinId() {
        return SkinSettings.getInstance().getInt("custom_skin_id", 0);
    }
}
