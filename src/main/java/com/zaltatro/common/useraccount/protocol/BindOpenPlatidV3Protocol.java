/*
 * Builds and signs a POST that binds a third-party account to the signed-in user, and returns it
 * as an Observable of the server's generic response. requestBindOpenPlat takes the common query
 * parameters and passes their clienttime to buildBindParams. That method returns the JSON body,
 * which holds an encrypted key block and an encrypted params block. The query map is then signed
 * together with that exact body text, and the same text is sent unchanged.
 */
package com.zaltatro.common.useraccount.protocol;

import androidx.annotation.IntRange;

import account.UserProfile;

import app.util6.CryptoHelper;
import app.util6.ParamCrypto;

import com.zaltatro.android.increase.base.BaseResponseDataEntity;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Url;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import user.EnvManager;

import java.util.Map;

import rx.Observable;

/**
 * 绑定 openplatid 协议
 */
public class BindOpenPlatidV3Protocol {
    /**
     * The RxJava call adapter makes the returned Observable cold, so the POST is sent only when
     * something subscribes.
     */
    public static Observable<BaseResponseDataEntity<Object>> requestBindOpenPlat(final UserProfile user) {
        // When the switch table exists and the proxy reports isSupported, its result is returned
        // and nothing below runs; the same guard opens every method here.
        boolean helios_swordswitch_proxy = SwordSwitches.switches1 != null;
        if (helios_swordswitch_proxy) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(user, null, 92169999545355L);
            boolean swordProxy = swordProxyResult.isSupported;
            if (swordProxy) {
                return (Observable<BaseResponseDataEntity<Object>>) swordProxyResult.result;
            }
        }
        String url = Utils.getUrlsOrDefault(CommonConfigKeys.accountBindOpenplatIdUrl,
                        "https://gateway.musicapp.example/updateservice/v3/bind_openplatid")[0];
        // Retrofit rejects a base URL that doesn't end in a slash; the actual target comes from
        // the @Url argument on each call.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(url + "/")
                .build();
        Service bindOpenPlatidV3 = retrofit.create(Service.class);

        Map<String, String> params = ParamGenerator.getInstance().withCommonParams().toMap();
        long nowTime = ImageUrlUtils.parseLong(params.get("clienttime"), 0);
        String json = buildBindParams(nowTime, user);
        // Signs the query map plus the exact JSON string, and the body below is made from that
        // same string, so editing json after this line breaks the signature. An empty string from
        // a failed build is signed and sent as it is.
        params.put("signature", Utils.buildSignFromStrings(SystemUtils.getSignKey(), params, json));
        return bindOpenPlatidV3.bindOpenPlatId(url, params, RequestBody.create(MediaType.parse("application/json"), json));
    }

    private static String buildBindParams(@IntRange(from = 0) long nowTime, UserProfile user) {
        boolean helios_swordswitch_proxy = SwordSwitches.switches1 != null;
        if (helios_swordswitch_proxy) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(nowTime, user, null, 92174294512652L);
            boolean swordProxy = swordProxyResult.isSupported;
            if (swordProxy) {
                return (String) swordProxyResult.result;
            }
        }
        JSONObject json = new JSONObject();
        String puluAppRsa = ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa);
        // A fresh key on each call; it is sealed inside pk and also encrypts params, so both must
        // use this one value.
        String key = CryptoHelper.generateAesKey();
        try {
            json.put("userid", EnvManager.getUserId());
            json.put("plat", "1");
            json.put("clienttime_ms", nowTime);
            JSONObject pk = new JSONObject();
            pk.put("clienttime_ms", nowTime);
            pk.put("key", key);
            json.put("pk", ParamCrypto.encrypt(pk.toString(), puluAppRsa));
            JSONObject params = new JSONObject();
            // getEnabled() picks the form: true sends openid "-", third_appid and getName() as
            // third_code; false sends getName() as openid and no third_* keys.
            if (user.getEnabled()) {
                params.put("openid", "-");
                params.put("third_appid", "YOUR_WECHAT_APP_ID");
                params.put("third_code", user.getName());
            } else {
                params.put("openid", user.getName());
            }
            params.put("token", EnvManager.getUsername());
            params.put("userid", EnvManager.getUserId());
            // Each key takes the getter paired with it here, e.g. partnerid from getLevel and pic
            // from getToken; follow this pairing, not the getter names.
            params.put("partnerid", user.getLevel());
            params.put("access_token", user.getNickname());
            params.put("code", user.getAvatarUrl());
            params.put("nickname", user.getRegion());
            params.put("pic", user.getToken());
            params.put("biz_seq", user.getRemark());
            json.put("params", CryptoHelper.encryptAes(params.toString(), key));
            return json.toString();
        } catch (Exception e) {
            KGLog.reportError(e);
            return "";
        }
    }

    interface Service {
        @POST
        Observable<BaseResponseDataEntity<Object>> bindOpenPlatId(@Url String url, @QueryMap Map<String, String> params,
                                                                  @Body RequestBody data);
    }
}
