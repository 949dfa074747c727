/*
 * Parses a JSON registration reply from the inherited text into a ServerResponse, copying status,
 * error_code and data, and reading data again as a count when status is non-zero.
 */
package com.zaltatro.common.useraccount.protocol;

import android.text.TextUtils;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.net.response.JsonResponseHandler;
import account.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterResponse extends JsonResponseHandler<ServerResponse> {

    public RegisterResponse() {
        super();
    }

    @Override
    public void setResult(ServerResponse res) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(res, this, 92105575034892L).isSupported) {
            return;
        }
        // Empty or null text leaves res untouched. Because data is read both as a string and as an
        // int, a reply such as {"status":1,"data":"3"} gives hint "3" and count 3, while status 0
        // leaves count unchanged.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(text);
            res.status = json.optInt("status");
            res.flag = json.optInt("error_code");
            res.hint = json.optString("data");
            if (res.status == 0) {
                return;
            }
            res.count = json.optInt("data");

        } catch (JSONException e) {
            KGLog.reportError(e);
        }
    }
}
