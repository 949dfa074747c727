package launch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.obririo.ObriRioViewManager;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.utils.KGLog;

/**
 * Hands the main screen's intents on: one that came through a deep link from another app
 * ("deeplink_uri" with its "deeplink_content") shows the bar that leads back to that app; a page
 * that AgreementPageLauncher sent by intent ("fragment_act") opens in the page stack.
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
        // The bar needs both the link and its text; a link with an empty text shows nothing.
        if (deeplink != null && !TextUtils.isEmpty(content)) {
            ObriRioViewManager.getInstance().show(activity, deeplink, content);
        }
        // The page step runs whether or not a deep link was shown, so one intent can do both.
        String fragmentClass = intent.getStringExtra("fragment_class");
        // Only with a page stack alive, or the launcher would send the same intent again.
        if ("fragment_act".equals(intent.getAction()) && fragmentClass != null
                && AgreementPageLauncher.getCurrentDelegate() != null) {
            try {
                // A name that doesn't load as a Fragment subclass is reported and the page
                // skipped; the extras default to animated, not clear-top.
                AgreementPageLauncher.startFragmentWithAnim(Class.forName(fragmentClass).asSubclass(Fragment.class),
                        intent.getBundleExtra("fragment_bundle"), intent.getBooleanExtra("enable_anim", true),
                        intent.getBooleanExtra("is_clear_top", false));
            } catch (ClassNotFoundException | ClassCastException e) {
                KGLog.reportError(e);
            }
        }
    }
}
