package launch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.obririo.ObriRioViewManager;

/**
 * Hands the main screen's intents on: one that came through a deep link from another app
 * ("deeplink_uri" with its "deeplink_content") shows the bar that leads back to that app.
 */
public class DeepLinkDispatcher {

    private DeepLinkDispatcher() {
    }

    /**
     * @param launch true for the intent that started the screen, false for a later one
     */
    public static void dispatch(Activity activity, boolean launch, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }
        Uri deeplink = intent.getParcelableExtra("deeplink_uri");
        String content = intent.getStringExtra("deeplink_content");
        if (deeplink != null && !TextUtils.isEmpty(content)) {
            ObriRioViewManager.getInstance().show(activity, deeplink, content);
        }
    }
}
