/*
 * Composes a lyric video into a file by configuring a CompoundVideoThread and then running it. The
 * thread is given background audio, lyric timing, a fixed default clip as its video source, a
 * dynamic lyric effect and, when asked, logo and user-ID watermarks. Watermarks are scaled to half
 * size and written as image files under the lyrics video directory. Their paths and positions are
 * then collected in a NozoomWatermarkParam through addWaterMark. The user-ID watermark comes from
 * rendering a one-line bold white TextView into a Bitmap.
 */
package com.zaltatro.modulesv.lyricvideoeffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.shortvideo.media.api.effect.LyricAnalysisParam;
import com.zaltatro.svplayer.media.api.effect.utils.ImageUtil;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.shortvideo.media.common.TranscodingEffectParam;
import com.zaltatro.shortvideo.media.effect.NozoomWatermarkParam;
import com.zaltatro.shortvideo.media.effect.lyric.DynamicLyricParam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media.cover.VideoCoverUtils;
import util.FileUtils2;
import logging.Logger;

public class LyricEffectVideoHelp implements ILyricEffectVideoHelp {

    public final static String DEFAULT_RES_PATH = LyricVideoNewImpWrapper.LYRICS_VIDEO_DIR + File.separator + "default_res";
    /**
     * Every saveVideo call uses this single clip as its only video source, whatever the lyrics.
     */
    public final static String DEFAULT_RES_VIDEO_PATH = DEFAULT_RES_PATH + File.separator + "defaultVideo" + File.separator + "1.mp4";

    /**
     * Creates the watermark list on first use and appends one entry per call, so entries keep call
     * order: the logo is added before the user ID.
     */
    private void addWaterMark(NozoomWatermarkParam nozoomWatermarkParam, String watermarkFilePath, int left, int top) {
        if (nozoomWatermarkParam.mNozoomWatermarkParamInternalList == null) {
            nozoomWatermarkParam.mNozoomWatermarkParamInternalList = new ArrayList<>();
        }
        NozoomWatermarkParam.NozoomWatermarkParamInternal logoNozoomWatermarkParamInternal = new NozoomWatermarkParam.NozoomWatermarkParamInternal();
        Logger.debug("devlog", "addWaterMark: left " + left + ", top " + top);
        logoNozoomWatermarkParamInternal.left = left;
        logoNozoomWatermarkParamInternal.top = top;
        logoNozoomWatermarkParamInternal.watermarkFilePath = watermarkFilePath;
        nozoomWatermarkParam.mNozoomWatermarkParamInternalList.add(logoNozoomWatermarkParamInternal);
    }

    /**
     * String转换为Bitmap
     */
    private Bitmap convertString2BitmapNoLimit(Context context, String text) {
        // 首先自定义一个TextView--->(举例)
        TextView tv = new TextView(context);
        // 设置TextView加粗
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        // 设置TextView颜色
        tv.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        // 设置TextView显示内容
        tv.setText(text);
        // 设置TextView最大行数为1
        tv.setLines(1);
        // 让TextView按照View的样式显示
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The view must be measured and laid out before its drawing cache is built; measuring with
        // UNSPECIFIED lets the single line take its natural width and height.
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());

        Paint mPaint = tv.getPaint();
        int measureTextWidth = tv.getMeasuredHeight() * 2;
        tv.setMaxWidth(measureTextWidth);

        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setDrawingCacheEnabled(true);
        tv.buildDrawingCache();
        return tv.getDrawingCache();
    }


    /**
     * @param context                   上下文
     * @param backgroundAudioPath       配乐
     * @param backgroundAudioStartTime  配乐开始时间
     * @param mLyricEffectData          歌词数据
     * @param mLyricShowMode            动效ID
     * @param mLyricPicturePaths        动效图层
     * @param watermarkType             水印类型
     * @param watermarkBitmap           logo水印（本地Bitmap图片）
     * @param videoOutputWidth          输出视频宽
     * @param videoOutputHeight         输出视频高
     * @param videoOutputPath           输出视频路径
     */
    @Override
    public void saveVideo(Context context, String backgroundAudioPath, int backgroundAudioStartTime,
                          LyricData mLyricEffectData, int mLyricShowMode, String mLyricPicturePaths, ArrayList<String> mLyricPicturePathsList,
                          int watermarkType, Bitmap watermarkBitmap /*nullable*/, int videoOutputWidth, int videoOutputHeight, String videoOutputPath,
                          ICompoundVideoListener iComboMixVideoCallBack) {

        // Each call builds a new composer bound to the output size, path and callback; the steps
        // below only configure it, and nothing is composed until the final run().
        CompoundVideoThread compoundVideoThread = new CompoundVideoThread(context, videoOutputWidth, videoOutputHeight,
                videoOutputPath, iComboMixVideoCallBack);
        //1 设置背景音乐
        compoundVideoThread.setBackgroundAudioPath(backgroundAudioPath);
        compoundVideoThread.setBackgroundAudioStartTime(backgroundAudioStartTime);
        //2 设置歌词数据
        LyricAnalysisParam lyricAnalysisParam = new LyricAnalysisParam();
        lyricAnalysisParam.words = mLyricEffectData.getWords();
        lyricAnalysisParam.startTimes = mLyricEffectData.getRowBeginTime();
        // Row begin times and row delay times are passed on as the lyric start and end times
        // without conversion.
        lyricAnalysisParam.endTimes = mLyricEffectData.getRowDelayTime();
        compoundVideoThread.setLyricAnalysisParam(lyricAnalysisParam);
        //3 设置视频源
        SourceInfo sourceInfo = new SourceInfo();
        sourceInfo.mSourcePath = DEFAULT_RES_VIDEO_PATH;
        sourceInfo.meidaType = 2;
        sourceInfo.mStartTimeS = 0;
        // The clip starts at 0, lasts 30 and has no transition, the same 30 that
        // LyricVideoImplViewWrapper.MAX_VIDEO_TIME gives its preview source.
        sourceInfo.mDurationS = 30;
        sourceInfo.mTransitionDurationS = 0;
        List<SourceInfo> sourceInfoList = new ArrayList<>();
        sourceInfoList.add(sourceInfo);
        compoundVideoThread.setSourceInfoList(sourceInfoList);
        //4 动效设置
        DynamicLyricParam lyricParam = new DynamicLyricParam();
        lyricParam.mLyricShowMode = mLyricShowMode;
        // The lyric offset equals the background audio start time, so lyrics and music use the
        // same offset.
        lyricParam.mLyricOffsetPts = backgroundAudioStartTime;
        lyricParam.mLyricIsShow = true;
        lyricParam.mFilePathList = new ArrayList<>();
        lyricParam.mFilePathList.add(mLyricPicturePaths);
        // The single picture path goes first, then the list; addAll needs a non-null list here,
        // unlike setMusicConfig in the wrapper, which accepts a null or empty list.
        lyricParam.mFilePathList.addAll(mLyricPicturePathsList);
        lyricParam.mFrameRate = 24;
        TranscodingEffectParam lyricEffectParam = new TranscodingEffectParam();
        lyricEffectParam.dynamicLyricParam = lyricParam;
        //5 设置水印
        if (watermarkType == 1 && watermarkBitmap != null) {
            NozoomWatermarkParam nozoomWatermarkParam = new NozoomWatermarkParam();
            Matrix matrix = new Matrix();
            float scale = 0.5f;
            matrix.setScale(scale, scale);
            //未缩放之前的logo水印
            Bitmap logoBitmap = watermarkBitmap;
            // The matrix scales both axes by 0.5, so a 400 by 160 logo becomes 200 by 80 before it
            // is saved.
            logoBitmap = VideoCoverUtils.createScaledBitmapSafe(logoBitmap, 0, 0, logoBitmap.getWidth(), logoBitmap.getHeight(), matrix, true);
            boolean isLogoBitmapExists = ImageUtil.saveBitmap(logoBitmap, generateTempKuGouLogoWaterMarkPath(), Bitmap.CompressFormat.PNG);
            if (isLogoBitmapExists) {
                // Centres the scaled logo horizontally with its top at 120; for a 720 wide video
                // and a 200 wide logo, left = (720 - 200) / 2 = 260.
                int left = (videoOutputWidth - logoBitmap.getWidth()) / 2;
                addWaterMark(nozoomWatermarkParam, generateTempKuGouLogoWaterMarkPath(), left, 120);
            }

            //用户 ID 水印
            if (SvEnvInnerManager.getInstance().getMutableInfo().isLogin()) {
                Bitmap userIdBitmap = convertString2BitmapNoLimit(context, "MeloID：" + SvEnvInnerManager.getInstance().getMutableInfo().getUserId());
                userIdBitmap = VideoCoverUtils.createScaledBitmapSafe(userIdBitmap, 0, 0, userIdBitmap.getWidth(), userIdBitmap.getHeight(), matrix, true);
                boolean isUserIdBitmapExists = ImageUtil.saveBitmap(userIdBitmap, generateTempKuGouIdWaterMarkPath(), Bitmap.CompressFormat.PNG);
                if (isUserIdBitmapExists) {
                    int left = (videoOutputWidth - userIdBitmap.getWidth()) / 2;
                    // Its top is 120 minus the scaled logo height, which places it directly above
                    // the logo; with an 80 high logo it sits at 40.
                    addWaterMark(nozoomWatermarkParam, generateTempKuGouIdWaterMarkPath(), left, 120 - logoBitmap.getHeight());
                }
            }

            lyricEffectParam.nozoomWatermarkParam = nozoomWatermarkParam;
        }

        compoundVideoThread.setTranscodingEffectParam(lyricEffectParam);

        //7 开始合成
        compoundVideoThread.run();
    }


    /**
     * Both temp paths are fixed names in LYRICS_VIDEO_DIR, so each save overwrites the previous
     * watermark files; the directory is created before the path is returned so saveBitmap has a
     * place to write.
     */
    private String generateTempKuGouIdWaterMarkPath() {
        FileUtils2.createDir(LyricVideoNewImpWrapper.LYRICS_VIDEO_DIR);
        return LyricVideoNewImpWrapper.LYRICS_VIDEO_DIR + File.separator + "MeloIdWaterMater" + ".jpg";
    }

    private String generateTempKuGouLogoWaterMarkPath() {
        FileUtils2.createDir(LyricVideoNewImpWrapper.LYRICS_VIDEO_DIR);
        return LyricVideoNewImpWrapper.LYRICS_VIDEO_DIR + File.separator + "MeloLogoWaterMark" + ".jpg";
    }
}
