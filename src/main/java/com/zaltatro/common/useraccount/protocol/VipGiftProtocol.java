package com.zaltatro.common.useraccount.protocol;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.HttpClientFactory;
import app.net.response.JsonResponseHandler;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;

import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

import account.VipInfoResult;
import app.AppState;
import config3.ConfigManager2;
import net.BaseRequestPackage;
import user.EnvManager;

/**
 * Asks the VIP service for the VIP that the app's channel presents to a newly signed-in user
 * (CommonConfigKeys.channelPresentedVipUrl, with the channel code of channelPresentedVip). The server
 * decides; runs on the calling thread.
 */
public class VipGiftProtocol {

    /** The server's status ("1": granted) and message; null when there is no answer. */
    public VipInfoResult request() {
        Request request = new Request();
        JsonResponseHandler<Object> response = new JsonResponseHandler<Object>() { };
        try {
            HttpClientFactory.getInstance().execute(request, response);
            // No text gives null, which is distinct from a result with status "0".
            if (response.text == null) {
                return null;
            }
            JSONObject json = new JSONObject(response.text);
            // status is read as a string, "0" when missing. The message comes from "error".
            return new VipInfoResult(json.optString("status", "0"), json.optString("error"));
        } catch (Exception e) {
            DebugLog.reportError(e);
            return null;
        }
    }

    private static final class Request extends BaseRequestPackage {
        Request() {
            params = new Hashtable<>();
            // The user's id and token are read when the request is built, so build it only after
            // sign-in.
            params.put("userid", EnvManager.getUserId());
            params.put("token", EnvManager.getToken());
            params.put("appid", SystemUtils.getAppId());
            params.put("clientver", SystemUtils.getVersionCode(AppState.getContext()));
            params.put("mid", SystemUtils.getMid(AppState.getContext()));
            // The channel code is read from the config on every request.
            params.put("channel", ConfigManager2.getInstance().getString(CommonConfigKeys.channelPresentedVip));
        }

        @Override
        public String getUrl() {
            return ConfigManager2.getInstance().getString(CommonConfigKeys.channelPresentedVipUrl);
        }

        @Override
        public String getRequestMethod() {
            return "GET";
        }

        @Override
        public String getRequestModuleName() {
            return "vip_gift";
        }

        @Override
        public HttpEntity getEntity() {
            // A GET request sends no body.
            return null;
        }
    }
}
