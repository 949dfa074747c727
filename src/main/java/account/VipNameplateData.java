/*
 * Holds super-VIP level, score, two membership type codes, four membership time strings and
 * nameplate resources, and converts them to and from Parcel and JSON form. Every method first
 * consults SwordProxy when SwordSwitches.switches1 is non-null: a supported proxy result replaces
 * a getter's return value, or makes a setter or converter return without doing its own work.
 * write2Parcel writes fifteen values in a fixed order, and createFParcel reads them back in that
 * same order through the setters, so the two must change together. toJson builds its output
 * through the getters, so proxied values reach the JSON, while the parcel path reads the raw
 * fields.
 */
package account;

import android.os.Parcel;

import androidx.annotation.IntRange;

import app.util6.SvipExtInfoUtil;

import com.zaltatro.common.useraccount.entity.INameplateDataInterface;
import com.zaltatro.common.useraccount.entity.SVIPAssetsExtInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

public class VipNameplateData implements INameplateDataInterface {

    /**
     * Marks an int field as never set: the four VIP ints and nameplate_id start at -1, and
     * isSuperVipInfoDefault compares vipUserType against it.
     */
    public static final int DEFAULT_NUM = -1;
    /**
     * 超级VIP等级
     */
    private int svipLevel = DEFAULT_NUM;
    /**
     * 超级VIP积分
     */
    private int svipScore = DEFAULT_NUM;
    /**
     * 用户VIP类型
     */
    private int vipUserType = DEFAULT_NUM;
    /**
     * Stored and serialized like vipUserType, under the JSON key user_y_type; starts at -1.
     */
    private int vipUserYType = DEFAULT_NUM;
    /**
     * 用户VIP开通时间
     */
    private String su_vip_begin_time;
    /**
     * 用户VIP结束时间
     */
    private String su_vip_end_time;

    /**
     * The parcel carries this before su_vip_clearday, while toJson writes it after; only the
     * parcel order matters when reading back.
     */
    private String su_vip_y_endtime;

    /**
     * 用户VIP清零时间
     */
    private String su_vip_clearday;
    /**
     * 勋章id
     */
    private int nameplate_id = DEFAULT_NUM;
    /**
     * 勋章地址
     */
    private String nameplate_url;
    /**
     * 动态勋章的资源地址
     */
    private String nameplate_dynamic;

    /**
     * The cast assumes the proxy result for this id is a String; any other type would throw
     * ClassCastException.
     */
    public String getNameplate_dynamic() {
        if(SwordSwitches.switches1 != null){
            SwordProxyResult swordProxyResult =SwordProxy.proxy0Arg(this, 95657513041423L);
            if(swordProxyResult.isSupported){
                return (String)swordProxyResult.result;
            }
        }
        return nameplate_dynamic;
    }

    /**
     * A supported proxy result swallows the write, leaving the previous value (null on a fresh
     * instance) in place.
     */
    public void setNameplate_dynamic(String nameplate_dynamic) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(nameplate_dynamic, this, 95661808009224L).isSupported){
            return;
        }
        this.nameplate_dynamic = nameplate_dynamic;
    }

    public int getNameplate_id() {
        if(SwordSwitches.switches1 != null){
            SwordProxyResult swordProxyResult =SwordProxy.proxy0Arg(this, 95640333172235L);
            if(swordProxyResult.isSupported){
                // Unboxing assumes the proxy hands back a non-null Integer; a null result would
                // throw NullPointerException.
                return ((Integer)swordProxyResult.result).intValue();
            }
        }
        return nameplate_id;
    }

    /**
     * The annotation admits the full int range, so -1 (the unset marker) and any other id are
     * stored unchanged.
     */
    public void setNameplate_id(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int nameplate_id) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(nameplate_id, this, 95644628139532L).isSupported){
            return;
        }
        this.nameplate_id = nameplate_id;
    }

    public String getNameplate_url() {
        if(SwordSwitches.switches1 != null){
            SwordProxyResult swordProxyResult =SwordProxy.proxy0Arg(this, 95648923106829L);
            if(swordProxyResult.isSupported){
                return (String)swordProxyResult.result;
            }
        }
        return nameplate_url;
    }

    public void setNameplate_url(String nameplate_url) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(nameplate_url, this, 95653218074126L).isSupported){
            return;
        }
        this.nameplate_url = nameplate_url;
    }
    /**
     * Exposed to interface callers through getNameplateDataUrlV1 and serialized under
     * nameplate_url_v1.
     */
    private String nameplate_url_v1;
    /**
     * Exposed through getNameplateDynamicDataV1 and written right after nameplate_url_v1 in the
     * parcel.
     */
    private String nameplate_dynamic_v1;

    /**
     * Read only through getNameplateDataLoversPic and written last in the parcel.
     */
    private String lovers_pic;

    /**
     * Unlike the other ints it has no initializer, so it starts at 0, not DEFAULT_NUM; a fresh
     * instance serializes nameplate_type as 0.
     */
    private int nameplate_type;

    public void setNameplate_type(@IntRange(from = Integer.MIN_VALUE) int nameplate_type) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(nameplate_type, this, 95532958988298L).isSupported){
            return;
        }
        this.nameplate_type = nameplate_type;
    }

    /**
     * toJson uses this getter, so a proxy override changes the JSON nameplate_type but not the
     * parceled value.
     */
    @Override
    public int getNameplateDataType() {
        if(SwordSwitches.switches1 != null){
            SwordProxyResult swordProxyResult =SwordProxy.proxy0Arg(this, 95545843890189L);
            if(swordProxyResult.isSupported){
                return ((Integer)swordProxyResult.result).intValue();
            }
        }
        return nameplate_type;
    }

    @Override
    public String getNameplateDataUrlV1() {
        if(SwordSwitches.switches1 != null){
            SwordProxyResult swordProxyResult =SwordProxy.proxy0Arg(this, 95550138857486L);
            if(swordProxyResult.isSupported){
                return (String)swordProxyResult.result;
            }
        }
        return nameplate_url_v1;
    }

    public void setNameplate_url_v1(String nameplate_url_v1) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(nameplate_url_v1, this, 95537253955595L).isSupported){
            return;
        }
        this.nameplate_url_v1 = nameplate_url_v1;
    }

    @Override
    public String getNameplateDynamicDataV1() {
        if(SwordSwitches.switches1 != null){
            SwordProxyResult swordProxyResult =SwordProxy.proxy0Arg(this, 95554433824783L);
            if(swordProxyResult.isSupported){
                return (String)swordProxyResult.result;
            }
        }
        return nameplate_dynamic_v1;
    }

    public void setNameplate_dynamic_v1(String nameplate_dynamic_v1) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(nameplate_dynamic_v1, this, 95541548922892L).isSupported){
            return;
        }
        this.nameplate_dynamic_v1 = nameplate_dynamic_v1;
    }

    /**
     * 是否与上次不一致
     */
    private boolean isDiff;
    private SVIPAssetsExtInfo svipAssetsExtInfo;

    /**
     * The lower bound of -1 lets callers reset the type to DEFAULT_NUM, which makes
     * isSuperVipInfoDefault true again.
     */
    public void setVipUserType(@IntRange(from = -1) int vipUserType) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(vipUserType, this, 95575908661772L).isSupported){
            return;
        }
        this.vipUserType = vipUserType;
    }

    public void setVipUserYType(@IntRange(from = -1) int vipUserYType) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(vipUserYType, this, 95584498596366L).isSupported){
            return;
        }
        this.vipUserYType = vipUserYType;
    }

    /**
     * Also feeds isValid, so a proxied level changes the validity result too.
     */
    public int getSvipLevel() {
        if(SwordSwitches.switches1 != null){
            SwordProxyResult swordProxyResult =SwordProxy.proxy0Arg(this, 95623153302543L);
            if(swordProxyResult.isSupported){
                return ((Integer)swordProxyResult.result).intValue();
            }
        }
        return svipLevel;
    }

    public void setSvipLevel(int svipLevel) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(svipLevel, this, 95627448270344L).isSupported){
            return;
        }
        this.svipLevel = svipLevel;
    }

    public int getSvipScore() {
        if(SwordSwitches.switches1 != null){
            SwordProxyResult swordProxyResult =SwordProxy.proxy0Arg(this, 95631743237641L);
            if(swordProxyResult.isSupported){
                return ((Integer)swordProxyResult.result).intValue();
            }
        }
        return svipScore;
    }

    public void setSvipScore(int svipScore) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(svipScore, this, 95636038204938L).isSupported){
            return;
        }
        this.svipScore = svipScore;
    }

    /**
     * isSuperVipInfoDefault reads the field directly instead of calling this getter, so a proxied
     * value here does not affect that check.
     */
    public int getVipUserType() {
        if(SwordSwitches.switches1 != null){
            SwordProxyResult swordProxyResult =SwordProxy.proxy0Arg(this, 95571613694475L);
            if(swordProxyResult.isSupported){
                return ((Integer)swordProxyResult.result).intValue();
            }
        }
        return vipUserType;
    }

    public int getVipUserYType() {
        if(SwordSwitches.switches1 != null){
            SwordProxyResult swordProxyResult =SwordProxy.proxy0Arg(this, 95580203629069L);
            if(swordProxyResult.isSupported){
                return ((Integer)swordProxyResult.result).intValue();
            }
        }
        return vipUserYType;
    }

    public String getSu_vip_begin_time() {
        if(SwordSwitches.switches1 != null){
            SwordProxyResult swordProxyResult =SwordProxy.proxy0Arg(this, 95588793563663L);
            if(swordProxyResult.isSupported){
                return (String)swordProxyResult.result;
            }
        }
        return su_vip_begin_time;
    }

    public void setSu_vip_begin_time(String su_vip_begin_time) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(su_vip_begin_time, this, 95593088531464L).isSupported){
            return;
        }
        this.su_vip_begin_time = su_vip_begin_time;
    }

    public String getSu_vip_end_time() {
        if(SwordSwitches.switches1 != null){
            SwordProxyResult swordProxyResult =SwordProxy.proxy0Arg(this, 95597383498761L);
            if(swordProxyResult.isSupported){
                return (String)swordProxyResult.result;
            }
        }
        return su_vip_end_time;
    }

    public void setSu_vip_end_time(String su_vip_end_time) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(su_vip_end_time, this, 95601678466058L).isSupported){
            return;
        }
        this.su_vip_end_time = su_vip_end_time;
    }

    public String getSu_vip_y_endtime() {
        if(SwordSwitches.switches1 != null){
            SwordProxyResult swordProxyResult =SwordProxy.proxy0Arg(this, 95614563367949L);
            if(swordProxyResult.isSupported){
                return (String)swordProxyResult.result;
            }
        }
        return su_vip_y_endtime;
    }

    public void setSu_vip_y_endtime(String su_vip_y_endtime) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(su_vip_y_endtime, this, 95618858335246L).isSupported){
            return;
        }
        this.su_vip_y_endtime = su_vip_y_endtime;
    }

    public String getSu_vip_clearday() {
        if(SwordSwitches.switches1 != null){
            SwordProxyResult swordProxyResult =SwordProxy.proxy0Arg(this, 95605973433355L);
            if(swordProxyResult.isSupported){
                return (String)swordProxyResult.result;
            }
        }
        return su_vip_clearday;
    }

    public void setSu_vip_clearday(String su_vip_clearday) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(su_vip_clearday, this, 95610268400652L).isSupported){
            return;
        }
        this.su_vip_clearday = su_vip_clearday;
    }

    /**
     * The decision itself is made by SvipExtInfoUtil on the level alone; if no level was ever set,
     * it receives -1.
     */
    public boolean isValid(){
        if(SwordSwitches.switches1 != null){
            SwordProxyResult swordProxyResult =SwordProxy.proxy0Arg(this, 95674692911115L);
            if(swordProxyResult.isSupported){
                return ((Boolean)swordProxyResult.result).booleanValue();
            }
        }
        return SvipExtInfoUtil.isValid(getSvipLevel());
    }

    /**
     * Writes raw fields, not getters, so getter proxies never reach the parcel. The order must
     * mirror createFParcel exactly: four ints, four time strings, id, two addresses, type, two v1
     * addresses, lovers_pic.
     */
    public void write2Parcel(Parcel dest) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(dest, this, 95683282845709L).isSupported){
            return;
        }
        if (dest == null) {
            return;
        }
        dest.writeInt(svipLevel);
        dest.writeInt(svipScore);
        dest.writeInt(vipUserType);
        dest.writeInt(vipUserYType);
        dest.writeString(su_vip_begin_time);
        dest.writeString(su_vip_end_time);
        dest.writeString(su_vip_y_endtime);
        dest.writeString(su_vip_clearday);
        dest.writeInt(nameplate_id);
        dest.writeString(nameplate_url);
        dest.writeString(nameplate_dynamic);
        dest.writeInt(nameplate_type);
        dest.writeString(nameplate_url_v1);
        dest.writeString(nameplate_dynamic_v1);
        dest.writeString(lovers_pic);
    }

    /**
     * Static rather than a constructor: it fills an existing instance in place and leaves it
     * untouched if either argument is null. Swapping two reads of the same type silently assigns
     * values to the wrong fields, and a type mismatch throws every later read off.
     */
    public static void createFParcel(VipNameplateData inst, Parcel source) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(inst, source, null, 95687577813006L).isSupported){
            return;
        }
        if (inst == null) {
            return;
        }
        if (source == null) {
            return;
        }
        // Goes through the setters, so a supported setter proxy drops that value, but the read
        // still advances the parcel and keeps later fields aligned.
        inst.setSvipLevel(source.readInt());
        inst.setSvipScore(source.readInt());
        inst.setVipUserType(source.readInt());
        inst.setVipUserYType(source.readInt());
        inst.setSu_vip_begin_time(source.readString());
        inst.setSu_vip_end_time(source.readString());
        inst.setSu_vip_y_endtime(source.readString());
        inst.setSu_vip_clearday(source.readString());
        inst.setNameplate_id(source.readInt());
        inst.setNameplate_url(source.readString());
        inst.setNameplate_dynamic(source.readString());
        inst.setNameplate_type(source.readInt());
        inst.setNameplate_url_v1(source.readString());
        inst.setNameplate_dynamic_v1(source.readString());
        inst.setLovers_pic(source.readString());
    }

    /**
     * Returns the text of a fresh object filled by toJson(JSONObject); string fields left null
     * produce no key at all.
     */
    public String toJson() {
        if(SwordSwitches.switches1 != null){
            SwordProxyResult swordProxyResult =SwordProxy.proxy0Arg(this, 95666102976521L);
            if(swordProxyResult.isSupported){
                return (String)swordProxyResult.result;
            }
        }
        JSONObject jsonObject = new JSONObject();
        toJson(jsonObject);
        return jsonObject.toString();
    }

    /**
     * Adds fifteen keys to the caller's object, overwriting any keys already there with the same
     * names; a null object is ignored.
     */
    public void toJson(JSONObject jsonObject) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(jsonObject, this, 95670397943818L).isSupported){
            return;
        }
        if (jsonObject == null) {
            return;
        }

        try {
            // JSONObject.put removes the key when the value is null, so unset strings such as
            // lovers_pic are left out of the output rather than written as null.
            jsonObject.put("svip_level", getSvipLevel());
            jsonObject.put("svip_score", getSvipScore());
            // Keys differ from field names here: vipUserType is written as user_type and
            // vipUserYType as user_y_type.
            jsonObject.put("user_type", getVipUserType());
            jsonObject.put("user_y_type", getVipUserYType());
            jsonObject.put("su_vip_begin_time", getSu_vip_begin_time());
            jsonObject.put("su_vip_end_time", getSu_vip_end_time());
            jsonObject.put("su_vip_clearday", getSu_vip_clearday());
            jsonObject.put("su_vip_y_endtime", getSu_vip_y_endtime());
            // getNameplateDataId itself calls getNameplate_id, so either proxy hook can supply the
            // id.
            jsonObject.put("nameplate_id", getNameplateDataId());
            jsonObject.put("nameplate_url", getNameplate_url());
            jsonObject.put("nameplate_dynamic", getNameplate_dynamic());
            jsonObject.put("nameplate_type", getNameplateDataType());
            jsonObject.put("nameplate_url_v1", getNameplateDataUrlV1());
            jsonObject.put("nameplate_dynamic_v1", getNameplateDynamicDataV1());
            jsonObject.put("lovers_pic", getNameplateDataLoversPic());

        } catch (JSONException e) {
            // Keys put before a failing put stay in the object, and the error is only printed, so
            // the caller gets a partly filled object with no signal.
            e.printStackTrace();
        }
    }

    public void setDiff(boolean diff) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(diff, this, 95528664021001L).isSupported){
            return;
        }
        isDiff = diff;
    }

    /**
     * True only while the vipUserType field holds -1, for example on a fresh instance or after
     * setVipUserType(-1).
     */
    public boolean isSuperVipInfoDefault() {
        if(SwordSwitches.switches1 != null){
            SwordProxyResult swordProxyResult =SwordProxy.proxy0Arg(this, 95678987878412L);
            if(swordProxyResult.isSupported){
                return ((Boolean)swordProxyResult.result).booleanValue();
            }
        }
        return vipUserType == DEFAULT_NUM;
    }

    /**
     * Two proxy points in a row: this method's own hook, then the one inside getNameplate_id.
     */
    public int getNameplateDataId() {
        if(SwordSwitches.switches1 != null){
            SwordProxyResult swordProxyResult =SwordProxy.proxy0Arg(this, 95563023759881L);
            if(swordProxyResult.isSupported){
                return ((Integer)swordProxyResult.result).intValue();
            }
        }
        return getNameplate_id();
    }

    @Override
    public String getNameplateDataLoversPic() {
        if(SwordSwitches.switches1 != null){
            SwordProxyResult swordProxyResult =SwordProxy.proxy0Arg(this, 95558728792584L);
            if(swordProxyResult.isSupported){
                return (String)swordProxyResult.result;
            }
        }
        return lovers_pic;
    }

    /**
     * Also the target of the last read in createFParcel.
     */
    public void setLovers_pic(String lovers_pic) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(lovers_pic, this, 95567318727178L).isSupported){
            return;
        }
        this.lovers_pic = lovers_pic;
    }
}
