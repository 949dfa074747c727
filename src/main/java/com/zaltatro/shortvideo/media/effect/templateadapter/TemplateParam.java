/*
 * A plain data carrier that callers fill in, TemplateParamCheck checks and
 * TemplateAdapter.SetTemplateParam turns into effect template parameters; its only behaviour is a
 * readable dump for logs.
 */
package com.zaltatro.shortvideo.media.effect.templateadapter;

import android.graphics.Bitmap;

import com.zaltatro.shortvideo.media.effect.mediaeffect.beauty.DynamicTemplateParams;

import java.util.List;

public class TemplateParam
{
    /**
     * TemplateParamCheck requires PICTURE_TEMPLATE (2); SetTemplateParam sends 1, 2 and 3 to the
     * effect template and skips setup for any other value.
     */
    public int templateType = 0;
    public String materialPath;
    public String krcPath;
    public String coverPath = null; // 封面图片路径
    public String coverName = null; // 封面图片名
    public Bitmap coverBitmap = null; // 封面图
    public String singerName = null; // 歌手名
    public String songName = null; // 歌名
    public String headline = null;
    /**
     * These times are checked together: audioSumDuration must be positive, and krcStartTime plus
     * krcDuringTime must fit inside it.
     */
    public long audioSumDuration = 0; // 音频总时长
    public long krcShieldStartTime = 0; // krc屏蔽开始时间
    public long krcShieldEndTime = 0; //krc屏蔽结束时间
    public long krcStartTime = 0; //krc起始时间
    public long krcDuringTime = 0; //krc时长
    public long showTime = 0; //展示时间
    public List<String> inputImages = null; // 选中的照片路径集
    public long audioTimestampOffset = 0;
    /**
     * SetTemplateParam installs this on whichever filters exist after setup, even when
     * templateType skips setup.
     */
    public ITemplateListener  listener = null;
    public boolean isOpenAudioVisual = false; // 是否开启音频可视化
    public boolean isOnlyUpdateTimeRange = false; // 是否只更新时间范围
    public boolean isShowWatermark = true; //是否显示水印
    public int logoWidth = 0; //Logo宽
    public int logoHeight = 0; //Logo高

    /**
     * SetTemplateParam passes the inverse of this flag to the music params as mHasKRC.
     */
    public boolean isKrcShield = false; //是否开启krc屏蔽
    /**
     * Must be positive to pass TemplateParamCheck; SetTemplateParam hands it to the effect
     * template filter, which uses it only when first created.
     */
    public int outputWidth = 0;
    public int outputHeight = 0;

    public DynamicTemplateParams mDynamicParams = null;

    /**
     * Spelled ToString with a capital T, so it does not override Object.toString and string
     * concatenation of a TemplateParam does not use it. templateType, the logo sizes and
     * mDynamicParams are left out of the dump.
     */
    public String ToString()
    {
    	String info;
    	info = " \n materialPath=" + this.materialPath +
        " \n krcPath=" + this.krcPath +
        " \n coverPath=" + this.coverPath +
        " \n coverName=" + this.coverName +
        " \n coverBitmap=" + this.coverBitmap +
        " \n singerName=" + this.singerName +
        " \n songName=" + this.songName +
        " \n headline=" + this.headline +
        " \n audioSumDuration=" + this.audioSumDuration +
        " \n krcShieldStartTime=" + this.krcShieldStartTime +
        " \n krcShieldEndTime=" + this.krcShieldEndTime +
        " \n krcStartTime=" + this.krcStartTime +
        " \n krcDuringTime=" + this.krcDuringTime +
        " \n showTime=" + this.showTime +
        " \n inputImages=" + (this.inputImages == null ? "null" : this.inputImages.toString()) +
        " \n audioTimestampOffset=" + this.audioTimestampOffset +
        " \n listener=" + this.listener +
        " \n isOpenAudioVisual=" + this.isOpenAudioVisual +
        " \n isOnlyUpdateTimeRange=" + this.isOnlyUpdateTimeRange +
        " \n isShowWatermark=" + this.isShowWatermark +
        " \n isKrcShield=" + this.isKrcShield +
        " \n outputWidth=" + this.outputWidth +
        " \n outputHeight=" + this.outputHeight;

    	return info;
    }
}
