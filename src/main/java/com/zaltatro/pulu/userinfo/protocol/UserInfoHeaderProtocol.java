/*
 * Fetches the data for a user's profile-page header over HTTP and maps the JSON reply onto the
 * nested public-field classes below. getUserPage2 builds the query parameters for the target user
 * and creates a Retrofit service with RxJava and Gson adapters. It returns the request as an
 * Observable, and with the RxJava adapter nothing is sent until it is subscribed. A new Retrofit
 * instance is built on every call. Each static method first offers the call to SwordProxy and
 * returns the proxy's result when it reports the call as supported.
 */
package com.zaltatro.pulu.userinfo.protocol;

import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.bean.TotalInfos;
import com.zaltatro.pulu.userinfo.protocol.model.UserDurationInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public final class UserInfoHeaderProtocol {

    /**
     * Adds entries under userid and token through ParamGenerator, then the target user under
     * t_userid with negatives clamped to 0, and an empty body. For example, userId -5 sends
     * t_userid 0.
     */
    private static Map<String, String> buildParams(long userId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(userId, null, 25761214224909L);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
        }
        return ParamGenerator.create()
                .addUserId("userid")
                .addToken("token")
                .put("t_userid", Math.max(userId, 0))
                .withBody("")
                .build();
    }

    /**
     * The base URL ends with a slash, which Retrofit needs to resolve relative paths such as
     * v1/user/page.
     */
    private static IUserInfoHeaderService createService() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 25765509192206L);
            return proxyResult.isSupported ? (IUserInfoHeaderService) proxyResult.result : new Retrofit.Builder()
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl("https://gateway.example/selnozo/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(IUserInfoHeaderService.class);
        }
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl("https://gateway.example/selnozo/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(IUserInfoHeaderService.class);
    }


    /**
     * The request runs only on subscription, on whatever scheduler the subscriber chooses.
     */
    public static Observable<BaseResult<UserPageData>> getUserPage2(long userid) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(userid, null, 25756919257612L);
            return proxyResult.isSupported ? (Observable<BaseResult<UserPageData>>) proxyResult.result : createService().getUserPage(buildParams(userid));
        }
        return createService().getUserPage(buildParams(userid));
    }

    /**
     * Per-section visibility settings for the profile. Most fields use 1 for everyone and 0 for
     * self only, while fields whose comments say so also accept the VISIBLE_FRIEND and
     * VISIBLE_MY_FOLLOWED values. Field names must match the JSON keys, since Gson maps by name
     * and nothing renames them.
     */
    public static class VisibleData implements INoProguard {
        public static final int VISIBLE_ONLY_ME = 0;// 可见状态：0-自己可见
        public static final int VISIBLE_ALL = 1;// 可见状态：1-所有人可见
        public static final int VISIBLE_FRIEND = 2;// 可见状态：2-互相关注的人可见
        public static final int VISIBLE_MY_FOLLOWED = 3;// 可见状态：3-我关注的人可见

        public int visitor;//访客，1-所有人可见，0-自己可见。Integer类型
        public int info;//用户信息，1-所有人可见，0-自己可见。Integer类型
        public int svideo;//秀场视频，1-所有人可见，0-自己可见。Integer类型
        public int lvideo;//lvideo，1-所有人可见，0-自己可见。Integer类型
        public int album;//专辑，1-所有人可见，0-自己可见。Integer类型
        public int follow;//关注，1-所有人可见，0-自己可见。Integer类型
        public int online;//online，1-所有人可见，0-自己可见。Integer类型
        public int mv;//mv，1-所有人可见，0-自己可见。Integer类型
        public int live;//live，1-所有人可见，0-自己可见。Integer类型
        public int config_val;//配置值，0-自己可见,1-所有人可见,2-互相关注可见,3-我关注的可见
        public int listen;//听过，1-所有人可见，0-自己可见。Integer类型
        public int lting;//在听，1-所有人可见，0-自己可见。Integer类型
        public int selflist;//播放列表-自建歌单，0-自己可见,1-所有人可见,2-互相关注可见,3-我关注的可见
        public int kuqun;//播放列表-酷群，0-自己可见,1-所有人可见,2-互相关注可见,3-我关注的可见
        public int kuelf;//播放列表-酷+，0-自己可见,1-所有人可见,2-互相关注可见,3-我关注的可见
        public int applet;//applet，1-所有人可见，0-自己可见。Integer类型
        public int ksong;//数字唱片，1-所有人可见，0-自己可见。Integer类型
        public int followlist;//关注列表，1-所有人可见，0-自己可见。Integer类型
        public int collectlist;//播放列表-收藏，0-自己可见,1-所有人可见,2-互相关注可见,3-我关注的可见
        public int fanslist;//粉丝列表，1-所有人可见，0-自己可见。Integer类型
        public int listenmusic;//最近听的歌，1-所有人可见，0-自己可见。Integer类型
        public int musical;//music，1-所有人可见，0-自己可见。Integer类型
        public int mcard;//mcard，1-所有人可见，0-自己可见。Integer类型
        public int likemusic;//喜欢的音乐，1-所有人可见，0-自己可见。Integer类型
        public int student;//student，1-所有人可见，0-自己可见。Integer类型
        public int usermedal;//usermedal,1-所有人可见，0-自己可见。Integer类型
        public int ychannel;//频道，1-所有人可见，0-自己可见。Integer类型
        public int sound;//sound，1-所有人可见，0-自己可见。Integer类型
        public int yaicreation;//创作，1-所有人可见，0-自己可见。Integer类型
        public int timbre;//timbre，1-所有人可见，0-自己可见。Integer类型
        public int myplayer;//myplayer，1-所有人可见，0-自己可见。Integer类型
        public int faxingka;//faxingka，1-所有人可见，0-自己可见。Integer类型
        public int nft;//nft，1-所有人可见，0-自己可见。Integer类型
        public int pictorial;//pictorial,1-所有人可见，0-自己可见。Integer类型
        public int ypublishstory;//ypublishstory,1-所有人可见，0-自己可见。Integer类型
        public int ylikestory;//ylike_story,1-所有人可见，0-自己可见。Integer类型
        public int radio;//radio,1-所有人可见，0-自己可见。Integer类型
        public int assets;//assets,1-所有人可见，0-自己可见。Integer类型
        public int config_val1;//config_val1,1 - 所有人可见，0 - 自己可见
        public int ai_song;//ai_song,1 - 所有人可见，0 - 自己可见
        public int singletrack;//singletrack,1-所有人可见，0-自己可见。Integer类型
        public int box;//box, 1-所有人可见，0-自己可见。Integer类型
        public int share;//分享, 1-所有人可见，0-自己可见。Integer类型
        public int comment;//评论, 1-所有人可见，0-自己可见。Integer类型
        public int musicstation;//听歌站, 1-所有人可见，0-自己可见。Integer类型
        public int puluwork;//音乐作品, 1-所有人可见，0-自己可见。Integer类型
    }

    /**
     * Profile summary of the page owner. The values of iden and relation are not interpreted in
     * this class.
     */
    public static class UserData implements INoProguard {
        public int iden;//是否kol用户
        public long userid;//用户id
        public long fans;//粉丝数
        public long follows;//关注数
        public String pic;//头像
        public String nickname;//昵称
        public int relation;//关系
        public String descri;//描述
    }

    /**
     * is_vip is 0 for non-VIP and 1 for VIP. Gson leaves both fields at 0 when the JSON omits
     * them.
     */
    public static class VipInfo implements INoProguard {
        public int recharge_history;//是否有vip历史
        public int is_vip;//是否vip,0-非vip,1-vip
    }

    /**
     * The payload carried inside BaseResult. Nested objects stay null when the JSON omits them,
     * and numeric fields stay 0.
     */
    public static class UserPageData implements INoProguard {
        public long like_count; //获赞数量
        public long work_collect_count; //作品收藏数量
        public String rank; //"未上榜"
        public VisibleData visible; //可见性配置
        public TotalInfos total_info; //总信息
        public UserDurationInfo user_duration_info; //普陆总时长
        public UserData user; //用户信息
        public int status;
        public VipInfo vip_info;
    }


    /**
     * Retrofit turns this into a GET on v1/user/page relative to the base URL, sending every map
     * entry as a query parameter.
     */
    private interface IUserInfoHeaderService {
        @GET("v1/user/page")
        Observable<BaseResult<UserPageData>> getUserPage(@QueryMap Map<String, String> params);
    }
}
