/*
 * Adds one file to the current collect list, or removes it, depending on whether
 * CollectSyncManager already reports it as synced. toggleCollect first refuses the request when
 * there is no network, no login, or the sync state is not ready, and reports each refusal through
 * notifyFailure. Otherwise it shows a progress dialog and calls deleteFilesAsync or addFiles with
 * a one-element list. The asynchronous callbacks dismiss the dialog, show a toast and call
 * onSuccess or onFailure. The add path also records APM data under PULU_APM_COLLECT_SUCS.
 */
package app.collect.sync;

import androidx.core.util.Pair;

import app.misc.PracticeConfig;

import com.zaltatro.android.R;
import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.apm.ApmMgrDelegate;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import app.rating.CollectPreferences;
import rx.functions.Action1;
import sword.errors.DefaultMessageException;
import user.EnvManager;

/*
 * 切换收藏业务的状态的类
 * */
public class CollectToggler {

    /**
     * Reports an early refusal to onFailure, which may be null and is then skipped. The Boolean is
     * true when isFileSynced returns false for fileId, the same condition that would have sent
     * toggleCollect down the add branch.
     */
    private static void notifyFailure(String fileId, Action1<Pair<Boolean, Throwable>> onFailure, Throwable throwable) {
        // When the switch is set and the proxy reports the call as supported, the method returns
        // at once; most methods below open with this same guard.
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(fileId, onFailure, throwable, null, 40858024495624L).isSupported) {
            return;
        }
        if (onFailure == null) {
            return;
        }
        onFailure.call(Pair.create(!CollectSyncManager.getInstance().isFileSynced(fileId), throwable));
    }

    /**
     * Both callbacks may be null. The success Pair holds false after a removal or true after an
     * add, together with fileId. The failure Pair holds a Boolean and the cause.
     */
    public static void toggleCollect(final AbsBaseActivity context, final String fileId, final Action1<Pair<Boolean, String>> onSuccess, final Action1<Pair<Boolean, Throwable>> onFailure) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(context, fileId, onSuccess, onFailure, null, 40853729527823L).isSupported) {
            return;
        }
        // The checks run in a fixed order: network, then login, then sync state. A signed-out user
        // with no network therefore sees only the no-network toast.
        if (!NetworkUtils.checkNetworkAvailable(context)) {
            ToastUtil.showGlobal(context.getString(R.string.pulu_no_net));
            notifyFailure(fileId, onFailure, new IllegalStateException("Network unavailable"));
            return;
        }
        if (!EnvManager.isLoggedIn()) {
            // The login flow is opened, but the toggle is not repeated afterwards; the caller gets
            // the failure immediately.
            SystemUtils.startLogin(context);
            notifyFailure(fileId, onFailure, new IllegalStateException("User is not logged in"));
            return;
        }
        // Sync state 1 is refused outright. States 0 and 3 start a sync before refusing. Any other
        // value falls through to the toggle.
        if (CollectSyncManager.getInstance().getSyncState() == 1) {
            ToastUtil.showGlobal(context.getString(R.string.pulu_syncing_retry_later));
            notifyFailure(fileId, onFailure, new IllegalStateException("Favorites are syncing"));
            return;
        }
        if (CollectSyncManager.getInstance().getSyncState() == 3 || CollectSyncManager.getInstance().getSyncState() == 0) {
            CollectSyncManager.getInstance().startSync(context);
            ToastUtil.showGlobal(context.getString(R.string.pulu_syncing_retry_later));
            notifyFailure(fileId, onFailure, new IllegalStateException("Favorites are not ready"));
            return;
        }
        // Each of the four callbacks below dismisses this dialog once it is past its proxy guard.
        context.showProgressDialog(false);
        // listId is read once before branching, so the add and the delete both target the list
        // that is current at this moment.
        final long listId = CollectSyncManager.getInstance().getCurrentListId();
        if (CollectSyncManager.getInstance().isFileSynced(fileId)) {
            List<String> fileIds = new ArrayList<>();
            fileIds.add(fileId);
            CollectSyncManager.getInstance().deleteFilesAsync(context, listId, 0, fileIds, new Action1<List<String>>() {
                @Override
                public void call(List<String> strings) {
                    if (SwordSwitches.switches1 != null
                            && SwordProxy.proxy1Arg(strings, this, 40866614430218L).isSupported) {
                        return;
                    }
                    // A null or empty list of deleted ids counts as failure and is reported as
                    // false with a bare Exception.
                    if (strings == null || strings.isEmpty()) {
                        ToastUtil.show(context, context.getString(R.string.pulu_uncollecting_retry_later));
                        if (onFailure != null) {
                            onFailure.call(Pair.create(false, new Exception()));
                        }
                    } else {
                        ToastUtil.show(context, context.getString(R.string.pulu_uncollect_sucs));
                        if (onSuccess != null) {
                            onSuccess.call(Pair.create(false, fileId));
                        }
                    }
                    // Here the dialog is dismissed after the callbacks run, whereas the add path
                    // dismisses it first.
                    context.dismissProgressDialog();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    context.dismissProgressDialog();
                    ToastUtil.show(context, context.getString(R.string.pulu_uncollecting_retry_later));
                    if (onFailure != null) {
                        onFailure.call(Pair.create(false, throwable));
                    }
                }
            });
        } else {
            // markStart opens the measurement. Every outcome of addFiles below then sets its flag
            // and calls startPhase with the same -2L argument.
            ApmMgrDelegate.getInstance().markStart(ApmDataEnum.PULU_APM_COLLECT_SUCS, -2L);
            List<String> fileIds = new ArrayList<>();
            fileIds.add(fileId);
            CollectSyncManager.getInstance().addFiles(context, listId, fileIds, new Action1<List<String>>() {
                @Override
                public void call(List<String> strings) {
                    if (SwordSwitches.switches1 != null
                            && SwordProxy.proxy1Arg(strings, this, 40737765409292L).isSupported) {
                        return;
                    }
                    context.dismissProgressDialog();
                    // A null or empty result is a failure: the APM record gets para1 = 1, and
                    // onFailure receives false with a bare Exception.
                    if (strings == null || strings.isEmpty()) {
                        ApmMgrDelegate.getInstance().setFlag(ApmDataEnum.PULU_APM_COLLECT_SUCS, false);
                        ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_COLLECT_SUCS, "para1", "1");
                        ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_COLLECT_SUCS, -2L);
                        ToastUtil.show(context, context.getString(R.string.pulu_collecting_retry_later));
                        if (onFailure != null) {
                            onFailure.call(Pair.create(false, new Exception()));
                        }
                    } else {
                        ApmMgrDelegate.getInstance().setFlag(ApmDataEnum.PULU_APM_COLLECT_SUCS, true);
                        ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_COLLECT_SUCS, -2L);
                        ToastUtil.show(context, context.getString(R.string.pulu_collect_mine_sucs));
                        if (onSuccess != null) {
                            onSuccess.call(Pair.create(true, fileId));
                        }
                        // Only a successful add lets the rating prompt skip its usage time.
                        CollectPreferences.getInstance().setForceShow(true);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    context.dismissProgressDialog();
                    // A DefaultMessageException replaces the generic retry toast with
                    // PracticeConfig.tooManyMessage().
                    if (throwable instanceof DefaultMessageException) {
                        ToastUtil.show(context, PracticeConfig.tooManyMessage());
                    } else {
                        ToastUtil.show(context, context.getString(R.string.pulu_collecting_retry_later));
                    }
                    // Unlike the empty-result case, this failure passes true as the Boolean. The
                    // APM record gets para1 = 2, plus the throwable's message under fs.
                    if (onFailure != null) {
                        onFailure.call(Pair.create(true, throwable));
                    }
                    ApmMgrDelegate.getInstance().setFlag(ApmDataEnum.PULU_APM_COLLECT_SUCS, false);
                    ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_COLLECT_SUCS, "para1", "2");
                    ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_COLLECT_SUCS, "fs", throwable.getMessage());
                    ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_COLLECT_SUCS, -2L);
                }
            });
        }
    }
}
