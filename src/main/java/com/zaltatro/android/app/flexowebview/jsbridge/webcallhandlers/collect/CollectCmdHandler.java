/*
 * Bridges the page to the collect and import sync services and to the mine tab. The page can start
 * a sync or an import, ask whether an item identified by opernid is collected, change that state,
 * and jump to a tab. Each command body returns "", and replies, where there are any, go to a
 * KgWebMobileCall JavaScript callback with {opernid, status}. Status queries made while
 * getSyncState() is not 2 wait in aflterSyncNotifyIds and are answered by the sync listener when a
 * sync finishes. That listener is added in the constructor and removed in onDestroy.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.collect;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.base.FragmentSnapshot;
import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.base.MainFragmentContainer;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.zaltatro.pulu.collect.manager.ICollectSyncListener;
import com.zaltatro.pulu.main.entrytab.MineDownloadFragment;
import com.zaltatro.pulu.main.entrytab.MineTabFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import app.collect.sync.CollectSyncManager;
import app.collect.sync.CollectToggler;
import app.collect.sync.ImportSyncListenerAdapter;
import app.collect.sync.ImportSyncManager;

import minetab.MineTabSwitchEvent;

import options.Options;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

@WebBridgeSupport
public class CollectCmdHandler extends BaseJsBridgeHandler implements INoProguard {

    /**
     * Answers every queued status query once a sync finishes, reporting isFileSynced for each id,
     * and then empties the queue. Nothing is sent when the queue is empty.
     */
    private final ICollectSyncListener mCollectSyncListener = new ImportSyncListenerAdapter() {

        @Override
        public void onSyncFinish() {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy0Arg(this, 16436840086538L).isSupported) {
                    return;
                }
            }
            super.onSyncFinish();
            if (aflterSyncNotifyIds.isEmpty()) {
                return;
            }
            for (String selnozoId : aflterSyncNotifyIds) {
                notifyCollectResult(selnozoId);
            }
            aflterSyncNotifyIds.clear();
        }
    };
    /**
     * Copy-on-write, so onSyncFinish can iterate over it while ids are being added without a
     * ConcurrentModificationException. Ids are kept in query order, and a repeated query adds the
     * id again, which produces one callback per query.
     */
    private final List<String> aflterSyncNotifyIds = new CopyOnWriteArrayList<>();

    public CollectCmdHandler(int cmdCode, String functionName, IKugouBaseWebCallback webCallback, DelegateFragment delegateFragment, WebBridgeManager.WebBridgeContext webBridgeContext) {
        super(cmdCode, functionName, webCallback, delegateFragment, webBridgeContext);
        CollectSyncManager.getInstance().addSyncListener(mCollectSyncListener);
    }

    /**
     * Sends {"opernid": id, "status": 1 or 0} to the named JavaScript function. The callback names
     * are fixed by the callers in this class, and a JSONException leaves only the keys already
     * set.
     */
    private void collectCallback(String callbackName, String selnozoId, boolean status) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy3Arg(callbackName, selnozoId, status, this, 16466904858121L).isSupported) {
                return;
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("opernid", selnozoId);
            json.put("status", status ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mWebCallback.loadUrl("javascript:" + callbackName + "(" + json.toString() + ")");
    }

    /**
     * The collected state is read from CollectSyncManager.isFileSynced at the moment of the call,
     * not cached.
     */
    private void notifyCollectResult(String selnozoId) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(selnozoId, this, 16475494792715L).isSupported) {
                return;
            }
        }
        collectCallback("KgWebMobileCall.collectSelnozoCallback", selnozoId, CollectSyncManager.getInstance().isFileSynced(selnozoId));
    }

    /**
     * Starts a collect sync without replying to the page. Its completion reaches queued status
     * queries through mCollectSyncListener.
     */
    @WebCallCmd(cmdCode = 1016)
    public String handleImport(String jsonContent) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(jsonContent, this, 16454019955726L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        CollectSyncManager.getInstance().startSync(getContext());
        return "";
    }

    @WebCallCmd(cmdCode = 1120001)
    public String handleImportTask(String jsonContent) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(jsonContent, this, 16479789760012L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        try {
            if (!TextUtils.isEmpty(jsonContent)) {
                JSONObject jsonObject = new JSONObject(jsonContent);
                JSONArray taskids = jsonObject.optJSONArray("taskids");
                JSONArray accountTaskids = jsonObject.optJSONArray("accountTaskids");
                List<Long> taskidList = new ArrayList<>();
                if (taskids != null) {
                    for (int i = 0; i < taskids.length(); i++) {
                        long taskId = taskids.optLong(i);
                        if (taskId > 0) {
                            taskidList.add(taskId);
                        }
                    }
                }
                List<Long> accountTaskidList = new ArrayList<>();
                if (accountTaskids != null) {
                    for (int i = 0; i < accountTaskids.length(); i++) {
                        long taskId = accountTaskids.optLong(i);
                        if (taskId > 0) {
                            accountTaskidList.add(taskId);
                        }
                    }
                }
                ImportSyncManager.getInstance().startImport(getContext(), accountTaskidList, taskidList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @WebCallCmd(cmdCode = 1120003)
    public String modifyCollectStatus(String jsonContent) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(jsonContent, this, 16462609890824L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        AbsBaseActivity context = mDelegateFragment.getContext();
        String selnozoId = "";
        int action = -1;
        try {
            JSONObject json = new JSONObject(jsonContent);
            selnozoId = json.optString("opernid");
            // action 1 means collect and 0 means uncollect; if the JSON cannot be parsed, selnozoId
            // stays empty and the method returns early.
            action = json.optInt("action");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(selnozoId)) {
            return "";
        }
        // Examples: an already synced id with action 1 gets status 1 back after 300 ms, while an
        // unsynced id with action 1 falls through to the toggle. A missing action key reads as 0
        // through optInt.
        if (CollectSyncManager.getInstance().isFileSynced(selnozoId) && action == 1) {
            final String collectId = selnozoId;
            ThreadUtils2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    collectCallback("KgWebMobileCall.changeCollectStatusCallback", collectId, true);
                }
            }, 300L);
            return "";
        } else if (!CollectSyncManager.getInstance().isFileSynced(selnozoId) && action == 0) {
            final String collectId = selnozoId;
            ThreadUtils2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    collectCallback("KgWebMobileCall.changeCollectStatusCallback", collectId, false);
                }
            }, 300L);
            return "";
        }
        final String collectId = selnozoId;
        CollectToggler.toggleCollect(context, selnozoId, new Action1<Pair<Boolean, String>>() {
            @Override
            public void call(Pair<Boolean, String> arg) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy1Arg(arg, this, 16441135053835L).isSupported) {
                        return;
                    }
                }
                boolean isCollected = CollectSyncManager.getInstance().isFileSynced(collectId);
                collectCallback("KgWebMobileCall.changeCollectStatusCallback", collectId, isCollected);
            }
        }, new Action1<Pair<Boolean, Throwable>>() {
            @Override
            public void call(Pair<Boolean, Throwable> arg) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy1Arg(arg, this, 16445430021132L).isSupported) {
                        return;
                    }
                }
                boolean isCollected = CollectSyncManager.getInstance().isFileSynced(collectId);
                collectCallback("KgWebMobileCall.changeCollectStatusCallback", collectId, isCollected);
            }
        });
        return "";
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 16449724988429L).isSupported) {
                return;
            }
        }
        super.onDestroy();
        // After removal, ids still queued in aflterSyncNotifyIds are never answered by this
        // handler.
        CollectSyncManager.getInstance().removeSyncListener(mCollectSyncListener);
    }

    @WebCallCmd(cmdCode = 1120009)
    public String openMineTab(String jsonContent) {
        int tabTye;
        int subTab;
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(jsonContent, this, 16458314923023L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        if (TextUtils.isEmpty(jsonContent)) {
            tabTye = 0;
            subTab = 2;
        } else {
            try {
                tabTye = 0;
                subTab = 2;
                int newSubTab = new JSONObject(jsonContent).optInt("tab", 0);
                if (newSubTab == 4) {
                    tabTye = 1;
                    subTab = 2;
                } else if (newSubTab == 2) {
                    tabTye = 2;
                    subTab = 2;
                } else if (newSubTab == 0) {
                    tabTye = 0;
                    subTab = 0;
                } else if (newSubTab == 1) {
                    tabTye = 0;
                    subTab = 2;
                } else if (newSubTab == 3) {
                    tabTye = 0;
                    subTab = 1;
                }
            } catch (Exception e) {
                DebugLog.logThrowableError(e);
                tabTye = 0;
                subTab = 2;
            }
        }
        // The web page's own fragment is finished first. Then the active host's fragments are
        // walked from the top down, and each one above the topmost MainFragmentContainer is marked
        // to finish when it resumes. The container and everything below it are left alone; if the
        // stack has no container, every fragment is marked.
        mDelegateFragment.finish();
        FragmentSnapshot snapshot = AgreementPageLauncher.getActiveHost();

        if (snapshot != null && snapshot.fragments != null && snapshot.fragments.length > 0) {
            for (int i = snapshot.fragments.length - 1; i >= 0; i--) {
                AbsFrameworkFragment fragment = snapshot.fragments[i];
                if (fragment instanceof MainFragmentContainer) {
                    break;
                }
                fragment.setFinishOnFragmentResume(true);
            }
        }
        // tabTye 2 opens MineDownloadFragment on the current fragment instead of switching tabs.
        // Both branches wait 500 ms on ThreadUtils2, so they act after the finish calls above.
        if (tabTye == 2) {
            ThreadUtils2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MineDownloadFragment.Companion.launch(AgreementPageLauncher.getCurrentFragment());
                }
            }, 500);

        } else {
            // The tab is set and the Options event posted right away; the MineTabSwitchEvent
            // carrying subTab follows 500 ms later.
            MineTabFragment.Companion.setCurrentTab(tabTye);
            EventBus.getDefault().post(new Options().setPriority(2).setSize(1));
            final MineTabSwitchEvent switchEvent = new MineTabSwitchEvent(tabTye, subTab);

            ThreadUtils2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(switchEvent);
                }
            }, 500);
        }
        return "";
    }

    @WebCallCmd(cmdCode = 1120004)
    public String queryCollectStatus(String jsonContent) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(jsonContent, this, 16471199825418L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        mDelegateFragment.getContext();
        String selnozoId = "";
        try {
            JSONObject json = new JSONObject(jsonContent);
            selnozoId = json.optString("opernid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(selnozoId)) {
            return "";
        }
        if (CollectSyncManager.getInstance().getSyncState() == 2) {
            notifyCollectResult(selnozoId);
            return "";
        }
        aflterSyncNotifyIds.add(selnozoId);
        if (CollectSyncManager.getInstance().getSyncState() == 3 || CollectSyncManager.getInstance().getSyncState() == 0) {
            CollectSyncManager.getInstance().startSync(mContext);
        }
        return "";
    }
}
