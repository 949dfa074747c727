/*
 * Builds and sends like and unlike requests. like2 and unlike2 each create a fresh ILikeService,
 * assemble parameters through buildParams, flatten them with toMap, and return the service's
 * Observable without subscribing, so nothing is sent until the caller subscribes. Every method
 * first checks SwordSwitches.switches1; when it is set and SwordProxy reports the call supported,
 * the proxy's result is returned and the body below is skipped. Responses are parsed by Gson into
 * LikeActionResult.
 */
package com.zaltatro.pulu.video_like.protocol;

import android.text.TextUtils;

import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.network.ParamGenerator;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class LikeProctocol {
    public static Observable<LikeActionResult> like2(long objectId, long target_userid) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(Long.valueOf(objectId), Long.valueOf(target_userid), null, 33225867496463L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        return createService().like(buildParams(objectId, target_userid).toMap());
    }

    public static Observable<LikeActionResult> unlike2(long objectId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(Long.valueOf(objectId), null, 33230162464264L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        // Passing 0 as the target user keeps target_userid out of the parameters, because
        // buildParams adds it only for values above zero.
        return createService().unlike(buildParams(objectId, 0L).toMap());
    }

    private static ParamGenerator buildParams(long objectId, long target_userid) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(Long.valueOf(objectId), Long.valueOf(target_userid), null, 33238752398858L);
            if (result.isSupported) {
                return (ParamGenerator) result.result;
            }
        }
        // The object id is sent twice, under childrenid and under object, and the generator
        // returned by withBody is what callers receive.
        ParamGenerator generator = ParamGenerator.create().addUserId("kugouid")
                .addToken("clienttoken")
                .addClientTime("clienttime")
                .putString("modulecode", "916dc5bb292167533ffa871alike2633")
                .putString("special_id", "2633")
                .putLong("childrenid", objectId)
                .putLong("object", objectId);
        // A zero or negative id is treated as absent rather than sent.
        if (target_userid > 0) {
            generator.putLong("target_userid", target_userid);
        }
        return generator.withBody("");
    }

    private static ILikeService createService() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 33234457431561L);
            if (result.isSupported) {
                return (ILikeService) result.result;
            }
        }
        // No instance is cached, so each like or unlike call builds its own Retrofit, call adapter
        // and Gson converter.
        return new Retrofit.Builder()
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .baseUrl("https://gateway.zaltatro.com/like.service/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(ILikeService.class);
    }


    public static class LikeActionResult implements INoProguard {
        public int status;
        public int err_code;
        public String msg;
        public String message;
        public int isoppose;
        public int islike;

        /**
         * Prefers msg; when msg is null or empty it falls back to message, which itself may be
         * null.
         */
        public String getErrorMsg() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 33247342333452L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return !TextUtils.isEmpty(msg) ? msg : message;
        }

        /**
         * Success is judged on status alone; err_code, islike and isoppose are not consulted.
         */
        public boolean isSuccess() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 33243047366155L);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
            }
            return status == 1;
        }
    }
}
