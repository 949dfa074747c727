/*
 * Runs one update check at a time for an activity and acts on the reply. On an io thread,
 * checkUpdate takes a cached startup reply stored under "version_check" if one exists, or else
 * requests one through UpdateProtocol.fetchUpdate. Back on the main thread it clears the checking
 * flag and passes only successful status 1 replies to onUpdateResponse. That method compares
 * versions and either stores the reply in UpdateManager or shows the update dialog.
 */
package app.update;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zaltatro.android.update.UpdateManager;
import com.zaltatro.common.base.startup.BaseStartUpBean;
import com.zaltatro.common.base.startup.CommonStartUpManager;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;

import java.lang.ref.WeakReference;

import app.AppState;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;


public class ActivityUpdateChecker extends UpdateCheckBase {
    /**
     * Weak, so a pending check does not keep the activity from being collected.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Set when a check starts and cleared in both subscriber callbacks; a call made while it is
     * set returns at once.
     */
    private boolean checking;

    public ActivityUpdateChecker(@NonNull Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void checkUpdate() {
        if (DebugLog.isOpen) {
            DebugLog.logDebugWithPrefix("dev_update_window", "请求更新app版本   KGUpdateAutoCheck   checkUpdateImpl");
        }

        if (checking) return;

        checking = true;
        // just(null) emits one item only to start the chain; the map step ignores it.
        Observable.just(null)
                .observeOn(Schedulers.io())
                .map(new Func1<Object, UpdateResponse>() {
                    @Override
                    public UpdateResponse call(Object o) {
                        UpdateResponse updateResponse = null;
                        if (CommonStartUpManager.getInstance().getMaps().containsKey(
                                "version_check")) {
                            BaseStartUpBean baseStartUpBean =
                                    (BaseStartUpBean) CommonStartUpManager.getInstance().getMaps()
                                            .get("version_check");
                            // Removing the entry means the cached reply is used once; later checks
                            // go to the network.
                            CommonStartUpManager.getInstance().getMaps().remove("version_check");
                            updateResponse = new UpdateResponse();
                            UpdateProtocol.UpdateResponseParser responseParser =
                                    new UpdateProtocol.UpdateResponseParser();
                            // The cached body goes through the same parser as network replies, so
                            // both paths fill UpdateResponse alike.
                            responseParser.setContent(baseStartUpBean.getBody().getBytes());
                            responseParser.setResult(updateResponse);
                            DebugLog.logInfoWithTag("teststartup"
                                    , "KEY_VERSION response " + updateResponse.getStatus());
                        } else {
                            // Passing true sends type 1, the manual request type.
                            updateResponse = new UpdateProtocol(activityRef.get()).fetchUpdate(true);
                        }

                        // An int holds seconds up to 2,147,483,647, so the cast keeps the value
                        // while it stays below that bound.
                        if (null != updateResponse) {
                            // The server time, in seconds, is passed to an int setter.
                            updateResponse.setServerTime((int) (SystemUtils.getServerTime() / 1000));
                        }
                        return updateResponse;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UpdateResponse>() {
                    @Override
                    public void call(UpdateResponse response) {
                        checking = false;
                        DebugLog.logInfoWithTag("teststartup", "KEY_VERSION response fin " + response);
                        if (response != null && response.isSuccess()) {
                            // Only status 1 carries version data; replies with status 2 (success
                            // without data) or 0 end here with no action.
                            if (response.getStatus() == 1) {
                                onUpdateResponse(response);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        checking = false;
                        if (DebugLog.isOpen) {
                            DebugLog.logInfoWithTag("dev_update_window",
                                    Log.getStackTraceString(throwable));
                        }
                    }
                });
    }

    /**
     * Acts only when the server version exceeds the installed version code and content is
     * non-empty: installed 120 with server 121 proceeds, while equal versions do nothing.
     */
    protected void onUpdateResponse(UpdateResponse updateResponse) {
        final int apkVersion = SystemUtils.getVersionCode(AppState.getContext());
        final int serverSideVersion = updateResponse.getVersion();
        if (DebugLog.isOpen) {
            DebugLog.logDebugWithPrefix("dev_update_window", "onRequestSuccess ==> apkVersion:" + apkVersion + "  serverSideVersion:" + serverSideVersion);
        }
        if (serverSideVersion > apkVersion && !TextUtils.isEmpty(updateResponse.getContent())) {
            if (DebugLog.isOpen) {
                DebugLog.logInfoWithTag("dev_update_window", updateResponse.toString());
            }

            // An optional update with a non-zero pop page id is only stored in UpdateManager; a
            // forced update, or a page id of 0, shows the dialog right away.
            if (updateResponse.getPopPageId() != 0 && !updateResponse.isForceUpdate()) {
                UpdateManager.getInstance().setUpdateInfo(updateResponse);
            } else {
                UpdateManager.getInstance().showUpdateDialog(activityRef.get()
                        , updateResponse, false);
            }
        }

    }
}
