/*
 * Builds the parameter list for one tracking event from a StatusInfo item plus many optional
 * string fields set through chained setters that each return this. The constructors keep the item
 * and take ft from its format. assembleKeyValueList overrides the superclass hook and fills
 * mKeyValueList: first the item's code, short name and name, then every field that is non-empty,
 * then custom map entries and a few extra fields. Fields are read only when that method runs, so
 * setters must be called before it. setZtcmark is the exception, because it writes into
 * mKeyValueList at once.
 */
package com.zaltatro.common.statistics.easytrace.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import app.AppState;
import app.stats2.StatusInfo;

import java.util.HashMap;

public class FunctionTask extends AccountEasyTraceTask {
    protected String ft;//功能分类
    protected String source;//来源标签（贯穿）
    protected String sn;//歌曲名/手机号等（歌曲、视频等页面中所选择的）
    protected String sar;//歌手-专辑（播放类页面所填写的，且该页面有歌手、专辑的概念）
    protected String fs;//来源歌单、专辑Id(歌单为类别id或具体歌单id)
    protected String sh;//哈希值
    protected String st;//类型
    protected String svar1;
    protected String svar2;
    protected String svar3;
    protected String svar4;
    protected String svar5;
    protected String svar6;
    protected String svar7;
    protected String ivar1;
    protected String ivar2;
    protected String ivar3;
    protected String ivar4;
    protected String ivar5;
    protected String ivar6;
    protected String ivar7;
    protected String ivar8;
    protected String ivar9;
    protected String ivar10;
    protected String ivar11;
    protected String ivar12;
    protected String ec;
    /**
     * The default "-1" is non-empty, so an "ehc" entry is added on every assembly unless setEhc is
     * given null or "".
     */
    protected String ehc = "-1";
    protected String fo;//来源
    protected String sty;//类型
    protected String spt;//停留时长
    protected String kid;//推荐-服务器下发kid
    protected String vt;//版本号
    protected String kw;//搜索关键词
    protected String pt;//页面来源
    protected String status;//页面状态
    /**
     * 需要额外添加的参数
     */
    protected HashMap<String, Object> customParamMap = new HashMap<>();

    /**
     * 流媒体全局曲库id：special_id
     */
    protected String globalId;
    protected String sult;
    /**
     * Supplies ft and the "a", "b" and "r" entries; it may be null, in which case those entries
     * are skipped and getId returns -1.
     */
    protected StatusInfo mItem;

    public FunctionTask setAbsSvar3(String svar3) {
        this.svar3 = svar3;
        return this;
    }

    /**
     * svar5 is emitted under key "cs", not "svar5".
     */
    public FunctionTask setAbsSvar5(String svar5) {
        this.svar5 = svar5;
        return this;
    }

    /**
     * svar6 is emitted under key "ds", not "svar6".
     */
    public FunctionTask setAbsSvar6(String svar6) {
        this.svar6 = svar6;
        return this;
    }

    /**
     * Public and assigned directly by callers; emitted as "content_businessid" only when neither
     * null nor empty.
     */
    @Nullable
    public String contentBusinessid;

    /**
     * Public and assigned directly by callers; emitted as "alg_infor" only when neither null nor
     * empty.
     */
    @Nullable
    public String algInfor;


    protected String content_exp;

    /**
     * @param mItem 功能对象
     * @param ft 功能分类
     */
    public FunctionTask(Context context, StatusInfo mItem, String ft) {
        // The two-argument constructor first sets ft from the item's format, and the given ft then
        // replaces it unconditionally, even when it is null.
        this(context, mItem);
        this.ft = ft;
    }

    /**
     * @param mItem 功能对象
     */
    public FunctionTask(Context context, StatusInfo mItem) {
        super(context);
        this.mItem = mItem;

        // A null item leaves ft null, so no "ft" entry is sent unless setFt is called later.
        if (mItem != null) {
            this.ft = mItem.getFormat();
        }
    }


    public FunctionTask(StatusInfo mItem) {
        // Same as the two-argument constructor, but it takes the application context from AppState
        // instead of one passed by the caller.
        super(AppState.getContext());

        this.mItem = mItem;
        if (mItem != null) {
            this.ft = mItem.getFormat();
        }
    }

    /**
     * Appends entries in a fixed order: the item's fields, then each string field that
     * TextUtils.isEmpty does not reject (null or ""), then the custom map, special_id, radioid,
     * alg_infor, content_businessid and sult. Several fields use keys that differ from their
     * names: source and fo both as "fo", svar5 as "cs", svar6 as "ds", globalId as "special_id".
     */
    @Override
    protected void assembleKeyValueList() {
        if(mItem != null){
            // The item's error code goes in as an int under "a"; getId returns the same number.
            mKeyValueList.addInt("a", mItem.getErrorCode());
            mKeyValueList.addString("b", mItem.getShortName());
            mKeyValueList.addString("r", mItem.getName());
        }

        if (!TextUtils.isEmpty(ft)) {
            mKeyValueList.addString("ft", ft);
        }
        if (!TextUtils.isEmpty(pt)) {
            mKeyValueList.addString("pt", pt);
        }
        // source and the later fo field share the key "fo", so when both are set addString is
        // called twice for that key, with source first.
        if (!TextUtils.isEmpty(source)) {
            mKeyValueList.addString("fo", source);
        }
        if (!TextUtils.isEmpty(kid)) {
            mKeyValueList.addString("kid", kid);
        }
        if (!TextUtils.isEmpty(sn)) {
            mKeyValueList.addString("sn", sn);
        }
        if (!TextUtils.isEmpty(st)) {
            mKeyValueList.addString("st", st);
        }

        if (!TextUtils.isEmpty(sar)) {
            mKeyValueList.addString("sar", sar);
        }

        if (!TextUtils.isEmpty(fs)) {
            mKeyValueList.addString("fs", fs);
        }
        if (!TextUtils.isEmpty(sh)) {
            mKeyValueList.addString("sh", sh);
        }
        if (!TextUtils.isEmpty(svar1)) {
            mKeyValueList.addString("svar1", svar1);
        }
        if (!TextUtils.isEmpty(svar2)) {
            mKeyValueList.addString("svar2", svar2);
        }
        if (!TextUtils.isEmpty(svar3)) {
            mKeyValueList.addString("svar3", svar3);
        }
        if (!TextUtils.isEmpty(svar4)) {
            mKeyValueList.addString("svar4", svar4);
        }
        if (!TextUtils.isEmpty(svar5)) {
            mKeyValueList.addString("cs", svar5);
        }
        if (!TextUtils.isEmpty(svar6)) {
            mKeyValueList.addString("ds", svar6);
        }
        if (!TextUtils.isEmpty(svar7)) {
            mKeyValueList.addString("svar7", svar7);
        }
        if (!TextUtils.isEmpty(ivar1)) {
            mKeyValueList.addString("ivar1", ivar1);
        }
        if (!TextUtils.isEmpty(ivar2)) {
            mKeyValueList.addString("ivar2", ivar2);
        }
        if (!TextUtils.isEmpty(ivar3)) {
            mKeyValueList.addString("ivar3", ivar3);
        }
        if (!TextUtils.isEmpty(ivar4)) {
            mKeyValueList.addString("ivar4", ivar4);
        }
        if (!TextUtils.isEmpty(ivar5)) {
            mKeyValueList.addString("ivar5", ivar5);
        }
        if (!TextUtils.isEmpty(ivar6)) {
            mKeyValueList.addString("ivar6", ivar6);
        }
        if (!TextUtils.isEmpty(ivar7)) {
            mKeyValueList.addString("ivar7", ivar7);
        }
        if (!TextUtils.isEmpty(ivar8)) {
            mKeyValueList.addString("ivar8", ivar8);
        }
        if (!TextUtils.isEmpty(ivar9)) {
            mKeyValueList.addString("ivar9", ivar9);
        }
        if (!TextUtils.isEmpty(ivar10)) {
            mKeyValueList.addString("ivar10", ivar10);
        }
        if (!TextUtils.isEmpty(ivar11)) {
            mKeyValueList.addString("ivar11", ivar11);
        }
        if (!TextUtils.isEmpty(ivar12)) {
            mKeyValueList.addString("ivar12", ivar12);
        }
        if (!TextUtils.isEmpty(ec)) {
            mKeyValueList.addString("ec", ec);
        }
        // Present unless ehc was cleared, because the field starts as "-1".
        if (!TextUtils.isEmpty(ehc)) {
            mKeyValueList.addString("ehc", ehc);
        }
        if (!TextUtils.isEmpty(fo)) {
            mKeyValueList.addString("fo", fo);
        }
        if (!TextUtils.isEmpty(sty)) {
            mKeyValueList.addString("sty", sty);
        }
        if (!TextUtils.isEmpty(spt)) {
            mKeyValueList.addString("spt", spt);
        }

        if (!TextUtils.isEmpty(vt)) {
            mKeyValueList.addString("vt", vt);
        }
        if (!TextUtils.isEmpty(status)) {
            mKeyValueList.addString("status", status);
        }
        if (!TextUtils.isEmpty(kw)) {
            mKeyValueList.addString("kw", kw);
        }

        // Entries come from setCustom and setScidAlbumid, and a null value is sent as "". HashMap
        // iteration order is unspecified, so these entries may come out in any order. A custom key
        // equal to a built-in one, such as "ft", causes a second addString call for that key.
        if (!customParamMap.isEmpty()) {
            for (String key : customParamMap.keySet()) {
                Object obj = customParamMap.get(key);
                String value = obj == null ? "" : obj.toString();
                mKeyValueList.addString(key, value);
            }
        }
        if (!TextUtils.isEmpty(globalId)) {
            mKeyValueList.addString("special_id", globalId);
        }
        // Only positive ids are sent; the default 0 and negative values are dropped, so
        // setRadioId(-5) yields no "radioid" entry.
        if (radioid > 0) {
            mKeyValueList.addInt("radioid", radioid);
        }

        if (!TextUtils.isEmpty(algInfor)) {
            mKeyValueList.addString("alg_infor", algInfor);
        }

        if (!TextUtils.isEmpty(contentBusinessid)) {
            mKeyValueList.addString("content_businessid", contentBusinessid);
        }

        if (!TextUtils.isEmpty(sult)) {
            mKeyValueList.addString("sult", sult);
        }
    }

    public String getFo() {
        return fo;
    }

    public int getId() {
        // Returns -1 when there is no item; otherwise the item's error code, the same value sent
        // as "a".
        return mItem == null ? -1 : mItem.getErrorCode();
    }

    public String getIvar1() {
        return ivar1;
    }

    public String getIvar2() {
        return ivar2;
    }

    public String getIvar3() {
        return ivar3;
    }

    public String getSvar1() {
        return svar1;
    }

    public String getSvar2() {
        return svar2;
    }

    public String getSvar3() {
        return svar3;
    }

    public StatusInfo getmItem() {
        return mItem;
    }


    public FunctionTask setContentExp(String content_exp) {
        // Null or empty input is ignored and any earlier value is kept, unlike the plain setters,
        // which overwrite unconditionally.
        if (!TextUtils.isEmpty(content_exp)) {
            this.content_exp = content_exp;
        }
        return this;
    }

    public FunctionTask setCustom(String key, String value) {
        // Rebuilds the map if a subclass has set it to null. put then replaces any earlier value
        // for the same key, so the last call wins.
        if (customParamMap == null) {
            customParamMap = new HashMap<>();
        }
        customParamMap.put(key, value);
        return this;
    }

    public FunctionTask setEc(String ec) {
        this.ec = ec;
        return this;
    }

    /**
     * Passing null or "" suppresses the "ehc" entry that otherwise defaults to "-1".
     */
    public FunctionTask setEhc(String ehc) {
        this.ehc = ehc;
        return this;
    }

    public FunctionTask setFo(String fo) {
        this.fo = fo;
        return this;
    }

    public FunctionTask setFs(String fs) {
        this.fs = fs;
        return this;
    }

    /**
     * Overrides the ft that the constructor took from the item's format; null or "" means no "ft"
     * entry is sent.
     */
    public FunctionTask setFt(String ft) {
        this.ft = ft;
        return this;
    }

    /**
     * Stored as globalId and emitted under the key "special_id".
     */
    public FunctionTask setGlobalCollectionId(String globalId) {
        this.globalId = globalId;
        return this;
    }

    public FunctionTask setIvar1(String ivar1) {
        this.ivar1 = ivar1;
        return this;
    }

    public FunctionTask setIvar10(String ivar10) {
        this.ivar10 = ivar10;
        return this;
    }

    public FunctionTask setIvar11(String ivar11) {
        this.ivar11 = ivar11;
        return this;
    }

    public FunctionTask setIvar12(String ivar12) {
        this.ivar12 = ivar12;
        return this;
    }

    public FunctionTask setIvar2(String ivar2) {
        this.ivar2 = ivar2;
        return this;
    }

    public FunctionTask setIvar3(String ivar3) {
        this.ivar3 = ivar3;
        return this;
    }

    public FunctionTask setIvar4(String ivar4) {
        this.ivar4 = ivar4;
        return this;
    }

    public FunctionTask setIvar5(String ivar5) {
        this.ivar5 = ivar5;
        return this;
    }

    public FunctionTask setIvar6(String ivar6) {
        this.ivar6 = ivar6;
        return this;
    }

    public FunctionTask setIvar7(String ivar7) {
        this.ivar7 = ivar7;
        return this;
    }

    public FunctionTask setIvar8(String ivar8) {
        this.ivar8 = ivar8;
        return this;
    }

    public FunctionTask setIvar9(String ivar9) {
        this.ivar9 = ivar9;
        return this;
    }

    /**
     * @deprecated 使用 setIvar2(String value)
     */
    @Deprecated
    public FunctionTask setIvarr2(String value) {
        return setIvar2(value);
    }

    public FunctionTask setKid(String kid) {
        this.kid = kid;
        return this;
    }

    public FunctionTask setKw(String kw) {
        this.kw = kw;
        return this;
    }


    public FunctionTask setPt(String pt) {
        this.pt = pt;
        return this;
    }

    /**
     * The annotation accepts any int, but assembleKeyValueList sends only values above zero.
     */
    public FunctionTask setRadioId(@IntRange(from = Integer.MIN_VALUE) int radioid) {
        this.radioid = radioid;
        return this;
    }

    /**
     * Goes into customParamMap under "scid_albumid", so it is sent with the custom entries, and a
     * later setCustom with that key replaces it.
     */
    public FunctionTask setScidAlbumid(String albumId) {
        this.setCustom("scid_albumid", albumId);
        return this;
    }

    public FunctionTask setSh(String sh) {
        this.sh = sh;
        return this;
    }

    public FunctionTask setSn(String sn) {
        this.sn = sn;
        return this;
    }

    /**
     * Emitted under key "fo", the same key the fo field uses.
     */
    public FunctionTask setSource(String source) {
        this.source = source;
        return this;
    }

    public FunctionTask setSpt(String spt) {
        this.spt = spt;
        return this;
    }

    public FunctionTask setSt(String st) {
        this.st = st;
        return this;
    }

    public FunctionTask setStatus(String status) {
        this.status = status;
        return this;
    }

    public FunctionTask setSty(String sty) {
        this.sty = sty;
        return this;
    }


    public FunctionTask setSvar1(String svar1) {
        this.svar1 = svar1;
        return this;
    }

    public FunctionTask setSvar2(String svar2) {
        this.svar2 = svar2;
        return this;
    }

    public FunctionTask setSvar4(String svar4) {
        this.svar4 = svar4;
        return this;
    }

    public FunctionTask setSvar7(String svar7) {
        this.svar7 = svar7;
        return this;
    }

    /**
     * Unlike the other setters, this writes the "ztc_mark" entry into mKeyValueList at once
     * instead of during assembleKeyValueList. Empty or null input writes nothing and keeps the
     * earlier value.
     */
    public FunctionTask setZtcmark(String ztcmark) {
        if (!TextUtils.isEmpty(ztcmark)) {
            mKeyValueList.addString("ztc_mark", ztcmark);
            this.ztcmark = ztcmark;
        }
        return this;
    }

    protected String ztcmark; //专题标志

    /**
     * Defaults to 0, which counts as unset because only positive values are emitted.
     */
    protected int radioid;  //专属广播id


    @Override
    public String toString() {
        // Debug text with the item and raw field values; unset string fields print as null.
        return "AbsFunctionTask{" +
                "mItem=" + mItem +
                ", ft='" + ft + '\'' +
                ", source='" + source + '\'' +
                ", sn='" + sn + '\'' +
                ", sar='" + sar + '\'' +
                ", fs='" + fs + '\'' +
                ", sh='" + sh + '\'' +
                ", st='" + st + '\'' +
                ", svar1='" + svar1 + '\'' +
                ", svar2='" + svar2 + '\'' +
                ", svar3='" + svar3 + '\'' +
                ", svar4='" + svar4 + '\'' +
                ", svar5='" + svar5 + '\'' +
                ", svar6='" + svar6 + '\'' +
                ", ivar1='" + ivar1 + '\'' +
                ", ivar2='" + ivar2 + '\'' +
                ", ivar3='" + ivar3 + '\'' +
                ", ivar4='" + ivar4 + '\'' +
                ", ivar5='" + ivar5 + '\'' +
                ", ivar6='" + ivar6 + '\'' +
                ", ivar7='" + ivar7 + '\'' +
                ", ivar8='" + ivar8 + '\'' +
                ", ivar9='" + ivar9 + '\'' +
                ", ivar10='" + ivar10 + '\'' +
                ", ivar11='" + ivar11 + '\'' +
                ", ivar12='" + ivar12 + '\'' +
                ", ec='" + ec + '\'' +
                ", fo='" + fo + '\'' +
                ", sty='" + sty + '\'' +
                ", spt='" + spt + '\'' +
                ", kid='" + kid + '\'' +
                ", vt='" + vt + '\'' +
                ", kw='" + kw + '\'' +
                ", pt='" + pt + '\'' +
                ", status='" + status + '\'' +
                ", customParamMap=" + customParamMap +
                ", globalId='" + globalId + '\'' +
                ", ztcmark='" + ztcmark + '\'' +
                ", content_exp='" + content_exp + '\'' +
                ", radioid='" + radioid + '\'' +
                ", sult='" + sult + '\'' +
                '}';
    }
}
