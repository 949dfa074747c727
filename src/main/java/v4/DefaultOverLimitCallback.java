package v4;

import android.app.Activity;

import com.zaltatro.android.gallery.callbacks.OverLimitCallback;
import com.zaltatro.common.utils.ToastUtil;

/**
 * Tells the user how many items may be picked when one more is chosen than the limit allows.
 */
public class DefaultOverLimitCallback implements OverLimitCallback {

    @Override
    public void onOverLimit(Activity activity, int limit) {
        // The toast names the limit it was given.
        ToastUtil.show(activity, "最多只能选择" + limit + "个");
    }

    @Override
    public void onOverLimitDismissed(Activity activity, int limit) {
        // Dismissing shows the same toast again.
        onOverLimit(activity, limit);
    }
}
