/*
 * Sends a basic profile update (nickname, sex, province, city, birthday, signature, photo) as one
 * JSON request and turns the reply into an UpdateUserInfoProtocol.UpdateResult. The body carries
 * the profile as plain JSON, a fresh AES key sealed with ParamCrypto under the puluAppRsa config
 * value in pk, and the session token encrypted with that same AES key in params. The reply's
 * status and error code fill the result, and each kind of failure is mapped to a NetApmData error.
 * A success with the broadcast flag marks the user in the white list.
 */
package com.zaltatro.common.useraccount.protocol;

import android.text.TextUtils;

import app.AppState;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.useraccount.entity.UpdateUserInfo;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.audioad.protocol.AudioAdRequest;
import com.zaltatro.framework.service.util.BackgroundServiceUtil;
import com.zaltatro.framework.setting.operator.UserWhiteListUtils;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import app.http.HttpResultHelper;

import model.Info2;

import stats2.StatFactory;

import user.EnvManager;

import app.util6.CryptoHelper;
import app.util6.ParamCrypto;
import app.util6.StringUtils2;

import org.json.JSONObject;
import org.json.kg.KGJSONStringer;

import java.util.List;

public class UserInfoUpdater {

	/**
	 * Never throws: each failure is turned into rt.error. userId is used only for the white list;
	 * the userid in the body comes from EnvManager.
	 */
	public static UpdateUserInfoProtocol.UpdateResult updateUserInfo(String userId, UpdateUserInfo userInfo) {
		if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(userId, userInfo, null, 92492122097166L);
            if (proxyResult.isSupported) {
                return (UpdateUserInfoProtocol.UpdateResult) proxyResult.result;
            }
        }
		UpdateUserInfoProtocol.UpdateResult rt = new UpdateUserInfoProtocol.UpdateResult();
		
		AudioAdRequest<String> request =
	            new AudioAdRequest<String>(String.class);
	    request.setSecure(true);
	    
	    try {
	    	
	    	JSONObject result = new JSONObject();
	    	//添加基本信息
	    	result.put("plat", 1);
	    	result.put("userid", EnvManager.getUserId());
	    	JSONObject data = new JSONObject();
	    	
	    	// Fields are sent only when non-empty, except signature, which is sent whenever
	    	// non-null, so an empty signature still goes out.
	    	if (!TextUtils.isEmpty(userInfo.getNickName())) {
	    		data.put("nickname", userInfo.getNickName());
	    	}
	    	
	    	if (!TextUtils.isEmpty(userInfo.getSex())) {
	    		data.put("sex", userInfo.getSex());
	    	}
	    	
	    	if (!TextUtils.isEmpty(userInfo.getProvince())) {
	    		data.put("province", StringUtils2.escapeUnicode(userInfo.getProvince()));
	    	}
	    	
	    	if (!TextUtils.isEmpty(userInfo.getCity())) {
	    		data.put("city", StringUtils2.escapeUnicode(userInfo.getCity()));
	    	}
	    	
	    	if (!TextUtils.isEmpty(userInfo.getBirthday())) {
	    		data.put("birthday", userInfo.getBirthday());
	    	}
	    	
	    	if (userInfo.getSignature() != null) {
	    	    data.put("signature", StringUtils2.escapeUnicode(userInfo.getSignature()));
            }
	    	
	    	if (!TextUtils.isEmpty(userInfo.getAvatarUrl())) {
	    		data.put("photo", userInfo.getAvatarUrl());
            }
	    	
	    	result.put("data", data);
	    	//添加randomkey
	    	long clientTimeMs = SystemUtils.currentTimeMillis();
	    	result.put("clienttime_ms", clientTimeMs);
	    	String ramdomKey = CryptoHelper.generateAesKey();
	    	JSONObject pk = new JSONObject();
	    	pk.put("clienttime_ms", clientTimeMs);
	    	pk.put("key", ramdomKey);
	    	String pkString = ParamCrypto.encrypt(pk.toString(), ConfigManager2.getInstance().getConfig(CommonConfigKeys.puluAppRsa));
	    	result.put("pk", pkString);
	    	//添加params字段(token)
	    	JSONObject params = new JSONObject();
	    	
	    	Info2 user = EnvManager.getUserInfo();
	    	// Without a session token, params encrypts an empty object, {}.
	    	if (!TextUtils.isEmpty(user.name)) {
	    		params.put("token", user.name);
	    	}
	    	
	    	String paramString = CryptoHelper.encryptAes(params.toString(), ramdomKey);
	    	
	    	result.put("params", paramString);

	        // province, city and signature hold escapeUnicode output and are marked by key before
	        // stringify produces the body.
	        KGJSONStringer sValueExclude = new KGJSONStringer();
	        sValueExclude.markKeyAsString("province");
	        sValueExclude.markKeyAsString("city");
	        sValueExclude.markKeyAsString("signature");
	        String requestString = sValueExclude.stringify(result);


	        // Endpoint URLs come from the updateUserinfoV5 config, with a built-in default when
	        // none is configured.
	        String[] backUrls = Utils.getUrlsOrDefault(CommonConfigKeys.updateUserinfoV5, "https://updateservice.example/v5/update_userinfo");
	        
	        // Common header parameters are built over the exact body string that is sent.
	        String json = (String) request.setBackupUrls(backUrls).setUrl("UpdateUserinfo").setMethod("POST")
                    .setBody(requestString).setHeaders(ParamGenerator.getInstance().withCommonParams().build(requestString)).execute();
	        
	        // Starts from the transport's error; the branches below replace it when the reply says
	        // otherwise.
	        rt.error = request.getErrorInfo();
	        
	        if (!TextUtils.isEmpty(json)) {
	            try {
	                JSONObject resultData = new JSONObject(json);
	                rt.status = resultData.getInt("status");
	                rt.errorCode = resultData.optInt("error_code");
	                rt.data = resultData.optString("data");
	                // A status other than 1 turns error_code into the error; getString throws when
	                // error_code is missing, which lands in the catch and sets
	                // createNetApmData(4).
	                if (resultData.getInt("status") != 1) {
	                    rt.error = HttpResultHelper.createNetApmData(resultData.getString("error_code"), 1);
	                } else if (rt.isSuccess() && userInfo.isNeedBroadcast()) {
	    				UserWhiteListUtils.setUserWhiteList(String.valueOf(userId), true);
                        BackgroundServiceUtil.trace(new BaseTraceTask(AppState.getContext(), FunctionPart1.updateUserInfoWhiteList));
	    			}
	            } catch (Exception e) {
	                rt.error = HttpResultHelper.createNetApmData(4);
	            }
	        } else {
	            // Empty reply: no transport error gives createNetApmData(1), an error with an
	            // empty type gives 2, type "200" gives 3, and any other error is kept as it is.
	            if (rt.error == null) {
	                rt.error = HttpResultHelper.createNetApmData(1);
	            } else if (TextUtils.isEmpty(rt.error.getType())) {
	                rt.error = HttpResultHelper.createNetApmData(2);
	            } else if (TextUtils.equals(rt.error.getType(), "200")) {
	                rt.error = HttpResultHelper.createNetApmData(3);
	            }
	        }
	        
	    } catch (Exception e) {
	        // Failures while building or sending replace error with StatFactory.createDefault, and
	        // status stays 0.
	        rt.error = StatFactory.createDefault();
	    }
	    
	    return rt;
	}
}
