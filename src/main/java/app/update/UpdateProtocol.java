/*
 * Builds the signed update-check request and turns its JSON reply into an UpdateResponse.
 * fetchUpdate gathers app, device and user values into a Hashtable and reads the JSON tag body
 * from UpdateRequest.getEntity so the body feeds the signature. It then adds the signature,
 * attaches the map and runs the request through HttpClientFactory with an UpdateResponseParser.
 * The parser keeps the raw body from setContent and fills the target in setResult, so setContent
 * must come first; ActivityUpdateChecker makes the same two calls on a cached body. Each call
 * makes a fresh parser and response.
 */
package app.update;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.AppState;
import app.adapter.SignUtils;
import app.tag.TagPluginUtil;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.datacollect.RockBackModel;
import com.zaltatro.common.network.AbsHttpClient;
import com.zaltatro.common.network.NetResult;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.setting.operator.SettingPrefs;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.List;

import net.ConfigUrlRequest;
import net.rallaro.UnicomEnv;
import appinfo.AppInfo2;
import user.EnvManager;
import config3.ConfigManager2;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateProtocol {

    private boolean testMode=false;
    private Context context;

    public UpdateProtocol(Context context) {
        this.context = context;
    }

    // 用户类型映射为请求参数 viptype
    private int getVipType(){
        int type = EnvManager.getUserType();
        switch (type){
            case 1:
            case 2:
            case 3:
            case 4:
                return 2;
            case 0:
                return 1;
        }
        return 0;
    }

    //是否是arm64
    private boolean isArm64Supported(){
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis == null) {
            abis = new String[0];
        }
        for (String abi : abis) {
            if ("arm64-v8a".equals(abi)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always returns a non-null response; when the request fails or no body arrives, setResult
     * leaves it at its defaults, success false and status 0.
     */
    public UpdateResponse fetchUpdate(boolean isManual) {
        UpdateProtocol.UpdateRequest request = new UpdateProtocol.UpdateRequest();
        UpdateProtocol.UpdateResponseParser responseParser =
                new UpdateProtocol.UpdateResponseParser();
        UpdateResponse updateResponse = new UpdateResponse();
        DebugLog.logInfoWithTag("teststartup","MiracleUpdateProtocol");

        // Hashtable throws NullPointerException on a null value, so each value put below must be
        // non-null.
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        
        // type is 1 for a manual check and 2 otherwise, or 3 in test mode.
        if(testMode){
            params.put("type", 3);
        } else {
            params.put("type", isManual ? 1 : 2);
        }
        params.put("plat", SystemUtils.getPlatform(context));
        params.put("version", SystemUtils.getVersionCode(context)); // 当前应用版本号
        // put replaces the earlier entry, so when RockBackModel reports it enabled, its original
        // version code is sent instead of the installed one.
        if(RockBackModel.getInstance().isRockBackEnabled()){
            params.put("version", RockBackModel.getInstance().getOriginalVersionCode());
        }
        params.put("channel", SystemUtils.getChannel(context)); // 客户端渠道
        params.put("model", SystemUtils.getModelName(SystemUtils.getDeviceModel())); // 手机型号
        // Sends width and height joined as "WxH", for example 1080x2340.
        params.put("screen", SystemUtils.getScreenSize(context)[0]+"x"+SystemUtils.getScreenSize(context)[1]);// 分辨率
        params.put("osver", SystemUtils.getOsVersion()); // Android系统版本号
        String operatorFlag = SystemUtils.getOperator(context);
        if(TextUtils.isEmpty(operatorFlag)){
            operatorFlag = "00000";
        }
        params.put("operator", operatorFlag);//运营商
        params.put("biztype", UnicomEnv.isProxyOn() ? 1 : 0);
        params.put("viptype", getVipType());
        params.put("apilevel", SystemUtils.getApiLevel());//apilevel: Android 的 APIlevel
        if (DebugLog.isOpen) {
            DebugLog.logDebugWithPrefix("MiracleUpdateResponse", "viptype:"+getVipType());
        }
        int userType = CommonSettingPrefs.getInstance().getUserStateFlags();
        params.put("nettype",SystemUtils.getNetworkType(AppState.getContext()));
        params.put("usertype",userType);
        if (DebugLog.isOpen) {
            DebugLog.logDebugWithPrefix("MiracleUpdateResponse", "userType:"+userType);
        }

        params.put("uid", CommonSettingPrefs.getInstance().getUserId());//用户id
        params.put("gitversion", AppInfo2.getGitVersion());
        params.put("ori_gitversion", AppInfo2.getOriginalGitVersion());
        
        // Both dates are stored in milliseconds and sent as whole seconds; for example 90,500 ms
        // becomes 90.
        params.put("int_time",SettingPrefs.getInstance().getInstallDate()/1000);
        params.put("pop_time",SettingPrefs.getInstance().getDialogUpdatePopDate()/1000);

        params.put("arm64", isArm64Supported() ? "1" : "0");

        // The JSON tag body is read here only as a string for the signature; if getEntity returns
        // null or reading fails, the signature uses an empty body.
        HttpEntity params2 =  request.getEntity();//post参数
        String postParams = "";
        if(params2 != null){
            try {
                postParams = EntityUtils.toString(params2, "utf-8");
            } catch (IOException e) {
                DebugLog.reportError(e);
            }
        }

        params.put("clienttime", String.valueOf(System.currentTimeMillis()/1000));// 客户端当前时间, 精确到秒
        params.put("mid", SystemUtils.getMid(AppState.getContext()));//  客户端mid
        params.put("uuid", CommonSettingPrefs.getInstance().getFormattedUuid(19));//  客户端uuid
        params.put("dfid", CommonSettingPrefs.getInstance().getDeviceFingerIdDateOrDash());//  客户端dfid
        params.put("clientver", SystemUtils.getVersionCode(AppState.getContext()));//  客户端版本号
        params.put("appid", ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppId));//  客户端appid
        // getSignature sees the map as it stands at this point, so a parameter added after this
        // call is sent but is not an input to the signature.
        params.put("signature",
                SignUtils.getSignature(params, postParams));//  客户端签名

        params.put("model", SystemUtils.getModelName(SystemUtils.getDeviceModel())); // 手机型号


        request.setParams(params);

        HttpClientFactory client = HttpClientFactory.getInstance();
        // Exceptions from execute are printed and not rethrown; the parser then fills the response
        // from whatever body it received, if any.
        try {
            client.execute(request, (ResponsePackage) responseParser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        responseParser.setResult(updateResponse);
        return updateResponse;
    }

    /**
     * Accepts every response: the status code, header and response checks all return true, and the
     * result is handled as JSON.
     */
    public static class UpdateResponseParser
            implements ResponsePackage<UpdateResponse>, AbsHttpClient.IHttpProperty {
        private String body;

        @Override
        public boolean checkResponse(String headerName) {
            return true;
        }

        @Override
        public boolean checkHeaders(Header[] headers) {
            return true;
        }

        @Override
        public NetResult getNetResult() {
            return NetResult.JSON;
        }

        @Override
        public boolean checkStatusCode(int statusCode) {
            return true;
        }

        @Override
        public void onContentException(int statusCode, String reason, int requestCode, byte[] responseBody) {

        }

        @Override
        public void onResponseHeaders(int statusCode, String reason, int requestCode,
                      Header[] headers) {

        }

        @Override
        public void setContent(byte[] response) {
            // Null or empty input is ignored, leaving any earlier body in place; otherwise the
            // bytes are decoded as UTF-8.
            if (response == null || response.length <= 0) {
                return;
            }
            try {
                body = new String(response, "UTF-8");
            } catch (UnsupportedEncodingException e) {

            }

        }

        @Override
        public void setResult(UpdateResponse t) {
            if (t == null) {
                return;
            }
            if (TextUtils.isEmpty(body)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(body);
                if (jsonObject.getString("status") == null) {
                    return;
                }
                else if (1 == jsonObject.getInt("status")) {
                    // isNull is true both for a missing key and for a JSON null.
                    if (!jsonObject.isNull("data")) {
                        t.setSuccess(true);
                        t.setStatus(1);
                        // errcode, error, isforce, content, partner and isgray use getters that
                        // throw when the key is missing, which lands in the catch below; the opt
                        // calls fall back to defaults instead.
                        t.setErrcode(jsonObject.getInt("errcode"));
                        t.setError(jsonObject.getString("error"));
                        JSONObject data = jsonObject.getJSONObject("data");
                        t.setForceUpdate(data.getInt("isforce"));
                        // A missing version gives 0, which is never above a positive installed
                        // version code, so onUpdateResponse then does nothing.
                        t.setVersion(data.optInt("version", 0));
                        t.setContent(data.getString("content"));
                        t.setPartner(data.getString("partner"));
                        // Only isgray equal to 1 counts as gray; 0 or 2 gives false.
                        t.setGray(data.getInt("isgray") == 1);
                        t.setAlertMode(data.optInt("alert_mode"));
                        t.setTitle(data.optString("title"));
                        t.setToastTitle(data.optString("toast_title"));
                        t.setUrl(data.optString("url", ""));
                        t.setApkHash(data.optString("hash", ""));
                        JSONObject diffPatchObj = data.optJSONObject("diff_patch");
                        if (diffPatchObj != null) {
                            // Patch install applies only when diff_version equals the installed
                            // version code; for example diff_version 120 on installed 120 gives
                            // true, and a missing value reads as 0.
                            t.setPatchUpdate(diffPatchObj.optInt("diff_version") == SystemUtils.getVersionCode(AppState.getContext()));
                            t.setPatchHash(diffPatchObj.optString("patch_md5"));
                            t.setPatchUrl(diffPatchObj.optString("patch_url"));
                        }
                        // When absent, pop_page_id defaults to 0, pop_interval_mode to 1 and
                        // alert_day to -1.
                        try {
                            t.setPopPageId(data.optInt("pop_page_id", 0));
                        } catch (Exception e) {
                            t.setPopPageId(0);
                        }
                        try {
                            t.setPopIntervalMode(data.optInt("pop_interval_mode", 1));
                        } catch (Exception e) {
                            t.setPopIntervalMode(1);
                        }

                        t.setAlertDay(data.optInt("alert_day", -1));
                    } else {
                        t.setSuccess(true);
                        t.setStatus(2);
                    }
                } else {
                    t.setSuccess(true);
                    t.setStatus(0);
                    t.setErrcode(jsonObject.getInt("errcode"));
                    t.setError(jsonObject.getString("error"));
                }
            } catch (Exception e) {
                t.setSuccess(false);
                t.setStatus(0);
                DebugLog.reportError(e);
            }
        }

    }

    /**
     * POST request whose body is a JSON object holding the user tags.
     */
    public static class UpdateRequest extends ConfigUrlRequest {

        @Override
        public ConfigKey getConfigKey() {
            return CommonConfigKeys.updateCheckV2Url;
        }

        @Override
        public String getRequestMethod(){
            return "POST";
        }

        @Override
        public HttpEntity getEntity(){
            StringEntity ret = null;
            //添加用户tag信息
            try{
                JSONObject tag = new JSONObject();
                JSONArray tagArr = new JSONArray();
                List<String> tags = TagPluginUtil.getTags(AppState.getContext());
                for(String kv : tags){
                    tagArr.put(kv);
                }
                tag.putOpt("user_tags", tagArr);
                ret = new StringEntity(tag.toString());
                ret.setContentEncoding("UTF-8");
                ret.setContentType("application/json");
            }catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }catch (JSONException e){
                e.printStackTrace();
            }catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }

            return ret;
        }

        @Override
        public String getRequestModuleName() {
            return "MiracleUpdateProtocol";
        }

        @Override
        public String getUrl() {
            return "https://gateway.update.example/update.mobile/v2/version/check";
        }

    }
}
