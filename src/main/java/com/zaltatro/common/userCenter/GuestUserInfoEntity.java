/*
 * Holds a user profile record and moves it between JSON text, an Android Parcel and callers
 * through plain accessors and a few boolean predicates. createEntityFromJson first lets Gson fill
 * fields by name. Only when Gson throws JsonParseException does it rebuild the object key by key
 * from an org.json JSONObject through the setters. writeToParcel and the Parcel constructor carry
 * a fixed subset of fields in one shared order, then pass the rest to the VipNameplateData base.
 * Every method first checks SwordSwitches.switches2; when SwordProxy reports isSupported, the
 * method returns or skips with the proxy's outcome instead of running its own body.
 */
package com.zaltatro.common.userCenter;

import account.VipNameplateData;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zaltatro.android.common.entity.INotObfuscateEntity;
import com.zaltatro.annotation.DontCheck;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable is implemented by hand here, so CREATOR, the Parcel constructor and writeToParcel
 * must change together. Nameplate and super-VIP values live in the VipNameplateData base and reach
 * it through inherited setters.
 */
public class GuestUserInfoEntity extends VipNameplateData implements Parcelable, INotObfuscateEntity {
    /**
     * Visitor status codes 0, 1 and 2 for callers to compare against; the int fields in this class
     * are stored as given and never checked against them.
     */
    public static final int VISITOR_STATUS_CLOSE = 0;
    public static final int VISITOR_STATUS_OPEN = 1;
    public static final int VISITOR_STATUS_DEF = 2;
    /**
     * Android rebuilds instances from a Parcel through this static field; the framework finds it
     * only because it is public, static and named CREATOR.
     */
    public static final Parcelable.Creator<GuestUserInfoEntity> CREATOR = new Parcelable.Creator<GuestUserInfoEntity>() {
        @Override
        public GuestUserInfoEntity createFromParcel(Parcel parcel) {
            // When SwordSwitches.switches2 is non-null, SwordProxy is asked first, and a result
            // marked isSupported replaces the normal body. When switches2 is null the proxy is
            // never consulted and the plain body runs. The same guard opens every method below.
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(parcel, this, 182742269697043L);
                if (proxyResult.isSupported) {
                    return (GuestUserInfoEntity) proxyResult.result;
                }
            }
            // Delegates to the Parcel constructor, which must read values in exactly the order
            // writeToParcel wrote them.
            return new GuestUserInfoEntity(parcel);
        }

        @Override
        public GuestUserInfoEntity[] newArray(int size) {
            // Same proxy guard as createFromParcel, with the requested size as the argument.
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 182746564664340L);
                if (proxyResult.isSupported) {
                    return (GuestUserInfoEntity[]) proxyResult.result;
                }
            }
            // Returns an array of nulls of the requested size; the Parcel machinery fills the
            // slots afterwards.
            return new GuestUserInfoEntity[size];
        }
    };
    private String auth_info_singer;
    private String auth_info_talent;
    /**
     * Like most fields below, this is filled by Gson from a key spelled like the field, or by the
     * fallback parser from the key named in createEntityFromJson.
     */
    private int avatar_review;
    private String bg_pic;
    private String birthday;
    private int biz_status;
    private int bookvip_valid;
    private String city;
    private int constellation;
    private String descri;
    private long duration;
    private int dynamic_count;
    private String expiretime;
    private int face_auth;
    private int fanNum;
    private int followdNum;
    private int friendsNum;
    private int fx_richLevel;
    private int fx_starLevel;
    private int fx_vipLevel;
    private String guestRankShortIntro;
    /**
     * Public with no accessors; Gson can fill it from key hvisitors, and the fallback parser does
     * not set it.
     */
    public int hvisitors;
    private int iden;
    /**
     * Public flag with no accessor and no JSON key read by the fallback parser; only Gson or
     * direct assignment changes it from false.
     */
    public boolean isNicknameLong;
    public int is_risk;
    private int is_star;
    private String k_pic;
    private int knock_cnt;
    private int ktvVipValid;
    private long last_login_time;
    private long logintime;
    public int myplayer_visible;
    private String nftBcCode;
    public int nvisitors;
    private int p_grade;
    private int pic_is_like;
    private int pic_like;
    private String pic_likeid;
    private int pkgType;
    /**
     * Marked nullable, so callers must check for null before reading the privacy data.
     */
    @Nullable
    public UserInfoPrivacyResult.Data privacyResultData;
    private String province;
    private int rank;
    private int rankVersion;
    private int relation;
    public String relinfo;
    private String remark;
    private String school;
    private String selfRankLongIntro;
    private String selfRankShortIntro;
    private int singerStatus;
    private int star_id;
    private String static_pic;
    private int statusCode;
    public String storeName;
    private int studentStatus;
    private int talent;
    private String talentPic;
    private String toyAvatar;
    private int tuhaoValue;
    /**
     * Related to knock_cnt only by name: no code here keeps knock_cnt equal to this list's size.
     */
    private List<GuestUserInfoKnockEntity> userInfoKnockEntities;
    private int user_is_like;
    private long user_like;
    private String user_likeid;
    private int user_type;
    private int vipType;
    private int visitorNum;
    private int visitor_visible;
    private int yType;
    /**
     * Starts at -1, which detailIsEmpty treats as unset. Gson keeps -1 when the key is absent
     * because it builds through the no-arg constructor. The fallback parser's optInt stores 0
     * instead.
     */
    private int gender = -1;
    /**
     * Both flags start false; the fallback reads them with optBoolean, which also yields false for
     * a missing key.
     */
    private boolean isCache = false;
    private boolean isMyHost = false;
    /**
     * The three ktv_type strings start empty rather than null, so a fresh object's getters return
     * "" until data arrives.
     */
    private String ktv_type1 = "";
    private String ktv_type2 = "";
    private String ktv_type3 = "";
    /**
     * Visibility flags start at 1, which getIsInFoVisible treats as visible. On the fallback path,
     * follow-and-fans, follow, fans and kuqun flags become 0 when their keys are missing.
     * inFoVisible and commentVisible are never set there and keep 1.
     */
    private int inFoVisible = 1;
    private int commentVisible = 1;
    private int followAndFansVisible = 1;
    private int followVisible = 1;
    private int fansVisible = 1;
    private int kuqunInfoVisible = 1;
    /**
     * Public and starting at -1, unlike the other visibility flags; code can read or write it
     * directly, bypassing getTmecardVisible and setTmecardVisible.
     */
    public int tmecardVisible = -1;
    private String tNickname;
    private String tPic;
    private String changNickname;
    private String changPic;
    private String fxNickname;
    private String fxPic;
    private int tme_star_status;
    private int star_status;
    private int actor_status;
    private String auth_info;
    private int real_auth;
    private String scene_name;
    private String scene_auth_info;
    private String scene_iden;
    private int config_val;
    private String miniapp_id;
    private String occupation;
    private String hobby;
    private String servertime;
    private String regTime;
    /**
     * Held as a long and parcelled with writeLong and readLong, so ids above the int range keep
     * all 64 bits.
     */
    private long userid;
    private String loc;

    /**
     * Used by the fallback parser and, because it exists, by Gson, so the field initializers hold
     * on both JSON paths.
     */
    public GuestUserInfoEntity() {}

    /**
     * Reads 23 values in the order writeToParcel writes them. VipNameplateData.createFParcel then
     * reads the base-class data that write2Parcel appended last. Adding, removing or reordering
     * one read without the matching write shifts every later value. Fields outside this list, such
     * as fanNum or city, keep their initializer values on the rebuilt copy.
     */
    public GuestUserInfoEntity(Parcel parcel) {
        this.tNickname = parcel.readString();
        this.tPic = parcel.readString();
        this.changNickname = parcel.readString();
        this.changPic = parcel.readString();
        this.fxNickname = parcel.readString();
        this.fxPic = parcel.readString();
        // Each readInt must face a writeInt at the same position. Reading an int where a string
        // was written misreads everything after it.
        this.gender = parcel.readInt();
        this.tme_star_status = parcel.readInt();
        this.star_status = parcel.readInt();
        this.actor_status = parcel.readInt();
        this.auth_info = parcel.readString();
        this.real_auth = parcel.readInt();
        this.scene_name = parcel.readString();
        this.scene_auth_info = parcel.readString();
        this.scene_iden = parcel.readString();
        this.config_val = parcel.readInt();
        this.miniapp_id = parcel.readString();
        this.occupation = parcel.readString();
        this.hobby = parcel.readString();
        this.servertime = parcel.readString();
        this.regTime = parcel.readString();
        // The only long among the parcelled own fields; it pairs with writeLong in writeToParcel.
        this.userid = parcel.readLong();
        this.loc = parcel.readString();
        // Must stay after the last own-field read, mirroring write2Parcel being the last call in
        // writeToParcel.
        VipNameplateData.createFParcel(this, parcel);
    }

    /**
     * Returns null for null or empty text. Otherwise Gson maps JSON keys to fields of the same
     * name, including base-class fields. If Gson throws JsonParseException, a fresh object is
     * built from a JSONObject by copying a fixed list of keys through the setters. If the text is
     * not a JSON object either, the JSONException is printed and null comes back, because the
     * local is assigned only after new JSONObject succeeds.
     */
    public static GuestUserInfoEntity createEntityFromJson(String json) {
        byte[] switches2 = SwordSwitches.switches2;
        GuestUserInfoEntity guestUserInfoEntity = null;
        if (switches2 != null) {
            // The method is static, so the proxy gets null where other methods pass this.
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(json, null, 183923385720854L);
            if (proxyResult.isSupported) {
                return (GuestUserInfoEntity) proxyResult.result;
            }
        }
        // TextUtils.isEmpty is true for both null and "", so neither reaches Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Absent keys leave initializer values in place; for example, gender stays -1 and
            // inFoVisible stays 1. The follow and fans flags are matched against keys
            // followVisible and fansVisible here, because Gson uses field names.
            guestUserInfoEntity = new Gson().fromJson(json, GuestUserInfoEntity.class);
        } catch (JsonParseException e) {
            // Gson 解析失败时逐字段解析
            try {
                // Throws JSONException when the text is not a JSON object. Control then skips the
                // whole block with guestUserInfoEntity still null.
                JSONObject jsonObject = new JSONObject(json);
                // From here each optInt, optLong or optString returns 0, 0L or "" for a missing
                // key or an unparsable value, and that default overwrites the initializer. With no
                // gender key, gender becomes 0 rather than -1.
                guestUserInfoEntity = new GuestUserInfoEntity();
                guestUserInfoEntity.setStatusCode(jsonObject.optInt("statusCode"));
                // optLong keeps the full 64-bit id when the value is numeric.
                guestUserInfoEntity.setUserid(jsonObject.optLong("userid"));
                guestUserInfoEntity.settNickname(jsonObject.optString("tNickname"));
                guestUserInfoEntity.settPic(jsonObject.optString("tPic"));
                guestUserInfoEntity.setChangNickname(jsonObject.optString("changNickname"));
                guestUserInfoEntity.setChangPic(jsonObject.optString("changPic"));
                guestUserInfoEntity.setFxNickname(jsonObject.optString("fxNickname"));
                guestUserInfoEntity.setFxPic(jsonObject.optString("fxPic"));
                guestUserInfoEntity.setVipType(jsonObject.optInt("vipType"));
                guestUserInfoEntity.setPkgType(jsonObject.optInt("pkgType"));
                guestUserInfoEntity.setyType(jsonObject.optInt("yType"));
                guestUserInfoEntity.setFollowdNum(jsonObject.optInt("followdNum"));
                guestUserInfoEntity.setFanNum(jsonObject.optInt("fanNum"));
                guestUserInfoEntity.setVisitorNum(jsonObject.optInt("visitorNum"));
                guestUserInfoEntity.setFriendsNum(jsonObject.optInt("friendsNum"));
                guestUserInfoEntity.setTuhaoValue(jsonObject.optInt("tuhaoValue"));
                // A missing key stores 0 here, and that alone makes detailIsEmpty return false for
                // this object.
                guestUserInfoEntity.setGender(jsonObject.optInt("gender"));
                guestUserInfoEntity.setDescri(jsonObject.optString("descri"));
                guestUserInfoEntity.setBirthday(jsonObject.optString("birthday"));
                guestUserInfoEntity.setStudentStatus(jsonObject.optInt("studentStatus"));
                guestUserInfoEntity.setExpiretime(jsonObject.optString("expiretime"));
                guestUserInfoEntity.setSchool(jsonObject.optString("school"));
                guestUserInfoEntity.setDuration(jsonObject.optLong("duration"));
                guestUserInfoEntity.setConstellation(jsonObject.optInt("constellation"));
                guestUserInfoEntity.setNftBcCode(jsonObject.optString("nftBcCode"));
                guestUserInfoEntity.setToyAvatar(jsonObject.optString("toyAvatar"));
                guestUserInfoEntity.setStar_status(jsonObject.optInt("star_status"));
                guestUserInfoEntity.setTme_star_status(jsonObject.optInt("tme_star_status"));
                guestUserInfoEntity.setActor_status(jsonObject.optInt("actor_status"));
                guestUserInfoEntity.setKnock_cnt(jsonObject.optInt("knock_cnt"));
                guestUserInfoEntity.setScene_name(jsonObject.optString("scene_name"));
                guestUserInfoEntity.setScene_iden(jsonObject.optString("scene_iden"));
                guestUserInfoEntity.setScene_auth_info(jsonObject.optString("scene_auth_info"));
                guestUserInfoEntity.setConfig_val(jsonObject.optInt("config_val"));
                guestUserInfoEntity.setMiniapp_id(jsonObject.optString("miniapp_id"));
                guestUserInfoEntity.setStar_id(jsonObject.optInt("star_id"));
                // The key auth_info goes through setAuthInfo. Several setters below do not mirror
                // their key's spelling, such as setBgPic for bg_pic or setGrade for p_grade.
                guestUserInfoEntity.setAuthInfo(jsonObject.optString("auth_info"));
                guestUserInfoEntity.setAuth_info_singer(jsonObject.optString("auth_info_singer"));
                guestUserInfoEntity.setAuth_info_talent(jsonObject.optString("auth_info_talent"));
                guestUserInfoEntity.setCity(jsonObject.optString("city"));
                guestUserInfoEntity.setProvince(jsonObject.optString("province"));
                guestUserInfoEntity.setOccupation(jsonObject.optString("occupation"));
                guestUserInfoEntity.setServertime(jsonObject.optString("servertime"));
                guestUserInfoEntity.setBgPic(jsonObject.optString("bg_pic"));
                guestUserInfoEntity.setStatic_pic(jsonObject.optString("static_pic"));
                guestUserInfoEntity.setRelation(jsonObject.optInt("relation"));
                guestUserInfoEntity.setSingerStatus(jsonObject.optInt("singerStatus"));
                // optString returns "" for a missing key, which matches the empty-string
                // initializers of the ktv_type fields.
                guestUserInfoEntity.setKtv_type1(jsonObject.optString("ktv_type1"));
                guestUserInfoEntity.setKtv_type2(jsonObject.optString("ktv_type2"));
                guestUserInfoEntity.setKtv_type3(jsonObject.optString("ktv_type3"));
                guestUserInfoEntity.setFx_starLevel(jsonObject.optInt("fx_starLevel"));
                guestUserInfoEntity.setFx_richLevel(jsonObject.optInt("fx_richLevel"));
                guestUserInfoEntity.setFx_vipLevel(jsonObject.optInt("fx_vipLevel"));
                // The key last_login_time lands in last_login_time through setLastLoginTime; it is
                // a separate value from logintime read further down.
                guestUserInfoEntity.setLastLoginTime(jsonObject.optLong("last_login_time"));
                guestUserInfoEntity.setGrade(jsonObject.optInt("p_grade"));

                // Missing keys store 0 here, while Gson and the no-arg constructor leave these
                // flags at 1.
                guestUserInfoEntity.setFollowAndFansVisible(jsonObject.optInt("followAndFansVisible"));
                // Key followlist_visible feeds followVisible, and fanslist_visible feeds
                // fansVisible. The Gson path instead looks for keys named after the fields.
                guestUserInfoEntity.setFollowVisible(jsonObject.optInt("followlist_visible"));
                guestUserInfoEntity.setFansVisible(jsonObject.optInt("fanslist_visible"));
                guestUserInfoEntity.setKuqunInfoVisible(jsonObject.optInt("kuqunInfoVisible"));

                guestUserInfoEntity.setUser_type(jsonObject.optInt("user_type"));
                guestUserInfoEntity.setBizStatus(jsonObject.optInt("biz_status"));
                guestUserInfoEntity.setTalent(jsonObject.optInt("talent"));
                guestUserInfoEntity.setTalentPic(jsonObject.optString("talentPic"));

                guestUserInfoEntity.setLogintime(jsonObject.optLong("logintime"));
                guestUserInfoEntity.setDynamic_count(jsonObject.optInt("dynamic_count"));
                guestUserInfoEntity.setIden(jsonObject.optInt("iden"));
                // visitor_visible is stored through setVisitorVisible; its initializer is 0, so a
                // missing key leaves the same value either way.
                guestUserInfoEntity.setVisitorVisible(jsonObject.optInt("visitor_visible"));

                guestUserInfoEntity.setRank(jsonObject.optInt("rank"));
                guestUserInfoEntity.setRankVersion(jsonObject.optInt("rankVersion"));

                guestUserInfoEntity.setSelfRankShortIntro(jsonObject.optString("selfRankShortIntro"));
                guestUserInfoEntity.setSelfRankLongIntro(jsonObject.optString("selfRankLongIntro"));
                guestUserInfoEntity.setGuestRankShortIntro(jsonObject.optString("guestRankShortIntro"));

                guestUserInfoEntity.setPic_like(jsonObject.optInt("pic_like"));
                guestUserInfoEntity.setPic_is_like(jsonObject.optInt("pic_is_like"));
                guestUserInfoEntity.setPic_likeid(jsonObject.optString("pic_likeid"));
                // user_like is read as a long, while pic_like above is read as an int.
                guestUserInfoEntity.setUser_like(jsonObject.optLong("user_like"));
                guestUserInfoEntity.setUser_is_like(jsonObject.optInt("user_is_like"));
                guestUserInfoEntity.setUser_likeid(jsonObject.optString("user_likeid"));
                guestUserInfoEntity.setFace_auth(jsonObject.optInt("face_auth"));
                guestUserInfoEntity.setAvatar_review(jsonObject.optInt("avatar_review"));
                guestUserInfoEntity.setReal_auth(jsonObject.optInt("real_auth"));
                guestUserInfoEntity.setHobby(jsonObject.optString("hobby"));
                guestUserInfoEntity.setRegTime(jsonObject.optString("regTime"));

                // These setters and the nameplate and super-VIP ones below are inherited from
                // VipNameplateData, so the fallback also fills base-class state.
                guestUserInfoEntity.setSvipLevel(jsonObject.optInt("svipLevel"));
                guestUserInfoEntity.setSvipScore(jsonObject.optInt("svipScore"));

                guestUserInfoEntity.setNameplate_id(jsonObject.optInt("nameplate_id"));
                guestUserInfoEntity.setNameplate_url(jsonObject.optString("nameplate_url"));
                guestUserInfoEntity.setNameplate_dynamic(jsonObject.optString("nameplate_dynamic"));
                guestUserInfoEntity.setNameplate_type(jsonObject.optInt("nameplate_type"));
                guestUserInfoEntity.setNameplate_url_v1(jsonObject.optString("nameplate_url_v1"));
                guestUserInfoEntity.setNameplate_dynamic_v1(jsonObject.optString("nameplate_dynamic_v1"));
                guestUserInfoEntity.setLovers_pic(jsonObject.optString("lovers_pic"));

                guestUserInfoEntity.setVipUserType(jsonObject.optInt("vipUserType"));
                guestUserInfoEntity.setVipUserYType(jsonObject.optInt("vipUserYType"));
                guestUserInfoEntity.setSu_vip_begin_time(jsonObject.optString("su_vip_begin_time"));
                guestUserInfoEntity.setSu_vip_end_time(jsonObject.optString("su_vip_end_time"));
                guestUserInfoEntity.setSu_vip_clearday(jsonObject.optString("su_vip_clearday"));
                guestUserInfoEntity.setSu_vip_y_endtime(jsonObject.optString("su_vip_y_endtime"));
                guestUserInfoEntity.setK_pic(jsonObject.optString("k_pic"));

                // optBoolean gives false for a missing key, the same as the initializers, so these
                // two lines change nothing unless the key is present.
                guestUserInfoEntity.setCache(jsonObject.optBoolean("isCache"));
                guestUserInfoEntity.setMyHost(jsonObject.optBoolean("isMyHost"));
            } catch (JSONException e2) {
                // Only a failure to parse the text as an object reaches this point; the trace is
                // printed and the method returns null below.
                e2.printStackTrace();
            }
        }
        // Holds the Gson result, the fallback-built object, or null when both parses failed.
        return guestUserInfoEntity;
    }

    /**
     * Kept as the raw text from JSON and carried through the Parcel, in position 20 of
     * writeToParcel.
     */
    public void setServertime(String servertime) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(servertime, this, 183648507809814L).isSupported) {
            return;
        }
        this.servertime = servertime;
    }

    /**
     * Returns the text exactly as stored, with no parsing or formatting.
     */
    public String getServertime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183644212842517L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.servertime;
    }

    /**
     * Filled from key miniapp_id by the fallback parser and carried through the Parcel, right
     * after config_val.
     */
    public void setMiniapp_id(String miniapp_id) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(miniapp_id, this, 183841781341203L).isSupported) {
            return;
        }
        this.miniapp_id = miniapp_id;
    }

    /**
     * Returns 0 when the proxy does not handle it, declaring that the parcelled data holds no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183858961210391L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return 0;
    }

    /**
     * Writes the same 23 own fields in the order the Parcel constructor reads them, then calls
     * write2Parcel for the base-class part. Changing one side without the other misaligns every
     * value that follows.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Uses the two-argument proxy form, passing both the parcel and the flags.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(parcel, flags, this, 183863256178192L).isSupported) {
            return;
        }
        // tNickname is the first value written and read, so it anchors the order of everything
        // after it.
        parcel.writeString(this.tNickname);
        parcel.writeString(this.tPic);
        parcel.writeString(this.changNickname);
        parcel.writeString(this.changPic);
        parcel.writeString(this.fxNickname);
        parcel.writeString(this.fxPic);
        parcel.writeInt(this.gender);
        parcel.writeInt(this.tme_star_status);
        parcel.writeInt(this.star_status);
        parcel.writeInt(this.actor_status);
        parcel.writeString(this.auth_info);
        parcel.writeInt(this.real_auth);
        parcel.writeString(this.scene_name);
        parcel.writeString(this.scene_auth_info);
        parcel.writeString(this.scene_iden);
        parcel.writeInt(this.config_val);
        parcel.writeString(this.miniapp_id);
        parcel.writeString(this.occupation);
        parcel.writeString(this.hobby);
        parcel.writeString(this.servertime);
        parcel.writeString(this.regTime);
        // The lone writeLong among the own fields; it must line up with readLong in the
        // constructor.
        parcel.writeLong(this.userid);
        parcel.writeString(this.loc);
        // Kept last so it matches createFParcel, which the constructor calls after its own reads.
        write2Parcel(parcel);
    }

    /**
     * Filled from key nftBcCode. It is not among the parcelled fields, so a copy rebuilt from a
     * Parcel returns null here.
     */
    public String getNftBcCode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183910500818963L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.nftBcCode;
    }

    public void setNftBcCode(String nftBcCode) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(nftBcCode, this, 183906205851666L).isSupported) {
            return;
        }
        this.nftBcCode = nftBcCode;
    }

    /**
     * Filled from key toyAvatar and left out of the Parcel round-trip, so a rebuilt copy returns
     * null.
     */
    public String getToyAvatar() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183919090753557L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.toyAvatar;
    }

    public void setToyAvatar(String toyAvatar) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(toyAvatar, this, 183914795786260L).isSupported) {
            return;
        }
        this.toyAvatar = toyAvatar;
    }

    /**
     * A missing fanNum key reads 0 on either JSON path. A copy rebuilt from a Parcel also reads 0,
     * because fanNum is not parcelled.
     */
    public int getFanNum() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183549723560471L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.fanNum;
    }

    public void setFanNum(int fanNum) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fanNum, this, 183554018528272L).isSupported) {
            return;
        }
        this.fanNum = fanNum;
    }

    /**
     * The JSON key is spelled followdNum, like the field, on both JSON paths.
     */
    public int getFollowdNum() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183541133625877L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.followdNum;
    }

    public void setFollowdNum(int followdNum) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(followdNum, this, 183545428593174L).isSupported) {
            return;
        }
        this.followdNum = followdNum;
    }

    /**
     * Raw relation code from key relation; no method here interprets its values.
     */
    public int getRelation() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183438054409237L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.relation;
    }

    public void setRelation(int relation) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(relation, this, 183442349376534L).isSupported) {
            return;
        }
        this.relation = relation;
    }

    /**
     * Returns 0 when the fallback parser found no userid key, since optLong defaults to 0.
     */
    public long getUserid() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183455234278929L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        return this.userid;
    }

    public void setUserid(long userid) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(userid, this, 183459529246226L).isSupported) {
            return;
        }
        this.userid = userid;
    }

    /**
     * visitorNum comes from key visitorNum and is not parcelled.
     */
    public int getVisitorNum() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183558313495569L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.visitorNum;
    }

    public void setVisitorNum(int visitorNum) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(visitorNum, this, 183562608462866L).isSupported) {
            return;
        }
        this.visitorNum = visitorNum;
    }

    /**
     * friendsNum comes from key friendsNum and reads 0 after a Parcel round-trip.
     */
    public int getFriendsNum() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183691457483792L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.friendsNum;
    }

    public void setFriendsNum(int friendsNum) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(friendsNum, this, 183695752451089L).isSupported) {
            return;
        }
        this.friendsNum = friendsNum;
    }

    /**
     * Parcelled first, so it survives a Parcel round-trip, unlike the counters above.
     */
    public String gettNickname() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183463824213523L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.tNickname;
    }

    public void settNickname(String tNickname) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tNickname, this, 183468119180820L).isSupported) {
            return;
        }
        this.tNickname = tNickname;
    }

    /**
     * The second parcelled value, read right after tNickname.
     */
    public String gettPic() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183472414148117L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.tPic;
    }

    public void settPic(String tPic) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tPic, this, 183476709115414L).isSupported) {
            return;
        }
        this.tPic = tPic;
    }

    /**
     * changNickname is parcelled in third position.
     */
    public String getChangNickname() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183481004082711L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.changNickname;
    }

    public void setChangNickname(String changNickname) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(changNickname, this, 183485299050512L).isSupported) {
            return;
        }
        this.changNickname = changNickname;
    }

    /**
     * changPic is parcelled in fourth position.
     */
    public String getChangPic() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183489594017809L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.changPic;
    }

    public void setChangPic(String changPic) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(changPic, this, 183493888985106L).isSupported) {
            return;
        }
        this.changPic = changPic;
    }

    /**
     * fxNickname is parcelled in fifth position.
     */
    public String getFxNickname() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183498183952403L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.fxNickname;
    }

    public void setFxNickname(String fxNickname) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fxNickname, this, 183502478919700L).isSupported) {
            return;
        }
        this.fxNickname = fxNickname;
    }

    /**
     * fxPic is the last parcelled string before the int block that starts with gender.
     */
    public String getFxPic() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183506773886997L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.fxPic;
    }

    public void setFxPic(String fxPic) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fxPic, this, 183511068854294L).isSupported) {
            return;
        }
        this.fxPic = fxPic;
    }

    /**
     * Filled from key talentPic and not parcelled; it is separate from the talent int that
     * isTalent tests.
     */
    public String getTalentPic() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183253370812946L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.talentPic;
    }

    public void setTalentPic(String talentPic) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(talentPic, this, 183257665780243L).isSupported) {
            return;
        }
        this.talentPic = talentPic;
    }

    /**
     * descri comes from key descri and is not parcelled.
     */
    public String getDescri() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183575493364757L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.descri;
    }

    public void setDescri(String descri) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(descri, this, 183579788332054L).isSupported) {
            return;
        }
        this.descri = descri;
    }

    /**
     * Stored as text; detailIsEmpty counts null or "" as empty.
     */
    public String getBirthday() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183584083299351L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(birthday, this, 183588378267152L).isSupported) {
            return;
        }
        this.birthday = birthday;
    }

    /**
     * school comes from key school and is not parcelled.
     */
    public String getSchool() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183785946765334L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.school;
    }

    public void setSchool(String school) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(school, this, 183790241732631L).isSupported) {
            return;
        }
        this.school = school;
    }

    /**
     * duration is a long read with optLong on the fallback path.
     */
    public long getDuration() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183416579572752L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        return this.duration;
    }

    public void setDuration(long duration) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(duration, this, 183420874540049L).isSupported) {
            return;
        }
        this.duration = duration;
    }

    /**
     * detailIsEmpty treats 0 or any negative value as empty; for example, a missing key on either
     * JSON path gives 0.
     */
    public int getConstellation() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183592673234449L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.constellation;
    }

    public void setConstellation(int constellation) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(constellation, this, 183596968201746L).isSupported) {
            return;
        }
        this.constellation = constellation;
    }

    /**
     * True only when ktvVipValid is exactly 1; 0, 2 or any other value reads false. The fallback
     * parser never sets ktvVipValid, so only Gson, with key ktvVipValid, or setKtvVip fills it.
     */
    public boolean isKtvVip() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183953450492437L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return this.ktvVipValid == 1;
    }

    /**
     * Stores the raw int. Pass 1 for isKtvVip to report true.
     */
    public void setKtvVip(@DontCheck int ktvVipValid) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(ktvVipValid, this, 183957745459734L).isSupported) {
            return;
        }
        this.ktvVipValid = ktvVipValid;
    }

    /**
     * studentStatus comes from key studentStatus; no method here interprets its values.
     */
    public int getStudentStatus() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183768766896146L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.studentStatus;
    }

    public void setStudentStatus(int studentStatus) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(studentStatus, this, 183773061863443L).isSupported) {
            return;
        }
        this.studentStatus = studentStatus;
    }

    /**
     * expiretime is kept as text from key expiretime and never parsed here.
     */
    public String getExpiretime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183777356830740L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.expiretime;
    }

    public void setExpiretime(String expiretime) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(expiretime, this, 183781651798037L).isSupported) {
            return;
        }
        this.expiretime = expiretime;
    }

    /**
     * Raw talent value; isTalent reports true for anything above 0.
     */
    public int getTalent() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183240485910551L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.talent;
    }

    public void setTalent(int talent) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(talent, this, 183249075845649L).isSupported) {
            return;
        }
        this.talent = talent;
    }

    /**
     * tuhaoValue is filled from key tuhaoValue on the fallback path.
     */
    public void setTuhaoValue(int tuhaoValue) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tuhaoValue, this, 183210421139472L).isSupported) {
            return;
        }
        this.tuhaoValue = tuhaoValue;
    }

    /**
     * Returns the stored int; a Parcel round-trip does not carry it.
     */
    public int getTuhaoValue() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183206126171671L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.tuhaoValue;
    }

    /**
     * iden is an int read from key iden. The parcelled scene_iden is a separate String.
     */
    public int getIden() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183261960747540L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.iden;
    }

    public void setIden(int iden) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(iden, this, 183266255714837L).isSupported) {
            return;
        }
        this.iden = iden;
    }

    /**
     * The fallback parser never sets is_star, so only Gson or setIs_star fill it. It is
     * independent of star_status, which isAuthStar reads.
     */
    public int getIs_star() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183231895975957L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.is_star;
    }

    public void setIs_star(int is_star) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(is_star, this, 183236190943254L).isSupported) {
            return;
        }
        this.is_star = is_star;
    }

    /**
     * star_id comes from key star_id and is not parcelled.
     */
    public void setStar_id(int star_id) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(star_id, this, 183614148070934L).isSupported) {
            return;
        }
        this.star_id = star_id;
    }

    public int getStar_id() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183609853103637L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.star_id;
    }

    /**
     * config_val is one of the parcelled ints, written just before miniapp_id.
     */
    public void setConfig_val(int config_val) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(config_val, this, 183837486373906L).isSupported) {
            return;
        }
        this.config_val = config_val;
    }

    /**
     * detailIsEmpty tests this field for null or empty.
     */
    public String getCity() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183618443038231L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.city;
    }

    public void setCity(String city) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(city, this, 183622738006032L).isSupported) {
            return;
        }
        this.city = city;
    }

    /**
     * province comes from key province and is not parcelled.
     */
    public String getProvince() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183627032973329L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.province;
    }

    public void setProvince(String province) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(province, this, 183631327940626L).isSupported) {
            return;
        }
        this.province = province;
    }

    /**
     * Backed by the field p_grade, which both JSON paths fill from key p_grade.
     */
    public int getGrade() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183708637352980L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.p_grade;
    }

    public void setGrade(int p_grade) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(p_grade, this, 183712932320277L).isSupported) {
            return;
        }
        this.p_grade = p_grade;
    }

    /**
     * Backed by last_login_time, which is distinct from the logintime field behind getLogintime.
     */
    public long getLastLoginTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183700047418386L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        return this.last_login_time;
    }

    public void setLastLoginTime(long last_login_time) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(last_login_time, this, 183704342385683L).isSupported) {
            return;
        }
        this.last_login_time = last_login_time;
    }

    /**
     * The fallback parser never sets remark; only Gson, with key remark, or setRemark fill it.
     */
    public String getRemark() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183717227287574L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.remark;
    }

    public void setRemark(String remark) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(remark, this, 183721522254871L).isSupported) {
            return;
        }
        this.remark = remark;
    }

    /**
     * Parcelled as the last own field before the base-class data. The fallback parser does not
     * read it, so only Gson, with key loc, or setLoc fill it.
     */
    public String getLoc() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183661392712209L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.loc;
    }

    public void setLoc(String loc) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(loc, this, 183665687679506L).isSupported) {
            return;
        }
        this.loc = loc;
    }

    /**
     * Raw biz_status value; isAuthBiz reports true only for 3.
     */
    public int getBizStatus() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183734407157266L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.biz_status;
    }

    /**
     * vipType comes from key vipType and is not parcelled.
     */
    public int getVipType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183515363821591L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.vipType;
    }

    public void setVipType(int vipType) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(vipType, this, 183519658789392L).isSupported) {
            return;
        }
        this.vipType = vipType;
    }

    /**
     * Storing 3 makes isAuthBiz return true; any other value makes it false.
     */
    public void setBizStatus(int biz_status) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(biz_status, this, 183738702124563L).isSupported) {
            return;
        }
        this.biz_status = biz_status;
    }

    /**
     * pkgType comes from key pkgType; no method here interprets it.
     */
    public int getPkgType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183523953756689L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.pkgType;
    }

    public void setPkgType(int pkgType) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(pkgType, this, 183528248723986L).isSupported) {
            return;
        }
        this.pkgType = pkgType;
    }

    /**
     * yType comes from key yType on the fallback path.
     */
    public int getyType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183532543691283L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.yType;
    }

    public void setyType(int yType) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(yType, this, 183536838658580L).isSupported) {
            return;
        }
        this.yType = yType;
    }

    /**
     * Returns -1 on a fresh or Gson-built object without a gender key. detailIsEmpty calls this
     * getter, so a proxy result here also steers detailIsEmpty.
     */
    public int getGender() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183566903430163L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.gender;
    }

    /**
     * Any value other than -1 makes detailIsEmpty return false.
     */
    public void setGender(int gender) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(gender, this, 183571198397460L).isSupported) {
            return;
        }
        this.gender = gender;
    }

    /**
     * True only when tme_star_status is exactly 1.
     */
    public boolean isTMEStar() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183760176961552L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return this.tme_star_status == 1;
    }

    public int getTme_star_status() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183214716106769L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.tme_star_status;
    }

    /**
     * Returns this so calls can be chained, unlike the void setters. The proxied path returns
     * whatever object the proxy supplies.
     */
    public GuestUserInfoEntity setTme_star_status(int tme_star_status) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(tme_star_status, this, 183219011074066L);
            if (proxyResult.isSupported) {
                return (GuestUserInfoEntity) proxyResult.result;
            }
        }
        this.tme_star_status = tme_star_status;
        return this;
    }

    /**
     * Reads star_status, not is_star, and is true only for exactly 1.
     */
    public boolean isAuthStar() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183751587026454L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return this.star_status == 1;
    }

    public int getStar_status() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183601263169043L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.star_status;
    }

    public void setStar_status(int star_status) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(star_status, this, 183605558136340L).isSupported) {
            return;
        }
        this.star_status = star_status;
    }

    /**
     * actor_status is parcelled; isActor reads it.
     */
    public void setActor_status(int actor_status) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(actor_status, this, 183227601008660L).isSupported) {
            return;
        }
        this.actor_status = actor_status;
    }

    public int getActor_status() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183223306041363L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.actor_status;
    }

    /**
     * True only when actor_status equals 1; for example, 2 reads false.
     */
    public boolean isActor() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183755881993751L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return this.actor_status == 1;
    }

    /**
     * Only biz_status 3 counts; for example, 1 or 2 return false.
     */
    public boolean isAuthBiz() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183764471928849L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return this.biz_status == 3;
    }

    /**
     * A plain count from key knock_cnt; it is not derived from the knock entity list.
     */
    public int getKnock_cnt() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183188946302483L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.knock_cnt;
    }

    public void setKnock_cnt(int knock_cnt) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(knock_cnt, this, 183193241269780L).isSupported) {
            return;
        }
        this.knock_cnt = knock_cnt;
    }

    /**
     * Stored from key static_pic on the fallback path; Gson uses the same key name.
     */
    public void setStatic_pic(String static_pic) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(static_pic, this, 183674277614100L).isSupported) {
            return;
        }
        this.static_pic = static_pic;
    }

    public String getStatic_pic() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183669982646803L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.static_pic;
    }

    /**
     * Backed by the field bg_pic; both JSON paths use key bg_pic.
     */
    public void setBgPic(String bg_pic) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(bg_pic, this, 183657097744912L).isSupported) {
            return;
        }
        this.bg_pic = bg_pic;
    }

    /**
     * Not parcelled, so a rebuilt copy returns null.
     */
    public String getBgPic() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183652802777111L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.bg_pic;
    }

    /**
     * scene_name is parcelled right after real_auth.
     */
    public void setScene_name(String scene_name) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(scene_name, this, 183824601471511L).isSupported) {
            return;
        }
        this.scene_name = scene_name;
    }

    /**
     * scene_iden is parcelled after scene_auth_info.
     */
    public void setScene_iden(String scene_iden) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(scene_iden, this, 183828896439312L).isSupported) {
            return;
        }
        this.scene_iden = scene_iden;
    }

    /**
     * scene_auth_info is parcelled between scene_name and scene_iden.
     */
    public void setScene_auth_info(String scene_auth_info) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(scene_auth_info, this, 183833191406609L).isSupported) {
            return;
        }
        this.scene_auth_info = scene_auth_info;
    }

    /**
     * Backed by auth_info, which is parcelled right after actor_status.
     */
    public String getAuthInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183682867548694L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.auth_info;
    }

    public void setAuthInfo(String auth_info) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(auth_info, this, 183687162515991L).isSupported) {
            return;
        }
        this.auth_info = auth_info;
    }

    /**
     * Unlike auth_info, this value is not parcelled.
     */
    public String getAuth_info_singer() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183287730551826L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.auth_info_singer;
    }

    public void setAuth_info_singer(String auth_info_singer) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(auth_info_singer, this, 183292025519123L).isSupported) {
            return;
        }
        this.auth_info_singer = auth_info_singer;
    }

    /**
     * auth_info_talent comes from its key and is not parcelled.
     */
    public String getAuth_info_talent() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183296320486420L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.auth_info_talent;
    }

    public void setAuth_info_talent(String auth_info_talent) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(auth_info_talent, this, 183300615453717L).isSupported) {
            return;
        }
        this.auth_info_talent = auth_info_talent;
    }

    /**
     * singerStatus comes from key singerStatus and is not parcelled.
     */
    public int getSingerStatus() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183356450029586L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.singerStatus;
    }

    public void setSingerStatus(int singerStatus) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(singerStatus, this, 183360744996883L).isSupported) {
            return;
        }
        this.singerStatus = singerStatus;
    }

    /**
     * Returns "" on a fresh object and after a fallback parse with the key missing.
     */
    public String getKtv_type1() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183377924866071L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.ktv_type1;
    }

    public void setKtv_type1(String ktv_type1) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(ktv_type1, this, 183382219833872L).isSupported) {
            return;
        }
        this.ktv_type1 = ktv_type1;
    }

    /**
     * ktv_type2 has the same empty-string default as ktv_type1.
     */
    public String getKtv_type2() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183386514801169L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.ktv_type2;
    }

    public void setKtv_type2(String ktv_type2) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(ktv_type2, this, 183390809768466L).isSupported) {
            return;
        }
        this.ktv_type2 = ktv_type2;
    }

    /**
     * ktv_type3 has the same empty-string default as the other two ktv_type fields.
     */
    public String getKtv_type3() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183395104735763L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.ktv_type3;
    }

    public void setKtv_type3(String ktv_type3) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(ktv_type3, this, 183399399703060L).isSupported) {
            return;
        }
        this.ktv_type3 = ktv_type3;
    }

    /**
     * fx_starLevel is read with optInt, so a missing key gives level 0.
     */
    public int getFx_starLevel() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183403694670357L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.fx_starLevel;
    }

    public void setFx_starLevel(int fx_starLevel) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fx_starLevel, this, 183407989637654L).isSupported) {
            return;
        }
        this.fx_starLevel = fx_starLevel;
    }

    /**
     * fx_richLevel is not parcelled, so a rebuilt copy reads 0.
     */
    public int getFx_richLevel() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183412284604951L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.fx_richLevel;
    }

    public void setFx_richLevel(int fx_richLevel) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fx_richLevel, this, 183425169507346L).isSupported) {
            return;
        }
        this.fx_richLevel = fx_richLevel;
    }

    /**
     * fx_vipLevel comes from key fx_vipLevel.
     */
    public int getFx_vipLevel() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183429464474643L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.fx_vipLevel;
    }

    public void setFx_vipLevel(int fx_vipLevel) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fx_vipLevel, this, 183433759441940L).isSupported) {
            return;
        }
        this.fx_vipLevel = fx_vipLevel;
    }

    /**
     * A stored flag from key isCache or setCache; nothing in this class sets it on its own.
     */
    public boolean isCache() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183936270623249L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return this.isCache;
    }

    public void setCache(boolean isCache) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isCache, this, 183940565590546L).isSupported) {
            return;
        }
        this.isCache = isCache;
    }

    /**
     * A stored flag from key isMyHost or setMyHost; it starts false.
     */
    public boolean isMyHost() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183944860557843L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return this.isMyHost;
    }

    public void setMyHost(boolean isMyHost) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isMyHost, this, 183949155525140L).isSupported) {
            return;
        }
        this.isMyHost = isMyHost;
    }

    /**
     * real_auth is one of the parcelled ints, written after auth_info.
     */
    public int getReal_auth() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183279140617232L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.real_auth;
    }

    public void setReal_auth(int real_auth) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(real_auth, this, 183283435584529L).isSupported) {
            return;
        }
        this.real_auth = real_auth;
    }

    /**
     * The fallback parser never sets bookvip_valid; only Gson or this setter fill it.
     */
    public int getBookvip_valid() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183876141080083L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.bookvip_valid;
    }

    public void setBookvip_valid(int bookvip_valid) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(bookvip_valid, this, 183880436047380L).isSupported) {
            return;
        }
        this.bookvip_valid = bookvip_valid;
    }

    /**
     * True for any talent above 0; for example, 2 reads true, while 0 or -1 read false.
     */
    public boolean isTalent() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183244780878352L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return this.talent > 0;
    }

    /**
     * hobby is parcelled after occupation.
     */
    public String getHobby() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183846076308500L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.hobby;
    }

    public void setHobby(String hobby) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(hobby, this, 183850371275797L).isSupported) {
            return;
        }
        this.hobby = hobby;
    }

    /**
     * occupation is parcelled right after miniapp_id.
     */
    public String getOccupation() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183635622907923L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.occupation;
    }

    public void setOccupation(String occupation) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(occupation, this, 183639917875220L).isSupported) {
            return;
        }
        this.occupation = occupation;
    }

    /**
     * regTime is parcelled just before userid.
     */
    public void setRegTime(String regTime) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(regTime, this, 183854666243094L).isSupported) {
            return;
        }
        this.regTime = regTime;
    }

    /**
     * Returns 1 on a fresh or Gson-built object without the key, but 0 after a fallback parse
     * without it.
     */
    public int getFollowAndFansVisible() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183317795323409L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.followAndFansVisible;
    }

    public void setFollowAndFansVisible(int followAndFansVisible) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(followAndFansVisible, this, 183313500356112L).isSupported) {
            return;
        }
        this.followAndFansVisible = followAndFansVisible;
    }

    /**
     * Stores commentVisible, which starts at 1.
     */
    public void setCommentVisible(int commentVisible) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(commentVisible, this, 183304910421014L).isSupported) {
            return;
        }
        this.commentVisible = commentVisible;
    }

    public int getCommentVisible() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183309205388311L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return 1;
    }

    /**
     * Returns the raw int; getIsInFoVisible reduces it to a boolean.
     */
    public int getInFoVisible() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183369334931477L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.inFoVisible;
    }

    /**
     * True only for exactly 1. The default of 1 reads visible; 0 or 2 read false.
     */
    public boolean getIsInFoVisible() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183365039964180L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return this.inFoVisible == 1;
    }

    public void setInFoVisible(int inFoVisible) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(inFoVisible, this, 183373629898774L).isSupported) {
            return;
        }
        this.inFoVisible = inFoVisible;
    }

    public void setFollowVisible(@IntRange(from = 0L) int followVisible) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(followVisible, this, 183326385258003L).isSupported) {
            return;
        }
        this.followVisible = followVisible;
    }

    /**
     * Same lint-only bound as setFollowVisible; the fallback parser feeds it from key
     * fanslist_visible.
     */
    public void setFansVisible(@IntRange(from = 0L) int fansVisible) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fansVisible, this, 183334975192597L).isSupported) {
            return;
        }
        this.fansVisible = fansVisible;
    }

    /**
     * Returns 1 on a fresh object, or the value of key followlist_visible after a fallback parse.
     */
    public int getFollowVisible() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183322090290706L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.followVisible;
    }

    /**
     * Returns 1 on a fresh object, or the value of key fanslist_visible after a fallback parse.
     */
    public int getFansVisible() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183330680225300L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.fansVisible;
    }

    /**
     * Returns 1 on a fresh object; a fallback parse without the key gives 0.
     */
    public int getKuqunInfoVisible() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183343565127191L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.kuqunInfoVisible;
    }

    public void setKuqunInfoVisible(int kuqunInfoVisible) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(kuqunInfoVisible, this, 183339270159894L).isSupported) {
            return;
        }
        this.kuqunInfoVisible = kuqunInfoVisible;
    }

    /**
     * user_type comes from key user_type and is not parcelled.
     */
    public int getUser_type() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183725817222672L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.user_type;
    }

    public void setUser_type(int user_type) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(user_type, this, 183730112189969L).isSupported) {
            return;
        }
        this.user_type = user_type;
    }

    /**
     * A long read with optLong, distinct from last_login_time.
     */
    public long getLogintime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183742997091860L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        return this.logintime;
    }

    public void setLogintime(long logintime) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(logintime, this, 183747292059157L).isSupported) {
            return;
        }
        this.logintime = logintime;
    }

    /**
     * dynamic_count comes from key dynamic_count on the fallback path.
     */
    public void setDynamic_count(int dynamic_count) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(dynamic_count, this, 183794536700432L).isSupported) {
            return;
        }
        this.dynamic_count = dynamic_count;
    }

    /**
     * Starts at 0, unlike the visibility flags that start at 1, so a fresh object reads 0 here.
     */
    public int getVisitorVisible() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183270550682134L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.visitor_visible;
    }

    public void setVisitorVisible(int visitor_visible) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(visitor_visible, this, 183274845649431L).isSupported) {
            return;
        }
        this.visitor_visible = visitor_visible;
    }

    /**
     * guestRankShortIntro comes from key guestRankShortIntro; it sits alongside the two selfRank
     * texts set further down.
     */
    public void setGuestRankShortIntro(String guestRankShortIntro) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(guestRankShortIntro, this, 183897615917072L).isSupported) {
            return;
        }
        this.guestRankShortIntro = guestRankShortIntro;
    }

    /**
     * user_is_like comes from key user_is_like on the fallback path.
     */
    public void setUser_is_like(int user_is_like) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(user_is_like, this, 183816011536917L).isSupported) {
            return;
        }
        this.user_is_like = user_is_like;
    }

    /**
     * Takes a long, matching optLong in the fallback parser; pic_like uses an int.
     */
    public void setUser_like(long user_like) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(user_like, this, 183811716569620L).isSupported) {
            return;
        }
        this.user_like = user_like;
    }

    /**
     * pic_is_like comes from key pic_is_like on the fallback path.
     */
    public void setPic_is_like(int pic_is_like) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(pic_is_like, this, 183803126635026L).isSupported) {
            return;
        }
        this.pic_is_like = pic_is_like;
    }

    /**
     * Takes an int, unlike user_like, which is a long.
     */
    public void setPic_like(int pic_like) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(pic_like, this, 183798831667729L).isSupported) {
            return;
        }
        this.pic_like = pic_like;
    }

    /**
     * pic_likeid is kept as text from key pic_likeid.
     */
    public void setPic_likeid(String pic_likeid) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(pic_likeid, this, 183807421602323L).isSupported) {
            return;
        }
        this.pic_likeid = pic_likeid;
    }

    /**
     * user_likeid is kept as text from key user_likeid.
     */
    public void setUser_likeid(String user_likeid) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(user_likeid, this, 183820306504214L).isSupported) {
            return;
        }
        this.user_likeid = user_likeid;
    }

    /**
     * True only when all four details are unset: city is null or empty, constellation is 0 or
     * less, birthday is null or empty and gender is -1. With the same JSON lacking those keys, a
     * Gson-built object keeps gender -1 and returns true. A fallback-built one has gender 0 and
     * returns false.
     */
    public boolean detailIsEmpty() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183678572581397L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Gender is read through getGender, so its proxy can affect the result; the other three
        // fields are read directly.
        return TextUtils.isEmpty(this.city) && this.constellation <= 0 && TextUtils.isEmpty(this.birthday) && getGender() == -1;
    }

    /**
     * k_pic comes from key k_pic on the fallback path and is not parcelled.
     */
    public String getK_pic() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183927680688151L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.k_pic;
    }

    public void setK_pic(String k_pic) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(k_pic, this, 183931975655952L).isSupported) {
            return;
        }
        this.k_pic = k_pic;
    }

    /**
     * Returns -1 until a value is set, either here or through the public field.
     */
    public int getTmecardVisible() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183347860094992L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.tmecardVisible;
    }

    /**
     * Writes the same public field that other code can also assign directly.
     */
    public void setTmecardVisible(int tmecardVisible) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tmecardVisible, this, 183352155062289L).isSupported) {
            return;
        }
        this.tmecardVisible = tmecardVisible;
    }

    /**
     * Returns the stored list itself, or null when none was set. The fallback parser and the
     * Parcel path never fill it; only Gson, with key userInfoKnockEntities, or the setter do.
     */
    public List<GuestUserInfoKnockEntity> getUserInfoKnockEntities() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183197536237077L);
            if (proxyResult.isSupported) {
                return (List) proxyResult.result;
            }
        }
        return this.userInfoKnockEntities;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through the getter.
     */
    public void setUserInfoKnockEntities(List<GuestUserInfoKnockEntity> userInfoKnockEntities) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(userInfoKnockEntities, this, 183201831204374L).isSupported) {
            return;
        }
        this.userInfoKnockEntities = userInfoKnockEntities;
    }

    /**
     * avatar_review comes from key avatar_review on the fallback path.
     */
    public void setAvatar_review(int avatar_review) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(avatar_review, this, 183871846112786L).isSupported) {
            return;
        }
        this.avatar_review = avatar_review;
    }

    /**
     * face_auth comes from key face_auth on the fallback path.
     */
    public void setFace_auth(int face_auth) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(face_auth, this, 183867551145489L).isSupported) {
            return;
        }
        this.face_auth = face_auth;
    }

    /**
     * rank comes from key rank on the fallback path.
     */
    public void setRank(int rank) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(rank, this, 183884731014677L).isSupported) {
            return;
        }
        this.rank = rank;
    }

    /**
     * rankVersion comes from key rankVersion on the fallback path.
     */
    public void setRankVersion(int rankVersion) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(rankVersion, this, 183901910884369L).isSupported) {
            return;
        }
        this.rankVersion = rankVersion;
    }

    /**
     * selfRankShortIntro comes from key selfRankShortIntro on the fallback path.
     */
    public void setSelfRankShortIntro(String selfRankShortIntro) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(selfRankShortIntro, this, 183889025981974L).isSupported) {
            return;
        }
        this.selfRankShortIntro = selfRankShortIntro;
    }

    /**
     * selfRankLongIntro comes from key selfRankLongIntro on the fallback path.
     */
    public void setSelfRankLongIntro(String selfRankLongIntro) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(selfRankLongIntro, this, 183893320949271L).isSupported) {
            return;
        }
        this.selfRankLongIntro = selfRankLongIntro;
    }

    /**
     * The first key the fallback parser reads; it is 0 when absent, and it is not parcelled.
     */
    public int getStatusCode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 183446644343831L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.statusCode;
    }

    /**
     * Stores the raw status code; no method here interprets it.
     */
    public void setStatusCode(int statusCode) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(statusCode, this, 183450939311632L).isSupported) {
            return;
        }
        this.statusCode = statusCode;
    }
}
