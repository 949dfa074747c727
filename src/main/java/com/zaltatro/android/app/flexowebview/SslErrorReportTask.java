/*
 * Reports an SSL error on a web page as a statistics event. The constructor only keeps the error
 * JSON text. assembleKeyValueList then fills the inherited key-value list, first with the fixed
 * fields of the WEB_SSL_ERROR event and then with values taken from that JSON.
 */
package com.zaltatro.android.app.flexowebview;

import android.content.Context;

import app.stats2.StatEvent;
import com.zaltatro.common.statistics.easytrace.task.AccountEasyTraceTask;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * web页加载ssl错误统计
 */

public class SslErrorReportTask extends AccountEasyTraceTask {

    /**
     * Raw JSON text, which is parsed only when assembleKeyValueList runs and not in the
     * constructor.
     */
    String errorJson;

    public SslErrorReportTask(Context context, String errorJson) {
        super(context);
        this.errorJson = errorJson;
    }

    @Override
    public void assembleKeyValueList() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 11154030233612L).isSupported) {
                return;
            }
        }
        // The event identity fields come from the WEB_SSL_ERROR constant and are added before
        // parsing, so they are present even when errorJson is malformed.
        mKeyValueList.addInt("a", StatEvent.WEB_SSL_ERROR.getErrorCode());
        mKeyValueList.addString("b", StatEvent.WEB_SSL_ERROR.getName());
        mKeyValueList.addString("r", StatEvent.WEB_SSL_ERROR.getFormat());
        mKeyValueList.addString("ft", StatEvent.WEB_SSL_ERROR.getShortName());
        try {
            // A missing key gives an empty string through optString; a parse failure is logged,
            // and none of the six values below is added.
            JSONObject jsonObject = new JSONObject(errorJson);
            mKeyValueList.addString("svar1", jsonObject.optString("primaryError"));
            mKeyValueList.addString("svar2", jsonObject.optString("userAgent"));
            mKeyValueList.addString("svar3", jsonObject.optString("url"));
            mKeyValueList.addString("svar6", jsonObject.optString("webUrl"));
            mKeyValueList.addString("svar5", jsonObject.optString("ignoreHttpsDate"));
            mKeyValueList.addString("ivar1", jsonObject.optString("sslUrl"));
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
    }

}
