package scan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.android.app.flexowebview.KGFlexoWebActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.pulu.massif.api.IScanContext;
import com.zaltatro.pulu.massif.api.IScanHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The scan handler that MassifFeature hands to the scan screen: the album button runs its picker
 * action, a scanned web link opens in the app's web page, and tips show as a toast.
 */
public class ScanHandlerImpl implements IScanHandler {

    @Override
    public void startScan(DelegateFragment fragment, Function0<Unit> backAction) {
        // Nothing is scanned here; this only runs the back action, when there is one.
        if (backAction != null) {
            backAction.invoke();
        }
    }

    @Override
    public boolean handleScan(IScanContext scanContext, String scanData) {
        DelegateFragment fragment = scanContext == null ? null : scanContext.getFragment();
        Context context = fragment == null ? null : fragment.getContext();
        // Whitespace at either end is trimmed, so a blank scan counts as empty.
        String url = scanData == null ? null : scanData.trim();
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        // Only http and https links are handled, in any letter case; any other text, or text with
        // no scheme, returns false.
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        Intent intent = new Intent(context, KGFlexoWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
        // The scan page closes after the web page is started.
        fragment.finish();
        return true;
    }

    @Override
    public void showTip(DelegateFragment fragment, String message) {
        if (fragment != null && fragment.getContext() != null && !TextUtils.isEmpty(message)) {
            ToastUtil.showToast(fragment.getContext(), message);
        }
    }
}
