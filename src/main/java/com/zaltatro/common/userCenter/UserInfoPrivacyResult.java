/*
 * Models a privacy-settings reply for Gson. The nested Data holds one int switch per JSON key, and
 * the outer object holds the status and error code that getIsSucceed combines. Per the field
 * comments, most switches use 0 for only me or closed and 1 for open. Some switches add 2 for
 * friends and 3 for followed users, and 4 closes everything. The camel-case fields on the outer
 * object start at -1, outside all of these codes.
 */
package com.zaltatro.common.userCenter;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class UserInfoPrivacyResult implements INoProguard {


    /**
     * Gson fills this from the data key; when the key is absent or null, this stays null, so
     * readers must check it before use.
     */
    @SerializedName("data")
    public Data data;


    /**
     * Several constants share a value: VISIBLE_ME and VISIBLE_CLOSE are both 0, and VISIBLE_OPEN
     * and VISIBLE_ANY_BODY are both 1. A switch statement therefore cannot use both names of a
     * pair as case labels. A key missing from the JSON leaves its field at 0, which equals the
     * closed code. The exception is puluwork_visible, whose initializer keeps it at -1 because
     * Data has a no-argument constructor.
     */
    public static class Data  implements INoProguard{


        //仅自己可见
        public static final int VISIBLE_ME = 0;
        //公开对所有人可见
        public static final int VISIBLE_OPEN = 1;
        //任何人可见
        public static final int VISIBLE_ANY_BODY = 1;
        //对好友可见
        public static final int VISIBLE_FRIEND = 2;

        //关注的人可见
        public static final int VISIBLE_MY_FOLLOWED = 3;

        //不公开，不想让别人看到任何信息
        public static final int VISIBLE_CLOSE = 0;

        //不公开，不想让别人看到任何信息
        public static final int CLOSE = 4;
        //1  任何人        0  关闭
        @SerializedName("info_visible")
        public int info_visible;

        //1  可访问      0  关闭
        @SerializedName("visitor_visible")
        public int visitor_visible;

        //1  可见     0  仅自己可见
        @SerializedName("musicstation_visible")
        public int music_station;

        //0  仅自己可见     1  公开      2  仅好友可见      3  仅自己关注的人可见
        @SerializedName("comment_visible")
        public int comment_visible;

        @SerializedName("live_visible")
        public int live_visible;

        //（仅自己可见：0  开放：1  仅好友可见：2  仅自己关注的人可见：3）
        //将所列项目全都关闭：4，关闭后表示谁也看不见
        //听歌偏好
        @SerializedName("listenmusic_visible")
        public int listenmusic_visible;

        /**
         * This is a separate JSON key from listenmusic_visible; the two are parsed independently,
         * and neither value feeds the other.
         */
        @SerializedName("listen_visible")
        public int listen_visible;

        @SerializedName("online_visible")
        public int online_visible;

        @SerializedName("usermedal_visible")
        public int usermedal_visible;

        @SerializedName("box_visible")
        public int box_visible;

        //听力鉴定
        @SerializedName("sound_visible")
        public int sound_visible;

        @SerializedName("assets_visible")
        public int assets_visible;

        @SerializedName("faxingka_visible")
        public int faxingka_visible;

        @SerializedName("timbre_visible")
        public int timbre_visible;

        @SerializedName("ksong_visible")
        public int ksong_visible;

        //小程序隐私设置
        @SerializedName("applet_visible")
        public int applet_visible;

        //我的新歌单隐私设置 0 我的新歌单未公开，1 公开
        @SerializedName("selflist_visible")
        public int selflist_visible;

        //专辑收藏隐私设置 0 不公开，1 公开
        @SerializedName("album_visible")
        public int album_visible;

        //收藏歌单隐私设置 0 不公开，1 公开
        @SerializedName("collectlist_visible")
        public int collectlist_visible;

        //关注歌单隐私设置 0 不公开，1 公开
        @SerializedName("followlist_visible")
        public int followlist_visible;

        //粉丝歌单隐私设置 0 不公开，1 公开
        @SerializedName("fanslist_visible")
        public int fanslist_visible;

        @SerializedName("mv_visible")
        public int mv_visible;
        @SerializedName("lvideo_visible")
        public int lvideo_visible;
        //    短视频，我听的短视频    关闭:0，开放:1
        @SerializedName("svideo_visible")
        public int svideo_visible;

        //电台，我收藏的电台        关闭0，开放1
        @SerializedName("radio_visible")
        public int radio_visible;

        //酷群 开关
        @SerializedName("kuqun_visible")
        public int kuqun_visible;

        //声音分享开关 0仅自己可见，1开放
        @SerializedName("ai_song_visible")
        public int ai_song_visible;

        //潮玩堂分享开关 0仅自己可见，1开放
        @SerializedName("musical_visible")
        public int musical_visible;

        //0 仅自己可见 1 开放
        @SerializedName("puluwork_visible")
        public int puluwork_visible = -1;

        @SerializedName("kuelf_visible")
        public int kuelf_visible;

        //音乐相册
        @SerializedName("pictorial_visible")
        public int pictorial_visible;

        @SerializedName("likemusic_visible")
        public int likemusic_visible;

        @SerializedName("mcard_visible")
        public int mcard_visible;

        @SerializedName("nft_visible")
        public int nft_visible;

        @SerializedName("share_visible")
        public int share_visible;

        /**
         * Gson skips JSON keys that have no matching field, so a switch the server adds is dropped
         * until an int field with its key is declared here.
         */
        @SerializedName("singletrack_visible")
        public int singletrack_visible;

    }


    /**
     * Success needs status 1 and error_code 0 together. Status 1 with error_code 5 returns false,
     * and a result whose two fields were never filled, both 0, also returns false. The proxy's
     * result is unboxed, so it must be a non-null Boolean.
     */
    public boolean getIsSucceed() {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 184413012000272L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return status == 1 && error_code == 0;
    }
    /**
     * These fields have no SerializedName, so under Gson's default naming they match JSON keys
     * spelled exactly like the field names.
     */
    public int status;//是否成功

    public int error_code;//错误码

    //1  任何人        0  关闭
    public int infoVisible = -1;
    //0  仅自己可见     1  公开      2  仅好友可见      3  仅自己关注的人可见
    public int commentVisible = -1;
    public int studentVisible = -1;

    //1:开放 0:仅自己可见
    public int followListVisible = -1;

    //1:开放 0:仅自己可见
    public int fansListVisible = -1;

    //1:开放 0:仅自己可见
    public int kuqunInfoVisible = -1;

    //1:开放 0:仅自己可见
    public int tmecardVisible = -1;
}
