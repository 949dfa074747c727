/*
 * Turns BI events from the web page (command 1120005) into StarlinkEvent traces. It copies the
 * page's customParams into the event and adds ffrom and search_id from the fragment arguments.
 * When PageStayTracker judges an event to be the detail page, the handler starts the exposure
 * tracker and records the item in three stores: the recent list, the practice queue and the
 * footprint store. The lifecycle overrides pass activity and fragment pause and resume to the
 * tracker, and onDestroy reports the exit.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.pulu_bi;

import android.os.BaseBundle;
import android.text.TextUtils;

import app.stats6.PageStayTracker;
import pulu.recent.RecentSelnozoManager;

import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.pulu.main.manager.PracticeFootprintManager;
import com.zaltatro.pulu.practicequeue.PracticeQueueHelper;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pulu 详情页 BI 埋点：命令 1120005 {@link #doBIReporting}；并管理详情页曝光时长。
 */
@WebBridgeSupport
public class PuluBiCmdHandler extends BaseJsBridgeHandler implements INoProguard {

    /**
     * One tracker per handler: begin receives customParams on each detail-page event, and the
     * lifecycle methods below drive it until onDestroy.
     */
    private final PageStayTracker mPuluDetailExposeDuraTracker = new PageStayTracker();

    public PuluBiCmdHandler(int what, String from, IKugouBaseWebCallback webCallback, DelegateFragment callbackFragment, WebBridgeManager.WebBridgeContext webBridgeContext) {
        super(what, from, webCallback, callbackFragment, webBridgeContext);
    }

    @WebCallCmd(cmdCode = 1120005)
    public String doBIReporting(String params) {
        // Any failure, such as params that are not JSON, is swallowed, so nothing is traced and an
        // empty string is still returned.
        try {
            // eventId - 上报事件ID,用于区分上报的是哪个事件 ;page_sn - 页面入口标识;ffrom - 表示该页面的上一页面标识
            JSONObject json = new JSONObject(params);
            // eventID is preferred, and eventId is read only when eventID is missing or empty.
            String eventId = json.optString("eventID");
            if (TextUtils.isEmpty(eventId)) {
                eventId = json.optString("eventId");
            }
            JSONObject jsonObject = json.optJSONObject("customParams");
            // Without customParams, nothing is traced and nothing is recorded.
            if (jsonObject == null) {
                return "";
            }
            String pageSn = jsonObject.optString("page_sn");
            String ffrom = jsonObject.optString("ffrom");
            final StarlinkEvent event = StarlinkEvent.create(eventId).setField("page_sn", pageSn);
            if (PageStayTracker.isOperaDetailPage(eventId, pageSn)) {
                mPuluDetailExposeDuraTracker.begin(jsonObject);
                handleRecentSelnozoRecord(json, jsonObject);
            }
            // Every non-empty key with a non-empty value is copied, so page_sn is written again
            // with the same value, and nested objects such as selnozo_data are copied as their
            // JSON text.
            for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                String key = it.next();
                if (!TextUtils.isEmpty(key)) {
                    String value = jsonObject.optString(key);
                    if (!TextUtils.isEmpty(value)) {
                        event.setField(key, value);
                    }
                }
            }

            // These fields are added only when the fragment has arguments. ffrom falls back to the
            // fragment's from page when the page sent none, and search_id is added only when it is
            // 0 or more (the default -1 means absent). Example: 7 becomes "7".
            BaseBundle bundle = mDelegateFragment.getArguments();
            if (bundle != null) {
                int searchId = bundle.getInt("search_id", -1);
                if (TextUtils.isEmpty(ffrom)) {
                    event.setField("ffrom", mDelegateFragment.getFromPageSN());
                }
                if (searchId >= 0) {
                    event.setField("search_id", searchId + "");
                }
            }
            StarlinkTrace.trace(event);
        } catch (Exception e) {
            // 上报失败时忽略
        }
        return "";
    }

    /**
     * 处理最近曲谱记录
     */
    private void handleRecentSelnozoRecord(JSONObject json, JSONObject jsonObject) {
        // Each store below needs the fragment's context, so without a fragment or a context
        // nothing is recorded.
        if (json == null || jsonObject == null || mDelegateFragment == null
                || mDelegateFragment.getContext() == null) {
            return;
        }
        JSONObject customParams = json.optJSONObject("customParams");
        if (customParams == null) {
            return;
        }
        JSONObject operData = customParams.optJSONObject("selnozo_data");
        JSONObject songInfo = customParams.optJSONObject("song_info");
        // Both must be JSON objects; if either is absent or of another type, nothing is written.
        if (operData == null || songInfo == null) {
            return;
        }
        // Records keyed by selnozo_id. Without it, none of the three stores is updated.
        String selnozoId = operData.optString("selnozo_id", "");
        if (TextUtils.isEmpty(selnozoId)) {
            return;
        }
        // One payload holding song_info and selnozo_info is shared by the recent list, the practice
        // queue and the footprint removal.
        JSONObject recordJSONObject = new JSONObject();
        try {
            // Example: the record string is {"song_info":{...},"selnozo_info":{...}}, with
            // selnozo_data stored under the name selnozo_info.
            recordJSONObject.put("song_info", songInfo);
            recordJSONObject.put("selnozo_info", operData);
        } catch (JSONException e) {
            DebugLog.logThrowableError(e);
            return;
        }
        RecentSelnozoManager.getInstance().addSelnozo(mDelegateFragment.getContext(), selnozoId, recordJSONObject.toString());

        // source stays null when the fragment has no arguments or no source entry, and it is
        // passed to the practice queue as it is.
        String source = null;
        BaseBundle bundle = mDelegateFragment.getArguments();
        if (bundle != null) {
            source = bundle.getString("source");
        }
        PracticeQueueHelper.addLocalFile(mDelegateFragment.getContext(), selnozoId, recordJSONObject.toString(), source);

        // The footprint removal runs after both additions and uses the same id and the same record
        // string.
        PracticeFootprintManager.getInstance().removeFootprint(mDelegateFragment.getContext(), selnozoId, recordJSONObject.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment is handed to the tracker for the exit report when the handler is destroyed.
        mPuluDetailExposeDuraTracker.reportExit(mDelegateFragment);
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        // Activity pause and resume map to the tracker's onStop and onStart, while fragment pause
        // and resume map to onPause and onResume.
        mPuluDetailExposeDuraTracker.onStop();
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        mPuluDetailExposeDuraTracker.onStart();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        mPuluDetailExposeDuraTracker.onPause();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        mPuluDetailExposeDuraTracker.onResume();
    }
}
