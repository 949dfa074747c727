/*
 * Wraps one background music item: its AudioEntity, ConfEntity, BeatUserEntity, template Res and
 * integer ids, plus a beatType that isTemplateType tests. It is Parcelable, and writeToParcel
 * sends ten fields in a fixed order that the Parcel constructor reads back. downLoadProgress is
 * not parcelled.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.musicselect.entity.BeatUserEntity;

/**
 * 音乐点拍摄详情包装类
 */
public class BackgroundMusicEntity implements BaseEntity, Parcelable {

    public boolean has_segements;
    public String krc_hit;
    public int cid;
    public int sort;
    public int default_sid;
    //默认歌曲
    public AudioEntity audio;
    //视频信息
    public ConfEntity conf;
    //自定义
    public BeatUserEntity beatUser;
    //只用于模版
    public Res res;
    //伴唱类型，1 为模版
    public int beatType = 0;
    //--------------------- 非接口返回的数据---------------------
    // 伴奏下载进度
    public int downLoadProgress;

    public BackgroundMusicEntity() {
    }


    /**
     * Reads in writeToParcel's order, not the declaration order. downLoadProgress is skipped, so
     * an unparcelled copy starts at 0, and beatType takes the parcelled value instead of its
     * default.
     */
    protected BackgroundMusicEntity(Parcel in) {
        audio = in.readParcelable(AudioEntity.class.getClassLoader());
        beatUser = in.readParcelable(BeatUserEntity.class.getClassLoader());
        res = in.readParcelable(Res.class.getClassLoader());
        beatType = in.readInt();
        cid = in.readInt();
        conf = in.readParcelable(ConfEntity.class.getClassLoader());
        default_sid = in.readInt();
        has_segements = in.readByte() != 0;
        krc_hit = in.readString();
        sort = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return 是否是模版类型
     */
    public boolean isTemplateType() {
        // Only 1 counts as a template; the default 0 and any other value return false.
        return beatType == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three nested Parcelables come first, then beatType and the ids, with conf in sixth
        // place; the Parcel constructor depends on this exact sequence.
        dest.writeParcelable(audio, flags);
        dest.writeParcelable(beatUser, flags);
        dest.writeParcelable(res, flags);
        dest.writeInt(beatType);
        dest.writeInt(cid);
        dest.writeParcelable(conf, flags);
        dest.writeInt(default_sid);
        dest.writeByte(has_segements ? (byte) 1 : (byte) 0);
        dest.writeString(krc_hit);
        dest.writeInt(sort);
    }

    public static final Creator<BackgroundMusicEntity> CREATOR = new Creator<BackgroundMusicEntity>() {
        @Override
        public BackgroundMusicEntity createFromParcel(Parcel in) {
            return new BackgroundMusicEntity(in);
        }

        @Override
        public BackgroundMusicEntity[] newArray(int size) {
            return new BackgroundMusicEntity[size];
        }
    };
}
