/*
 * Fetches home banner data. getBanner2 wraps the tags string into a {"tags": ...} object and gives
 * that JSON text both to ParamGenerator.setBody and to the POST body. It puts the user id and
 * instrument in the query map and posts to v1/home/ad_banner. The nested BannerData, BannerItem
 * and JumpInfo classes are Gson targets whose snake_case field names match the JSON keys by Gson's
 * default naming, and they expose values only through getters. Each getter and static helper first
 * checks SwordSwitches.switches1 and returns the SwordProxy result when it is reported as
 * supported.
 */
package com.zaltatro.pulu.main.protocol;

import android.text.TextUtils;

import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 轮播图服务端协议层
 */
public final class BannerProtocol {

    /**
     * Response payload holding the banner list; its equality and hash depend on that list alone.
     */
    public static class BannerData implements INoProguard {

        private List<BannerItem> list;

        @Override
        public boolean equals(
                Object that
        ) {
            // Requires an exact class match rather than instanceof, so a subclass instance never
            // equals a BannerData; two null lists count as equal through Objects.equals.
            if (null == that || getClass() != that.getClass()) {
                return false;
            }

            final BannerData thatData = (BannerData) that;

            return Objects.equals(
                    list, thatData.list
            );
        }

        /**
         * Returns the list as Gson parsed it, which is null when the response has no list key.
         */
        public List<BannerItem> getList() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 38139310156303L);
                if (result.isSupported) {
                    return (List) result.result;
                }
            }
            return list;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(
                    list
            );
        }
    }

    public static class BannerItem implements INoProguard {

        private String android_scheme_link;

        private String background_pic;

        private long banner_id;

        private String content_pic;

        private String h5_url;

        private int jump_type;

        private String title;

        @Override
        public boolean equals(
                Object that
        ) {
            // Two items are equal when banner_id, jump_type and android_scheme_link all match;
            // title, the pictures and h5_url are ignored, so the same banner with a new picture
            // still compares equal.
            if (null == that || getClass() != that.getClass()) {
                return false;
            }

            final BannerItem thatItem = (BannerItem) that;

            // The numeric fields are compared first, and TextUtils.equals treats two null links as
            // equal.
            if (banner_id == thatItem.banner_id && jump_type == thatItem.jump_type) {
                return TextUtils.equals(
                        android_scheme_link, thatItem.android_scheme_link
                );
            } else {
                return false;
            }
        }

        public String getAndroidSchemeLink() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 38242389372943L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return android_scheme_link;
        }

        public String getBackgroundPic() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 38259569242635L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return background_pic;
        }

        public long getBannerId() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 38246684340744L);
                if (result.isSupported) {
                    // The proxied value is unboxed from Long, so a proxied result here has to be a
                    // non-null Long.
                    return (Long) result.result;
                }
            }
            return banner_id;
        }

        public String getContentPic() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 38255274275338L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return content_pic;
        }

        public String getH5Url() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 38238094405646L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return h5_url;
        }

        public int getJumpType() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 38233799438349L);
                if (result.isSupported) {
                    // The proxied value is unboxed from Integer, with the same non-null rule as in
                    // getBannerId.
                    return (Integer) result.result;
                }
            }
            return jump_type;
        }

        public String getTitle() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 38250979308041L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return title;
        }

        @Override
        public int hashCode() {
            // The hash combines title, content_pic, background_pic and banner_id.
            return Objects.hash(title, content_pic, background_pic, banner_id);
        }
    }

    /**
     * Gson target pairing a jump type with a scheme link; it defines no equals or hashCode, so
     * instances compare by identity.
     */
    public static class JumpInfo implements INoProguard {

        private int jump_type;

        private String scheme_link;

        public int getJumpType() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 38311108850703L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            return jump_type;
        }

        public String getSchemeLink() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 38315403818504L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return scheme_link;
        }
    }

    /**
     * Parsed once and reused for each request body that createRequestBody builds.
     */
    private static final MediaType mediaType = MediaType.parse(
            "application/json;charset=utf-8"
    );

    /**
     * A single POST endpoint that takes the query map plus a JSON request body.
     */
    private interface IBannerService {
        /**
         * 获取轮播图信息
         *
         * @param params       请求参数
         * @param requestBody  请求体参数
         * @return 请求结果封装
         */
        @POST(
                "v1/home/ad_banner"
        )
        Observable<BaseResult<BannerData>> getBanner(
                @QueryMap Map<String, String> params,
                @Body RequestBody requestBody
        );
    }

    private static JSONObject buildTagsJson(
            String tags
    ) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tags, null, 38298223948812L);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
        }
        // Android's JSONObject.put removes the key when the value is null, so a null tags string
        // yields {} rather than {"tags":null}.
        final JSONObject jsonObject = new JSONObject();

        // A failure from put is logged, and the possibly empty object is still returned, so the
        // request goes ahead instead of failing here.
        try {
            jsonObject.put(
                    "tags", tags
            );
        } catch (Exception e) {
            DebugLog.logThrowableError(
                    e
            );
        }

        return jsonObject;
    }

    private static RequestBody createRequestBody(
            JSONObject jsonObject
    ) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonObject, null, 38302518916109L);
            if (result.isSupported) {
                return (RequestBody) result.result;
            }
        }
        // The JSON text is sent with the UTF-8 JSON media type held in mediaType.
        return RequestBody.create(
               mediaType, jsonObject.toString()
        );
    }

    private static IBannerService createService() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 38306813883406L);
            if (result.isSupported) {
                return (IBannerService) result.result;
            }
        }
        // Builds a new Retrofit per call with a fixed base URL, not one passed through
        // PuluConfigManager.gatewayBase as in BravaRoProtocol.
        return new Retrofit.Builder()
                .addCallAdapterFactory(
                        RxJavaCallAdapterFactory.create()
                )
                .baseUrl("https://gateway.example/selnozo/")
                .addConverterFactory(
                        GsonConverterFactory.create()
                )
                .build()
                .create(
                        IBannerService.class
                );
    }

    /**
     * 获取轮播图信息
     *
     * @param instruments  乐器 ID
     * @param tagsJsonStr  标签字符串
     * @return  请求结果封装
     */
    public static Observable<BaseResult<BannerData>> getBanner2(
            int instruments, String tagsJsonStr
    ) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(instruments, tagsJsonStr, null, 38293928981515L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        // For example, tags "piano" gives {"tags":"piano"}; this one object feeds both setBody and
        // the request body, so the two texts match.
        final JSONObject jsonObject = buildTagsJson(tagsJsonStr);

        // The query map carries the user id under "userid" and the instrument id under
        // "instruments"; the tags travel only in the body.
        final Map<String, String> params = ParamGenerator.create()
                .addUserId("userid")
                .putInt(
                        "instruments", instruments
                )
                .setBody(
                        jsonObject.toString()
                )
                .build();
        final RequestBody requestBody = createRequestBody(
                jsonObject
        );

        // Nothing is sent until the returned Observable is subscribed.
        return createService().getBanner(params, requestBody);
    }
}
