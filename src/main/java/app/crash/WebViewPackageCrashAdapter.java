/*
 * Enriches reports of a RuntimeException, or any subclass, whose message names the
 * com.google.android.webview package. It appends the milliseconds since AppState.startTime and
 * touches DataCollectWebView so its class gets loaded. It then calls AssetManager's
 * getAssignedPackageIdentifiers by reflection and appends the names of the packages assigned to
 * the app's assets.
 */
package app.crash;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.SystemClock;
import android.util.SparseArray;

import com.zaltatro.common.datacollect.view.web.DataCollectWebView;
import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.adapter.crashedprocess.JCrashedProcessAdapter;

import java.lang.reflect.Method;

import app.AppState;

public class WebViewPackageCrashAdapter implements JCrashedProcessAdapter {

    @Override
    public void onJavaCrash(CrashBean bean, Thread thread, Throwable throwable, Context context) {
        if (throwable instanceof RuntimeException) {
            String strIdf = throwable.getMessage();
            if (strIdf != null && strIdf.contains("com.google.android.webview")) {
                // elapsedRealtime counts from boot, so the launch time is meaningful only if
                // startTime was read from the same clock.
                long now = SystemClock.elapsedRealtime();
                bean.appendMessage(" launchTime: "+(now- AppState.startTime));
                try {
                    if (false) {
                        throw new ClassNotFoundException();
                    }
                    // reading the static field forces DataCollectWebView to load
                    com.zaltatro.common.datacollect.view.web.DataCollectWebView dcw = null;
                    int x = dcw.hookHeight;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                try {
                    // If the reflective lookup or call fails, for example because the method is
                    // absent on a given Android version, the Throwable is caught and the detail is
                    // left unchanged.
                    Method getSetString = AssetManager.class.getMethod("getAssignedPackageIdentifiers");
                    SparseArray<String> array = (SparseArray<String>) getSetString.invoke(AppState.getContext().getAssets());
                    StringBuilder sb = new StringBuilder(" pkgIdf: ");
                    int size = array.size();
                    // Only the values are written, not the integer keys, each followed by a space,
                    // so three packages give " pkgIdf: a b c ".
                    for (int i = 0; i < size; i++) {
                        sb.append(array.valueAt(i)).append(" ");
                    }
                    bean.appendDetail(sb);
                } catch (Throwable e) {
                }
            }
        }
    }

}
