/*
 * Handles a whitelist config response. setResult ignores the bean it is passed and re-parses the
 * raw response text with Gson. The update applies only when the parsed bean is valid and its
 * gitver equals this build's git version, and nothing changes when the server marks the data as
 * the same. Otherwise the new sha is saved, the full JSON is broadcast under
 * WhiteListManager.updateAction, and the same JSON is cached in the key_crash_bin directory under
 * key_crash_cache.
 */
package crash;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.common.constant.KGIntent;
import storage2.FileCache2;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.crash.prot.ProtBean;
import com.zaltatro.crash.prot.ProtConfigStore;
import com.zaltatro.crash.prot.WhiteListManager;

import app.AppState;
import app.net.response.JsonResponseHandler;
import appinfo.AppInfo2;

import java.io.File;

public class CrashTreeResponse extends JsonResponseHandler<ProtBean> {

    @Override
    public void setResult(ProtBean protBean) {
        handleResponseJson(protBean, this.text);
    }

    public void handleResponseJson(ProtBean protBean, String json) {
        String tag = "CrashTreeResponse";
        KGLog.logDebugWithPrefix(tag, "getDataFromJson: " + json);
        try {
            ProtBean decode = new Gson().fromJson(json, ProtBean.class);
            // An empty or mismatched gitver drops the response without logging, so a config for
            // another build is never applied.
            if (decode != null && decode.valid() && !TextUtils.isEmpty(decode.getData().getGitver()) && decode.getData().getGitver().equals(AppInfo2.getGitVersion())) {
                if (decode.getData().isSame()) {
                    KGLog.logDebugWithPrefix(tag, "update white list   :no need update ");
                    return;
                }
                KGLog.logDebugWithPrefix(tag, "update white list   :crash report ");
                ProtConfigStore.saveShaFile(decode.getData().getSha());
                Intent intent = new KGIntent(WhiteListManager.updateAction);
                String crashDirPath = AppState.getContext().getFilesDir().getPath() + File.separator + "key_crash_bin";
                intent.putExtra(WhiteListManager.updatedWhitelistExtra, json);
                // A failed broadcast is only printed, so the cache write below still runs.
                try {
                    AppState.getContext().sendBroadcast(intent);
                    KGLog.logDebugWithPrefix(tag, "send broadcast:" + WhiteListManager.updateAction);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FileCache2.get(new File(crashDirPath)).put("key_crash_cache", json);
            }
        } catch (Exception e) {
            KGLog.logDebugWithPrefix(tag, "update white list from :crash report ,failed");
            KGLog.reportError(e);
        }
    }
}
