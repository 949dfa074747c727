/*
 * Fetches a user's profile with one signed JSON POST and turns the JSON reply into a
 * UserPrivateInfoResultInfo. fetchUserInfo stores the context, token and user id in fields and
 * sets mode to 0. It then builds a Retrofit service whose converter is a UserInfoConverter and
 * calls buildQueryParams, which reads those fields to form the body, so they must be set first.
 * The converter parses the reply field by field and, in mode 0, also saves the raw JSON and the
 * finish percentage to CommonSettingPrefs. Every method here first hands the call to SwordProxy
 * when SwordSwitches.switches1 is set, and returns the proxy's result if it reports support.
 */
package com.zaltatro.common.useraccount.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.useraccount.entity.BirthInfoEntity;
import com.zaltatro.common.useraccount.entity.UserPrivateInfoResultInfo;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.util6.ParamCrypto;
import app.util6.StringUtils2;
import config3.ConfigManager2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class KGUserInfoProtocol {
    interface IGetUserInfoService {
        @POST
        Call<UserPrivateInfoResultInfo> getUserInfo(@Url String url, @QueryMap Map<String, String> params, @Body RequestBody requestBody);

        @POST
        Call<UserPrivateInfoResultInfo> getOtherUserInfo(@Body RequestBody requestBody);
    }
    /**
     * Request state written by fetchUserInfo and read by buildQueryParams; it persists on the
     * instance between calls.
     */
    private Context context;
    private String serviceName = "GetUserInfo";
    private String token;
    private long userId;
    /**
     * Any value other than 0 or 1 leaves the body map in buildQueryParams empty.
     */
    private int mode = 0;// 0为自己的信息，1为他人的信息

    public KGUserInfoProtocol() {
    }

    /**
     * Builds the JSON request body from mode, userId, token and context. clienttime must equal the
     * value sent in the query parameters, which fetchUserInfo ensures by parsing it from those
     * parameters. Any exception is reported and turned into a null return.
     */
    public String buildQueryParams(long clienttime) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(clienttime, this, 92023970655241L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        HashMap<String, Object> data = new HashMap();

        try {
            int security;
            Object info;
            Object p;
            // Own-info body: userid in plain text, source 0, and p, which is the JSON of
            // clienttime and token encrypted by ParamCrypto with the key string read from
            // ConfigManager2, so the token is sent only inside p.
            if (this.mode == 0) {
                data.put("userid", this.userId);
                security = 0;
                info = new HashMap();
                ((Map) info).put("clienttime", clienttime);
                ((Map) info).put("token", this.token);
                p = ParamCrypto.encrypt(StringUtils2.mapToJsonString((HashMap) info), ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa));
                data.put("p", p);
                data.put("source", security);
            } else if (this.mode == 1) {
                long appid = SystemUtils.getAppId();
                info = ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppKey);
                security = StringUtils2.getVersionCode(this.context);
                p = SystemUtils.getMid(this.context);
                String uuid = CommonSettingPrefs.getInstance().getFormattedUuid(72);
                // key is produced by StringUtils2.signParams from appid, the app key, the version
                // code and clienttime, so it changes with every clienttime.
                String kgkey = StringUtils2.signParams(appid, (String) info, security, String.valueOf(clienttime));
                data.put("appid", appid);
                data.put("clientver", security);
                data.put("mid", p);
                data.put("key", kgkey);
                data.put("uuid", uuid);
                data.put("userid", this.userId);
                data.put("dfid", CommonSettingPrefs.getInstance().getDeviceFingerIdDate());
                data.put("plat", 1);
                data.put("clienttime", clienttime);
                // The encrypted payload in this branch carries clienttime and userid rather than a
                // token.
                HashMap<String,Object> pData = new HashMap();
                pData.put("clienttime", clienttime);
                pData.put("userid", this.userId);
                p = ParamCrypto.encrypt(StringUtils2.mapToJsonString(pData), ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa));
                data.put("p", p);
            }

            String params = StringUtils2.mapToJsonString(data);
            return params;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return null;
        }
    }

    /**
     * Runs the request synchronously on the calling thread via Call.execute. It returns the parsed
     * body only for a successful HTTP status with a non-null body, and null on a failed status, a
     * failed body build or any exception. Because the request goes out on the calling thread, it
     * cannot run on Android's main thread.
     */
    public UserPrivateInfoResultInfo fetchUserInfo(Context context, long userId, String token) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy3Arg(context, userId, token, this, 92019675687944L);
            if (proxy.isSupported) {
                return (UserPrivateInfoResultInfo) proxy.result;
            }
        }
        this.context = context;
        this.token = token;
        this.userId = userId;
        this.mode = 0;
        // Takes the first configured URL, or the built-in default when none is configured.
        String url = Utils.getUrlsOrDefault(CommonConfigKeys.getMyUserinfoV2Url,"http://relation.user.service.example/v2/get_my_userinfo")[0];
        IGetUserInfoService service = (new Retrofit.Builder())
                .addConverterFactory(new KGUserInfoProtocol.UserInfoConverter(this.mode))
                .baseUrl(url + "/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(IGetUserInfoService.class);
        // The common params supply clienttime, which is parsed here (falling back to 0L) so that
        // the body and the query carry the same time.
        Map<String, String> umap = ParamGenerator.getInstance().withCommonParams().put("plat", "1").toMap();
        String params = this.buildQueryParams(ImageUrlUtils.parseLong(umap.get("clienttime"), 0L));
        if (params == null) {
            return null;
        }
        // The signature covers both the query map and the body string, so neither may change after
        // this line.
        umap.put("signature", Utils.buildSignFromStrings(SystemUtils.getSignKey(), umap, params));
        RequestBody requestParams = RequestBody.create(MediaType.parse("application/json"), params);

        try {
            Response<UserPrivateInfoResultInfo> wrapper = service.getUserInfo(url, umap,requestParams).execute();
            return wrapper.isSuccessful() && wrapper.body() != null ? wrapper.body() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converter factory that hands back the same parsing converter whatever the requested type or
     * annotations. The mode it was created with decides whether parsed data is also cached in
     * CommonSettingPrefs.
     */
    public static class UserInfoConverter extends Converter.Factory {
        private int mode;

        public UserInfoConverter(int mode) {
            this.mode = mode;
        }

        @Override
        @Nullable
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxy = SwordProxy.proxy3Arg(type, annotations, retrofit, this, 92943093669903L);
                if (proxy.isSupported) {
                    return (Converter<ResponseBody, ?>) proxy.result;
                }
            }
            return new Converter<ResponseBody, UserPrivateInfoResultInfo>() {
                @Override
                @Nullable
                public UserPrivateInfoResultInfo convert(ResponseBody value) throws IOException {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult proxy1 = SwordProxy.proxy1Arg(value, this, 93003223213069L);
                        if (proxy1.isSupported) {
                            return (UserPrivateInfoResultInfo) proxy1.result;
                        }
                    }
                    // Reads the whole body once; the string is then used both for caching and for
                    // parsing.
                    String json = value.string();
                    UserPrivateInfoResultInfo rinfo = new UserPrivateInfoResultInfo();
                    // In mode 0 the raw reply is cached before parsing, so it is stored even when
                    // status is not 1 or the JSON is invalid.
                    if (!TextUtils.isEmpty(json) && UserInfoConverter.this.mode == 0) {
                        CommonSettingPrefs prefs = CommonSettingPrefs.getInstance();
                        prefs.saveString("user_data_json", json);
                    }

                    try {
                        JSONObject e = new JSONObject(json);
                        // A missing or non-integer status throws into the catch below, leaving
                        // rinfo in its default state.
                        rinfo.setEnabled(e.getInt("status") == 1);
                        String info;
                        if (e.getInt("status") == 1) {
                            // data arrives as a JSON string that is parsed a second time.
                            info = e.getString("data");
                            JSONObject info1 = new JSONObject(info);
                            rinfo.setCityCode(String.valueOf(info1.optLong("userid")));
                            // getString and getInt require their keys: a missing one throws, stops
                            // parsing here and returns rinfo with only the earlier fields set.
                            rinfo.setPhotoUrl(info1.getString("nickname"));
                            rinfo.setLoginCount(info1.getInt("sex"));
                            rinfo.setSignature(info1.getString("pic"));
                            // Optional text fields are copied only when present and non-empty;
                            // otherwise rinfo keeps its default.
                            if (!TextUtils.isEmpty(info1.optString("servertime"))) {
                                rinfo.setEmail(info1.getString("servertime"));
                            }

                            if (!TextUtils.isEmpty(info1.optString("birthday"))) {
                                rinfo.setBirthday(info1.getString("birthday"));
                            }

                            if (!TextUtils.isEmpty(info1.optString("city"))) {
                                rinfo.setCompany(info1.getString("city"));
                            }

                            if (!TextUtils.isEmpty(info1.optString("last_login_time"))) {
                                rinfo.setJob(info1.getString("last_login_time"));
                            }

                            if (!TextUtils.isEmpty(info1.optString("login_email"))) {
                                rinfo.setMobile(info1.getString("login_email"));
                            }

                            if (!TextUtils.isEmpty(info1.optString("login_mobile"))) {
                                rinfo.setPhone(info1.getString("login_mobile"));
                            }

                            if (!TextUtils.isEmpty(info1.optString("province"))) {
                                rinfo.setSchool(info1.getString("province"));
                            }

                            if (!TextUtils.isEmpty(info1.optString("reg_time"))) {
                                rinfo.setZipCode(info1.getString("reg_time"));
                            }

                            if (!TextUtils.isEmpty(info1.optString("security_email"))) {
                                rinfo.setAddress(info1.getString("security_email"));
                            }

                            if (!TextUtils.isEmpty(info1.optString("signature"))) {
                                rinfo.setSessionId(info1.getString("signature"));
                            }

                            if (!TextUtils.isEmpty(info1.optString("tags"))) {
                                rinfo.setRefreshToken(info1.getString("tags"));
                            }

                            if (!TextUtils.isEmpty(info1.optString("occupation"))) {
                                rinfo.setNickname(info1.getString("occupation"));
                            }

                            if (!TextUtils.isEmpty(info1.optString("username"))) {
                                rinfo.setHometown(info1.getString("username"));
                            }

                            // Checked with has() rather than emptiness, so a value of 0 is still
                            // copied.
                            if (info1.has("constellation")) {
                                rinfo.setFriendCount(info1.getInt("constellation"));
                            }

                            // Required again: any of these keys missing aborts the rest of the
                            // parse.
                            rinfo.setArea(info1.getString("wechat"));
                            rinfo.setNation(info1.getString("qq"));
                            rinfo.setProvince(info1.getString("hobby"));
                            rinfo.setAvatar(info1.getString("company"));
                            rinfo.setCity(info1.getString("school"));
                            rinfo.setCountry(info1.getString("often_appear"));
                            rinfo.setCount(info1.getInt("marital_status"));
                            rinfo.setLevel(info1.getInt("city_id"));
                            rinfo.setScore(info1.getInt("province_id"));
                            rinfo.setLikeCount(info1.getInt("contact_status"));
                            rinfo.setStatus(info1.getInt("risk"));
                            // optInt and optString fall back to 0 and "" when a key is absent.
                            rinfo.setRank(info1.optInt("student_status"));
                            rinfo.setLanguage(info1.optString("student_expire_time"));
                            rinfo.setToken(info1.optString("student_school"));
                            // third_info is a JSON string holding up to four entries. items is
                            // created only when third_info is non-empty, and it must exist before
                            // parseThirdPartyEntry appends to it. Weights do not follow the pid
                            // numbers: pid_1 gets 1, pid_36 gets 2, pid_2 gets 4 and pid_3 gets 3.
                            String pid_info = info1.optString("third_info");
                            if (!TextUtils.isEmpty(pid_info)) {
                                JSONObject thirdInfo = new JSONObject(pid_info);
                                rinfo.items = new ArrayList<>();
                                String pid_1 = thirdInfo.optString("pid_1");
                                String pid_36 = thirdInfo.optString("pid_36");
                                String pid_2 = thirdInfo.optString("pid_2");
                                String pid_3 = thirdInfo.optString("pid_3");
                                UserInfoConverter.this.parseThirdPartyEntry(rinfo, pid_1, 1);
                                UserInfoConverter.this.parseThirdPartyEntry(rinfo, pid_36, 2);
                                UserInfoConverter.this.parseThirdPartyEntry(rinfo, pid_2, 4);
                                UserInfoConverter.this.parseThirdPartyEntry(rinfo, pid_3, 3);
                            }

                            rinfo.setVersion(info1.optInt("vip_type"));
                            rinfo.setGender(info1.optInt("m_type"));
                            rinfo.setSortOrder(info1.optInt("y_type"));
                            // With no finish_percent key the result holds 100. The cache is
                            // written only in mode 0 and only when the key exists, so an absent
                            // key leaves the cached value unchanged.
                            rinfo.setPageSize(info1.optInt("finish_percent", 100));
                            if (UserInfoConverter.this.mode == 0 && info1.has("finish_percent")) {
                                CommonSettingPrefs.getInstance().setCachedFinishPercent(rinfo.getPageSize());
                            }

                            rinfo.setVipLevel(info1.optInt("mobile_user_count"));
                            // birth_info is a nested JSON string; an empty value leaves birthInfo
                            // unset.
                            if (info1.has("birth_info")) {
                                String str = info1.optString("birth_info");
                                if (!TextUtils.isEmpty(str)) {
                                    JSONObject json2 = new JSONObject(str);
                                    BirthInfoEntity birthInfo = new BirthInfoEntity();
                                    birthInfo.descr = json2.optString("descr");
                                    birthInfo.status = json2.optInt("status");
                                    birthInfo.sdescr = json2.optString("sdescr");
                                    rinfo.setBirthInfo(birthInfo);
                                }
                            }
                        } else if (e.getInt("status") == 0) {
                            rinfo.setEnabled(e.getInt("status") == 1);
                            info = String.valueOf(e.getInt("error_code"));
                            rinfo.setUserName(info);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return rinfo;
                }
            };
        }

        /**
         * Adds one third-party entry to rinfo.items when pid_Info is non-empty: p becomes the
         * title, nn the description, main==1 marks it checked, and weight is stored as given.
         * Invalid JSON throws into convert's catch. For example, a bad pid_1 skips the later pid
         * entries and every field from vip_type onward.
         */
        private void parseThirdPartyEntry(UserPrivateInfoResultInfo rinfo, String pid_Info, int weight) throws JSONException {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(rinfo, pid_Info, weight, this, 92947388637704L).isSupported) {
                return;
            }
            if (!TextUtils.isEmpty(pid_Info)) {
                // ItemInfo is an inner class, so it is created through the rinfo instance.
                UserPrivateInfoResultInfo.ItemInfo item = rinfo.new ItemInfo();
                JSONObject json2 = new JSONObject(pid_Info);
                if (!TextUtils.isEmpty(json2.optString("p"))) {
                    item.title = json2.getString("p");
                }

                if (!TextUtils.isEmpty(json2.optString("nn"))) {
                    item.desc = json2.getString("nn");
                }

                if (json2.optInt("main") == 1) {
                    item.checked = true;
                } else {
                    item.checked = false;
                }

                item.weight = weight;
                rinfo.items.add(item);
            }
        }
    }

}
