/*
 * Declares the contract for a view that previews and exports lyric and photo videos. It covers
 * data-source setters for material items, source infos, photos, shared or imported video, plus
 * effect, filter and watermark setters. It also has player controls with position and duration
 * queries, and several export methods that report through ICompoundVideoListener. The integer
 * constants are code values for effect, motion, alignment and animation choices. Listener setters
 * reuse callback types nested in ILyricVideoView, and getView exposes the Android View that shows
 * the preview.
 */
package com.zaltatro.modulesv.lyricvideoeffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.TextureView;
import android.view.View;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;

import java.util.ArrayList;
import java.util.List;

public interface ILyricVideoNewView {
    /**
     * Both NONE values are -2, below the RANDOM value -1, so the "no effect" and "random" codes
     * stay apart from the non-negative effect ids.
     */
    int TYPE_LYRIC_EFFECT_NONE = -2;
    int TYPE_PHOTO_EFFECT_NONE = -2;
    int TYPE_PHOTO_EFFECT_RANDOM = -1; //随机
    /**
     * The codes 0 to 3 are reused by the alignment and animation groups below, so a value only has
     * meaning next to the parameter it is passed with; for example 1 is both
     * TOP_IN_TOP_OUT_SHUFFLE and ALIGNMENT_CENTER.
     */
    int TOP_IN_DOWN_OUT_SEQUENCE = 0;//顶部进+底部出
    int TOP_IN_TOP_OUT_SHUFFLE = 1; //顶部进+顶部出
    int HORIZONTAL_SHUFFLE = 2;//水平移动
    int DOWN_IN_DOWN_OUT_SHUFFLE = 3;//底部进+底部出
    int ALIGNMENT_LEFT = 0;//左对齐
    int ALIGNMENT_CENTER = 1;//居中
    int ALIGNMENT_RIGHT = 2;//右对齐

    /**
     * Animation ids run from 0 to 7 with no gaps and overlap the codes of the groups above.
     */
    int LeftToRightBounce = 0;             //从左向右弹跳 (自上而下传参)
    int ParabolicFly = 1;             //抛物线飞入 (自上而下传参)
    int LinearTopToBottom = 2;             //自上而下 (自上而下传参)
    int ROTATION = 3;             //ROTATION 之旋转 (自上而下传参)
    int HIPHOP = 4;             //HIP-HOP

    int ZOOM = 5;             //ZOOM

    int AI_WRITE = 6;         //AI_WRITE

    int LIQUID_GLASS = 7;   //液态玻璃

    void setLyricEffect(int lyricEffect, int photoEffect, float mVideoProportion, LyricData data, long startPos, long endPos);


    void mergeChargeVideo(String text, boolean isPlaySource, Bitmap waterImg, Context context, String[] audioArr,
                          int stretchRule, int lyricOffsetPts, String outputPath, final ICompoundVideoListener listener);

    /**
     * Two output overloads exist: this one takes material items and an int source, the one further
     * down takes an int contentType and a list of SourceInfo. Both share the lyric files, start
     * times, watermark, size, preset and listener parameters.
     */
    void output(Context context, String outputPath, final int source, ArrayList<MaterialEditPlayerItem> materialEditPlayerItemList,
                ArrayList<String> lyricsFileList, int[] startTimes, Bitmap waterBitmap, int videoWidth, int videoHeight,
                String presetStr, ICompoundVideoListener listener);

    /**
     * 设置背景歌曲、打开、播放
     */
    void setMediaDataSource(ArrayList<MaterialEditPlayerItem> materialEditPlayerItemList, String presetStr, long audioStartTime);

    void setChargeVideoDataSource(String path);

    void importVideoData(String sourcePath, String presetStr, OnLVVideoImportListener onVideoImportListener);

    void setShareVideoDataSource(ArrayList<MaterialEditPlayerItem> materialEditPlayerItemList, String srcVideoPath, long pos, long maxDuration, String jsonPath1,
                                 String presetStr, int videoType, String checkCode, String jsonStr);

    void output(Context context, int contentType, List<SourceInfo> sourceInfoList, String outputPath,
                ArrayList<String> lyricsFileList, int[] startTimes, Bitmap waterBitmap, int videoWidth, int videoHeight,
                String presetStr, ICompoundVideoListener listener);

    void outputWithMedia(Context context, String outputPath, int contentType, ArrayList<MaterialEditPlayerItem> materialEditPlayerItemList, Bitmap waterBitmap, int videoWidth, int videoHeight,
                         String presetStr, ICompoundVideoListener listener);

    void setPhotoDataSource(List<String> mPhotoDataSource, String filePath, LyricData data, long startPos, long endPos, int[] mLyricColor);

    void pause();

    void setDataSource(List<SourceInfo> sourceInfoList);

    /**
     * The four listener setters take types nested in ILyricVideoView rather than in this
     * interface; only the import listener is declared here.
     */
    void setOnPreparedListener(ILyricVideoView.OnLVPreparedListener onPrepared);

    void setOnCompletionListener(ILyricVideoView.OnLVCompletionListener onLVCompletionListener);

    void setOnErrorListener(ILyricVideoView.OnLVErrorListener iyvpOnErrorListener);

    void setOnRenderStartListener(ILyricVideoView.OnLVRenderStartListener editPlayerOnRenderStartListener);

    void start();

    void seekTo(int curr);

    int getCurrentPosition();

    boolean isPlaying();

    void release();

    int getDuration();

    void stopChargeOutput();

    View getView();

    void registerSurfaceTextureListener(TextureView.SurfaceTextureListener textureListener);

    /**
     * 设置视频滤镜
     *
     * @param filterPath  滤镜模型地址
     * @param filterValue 滤镜强度
     */
    void setFilter(String filterPath, float filterValue);

    void setMaxVideoDuration(long durationMS);

    void setEffectParam(int option);

    void renderOnFrame();

    void chargeOutput(Context context, List<String> materialEditFilterItemList, int width, int height, String dstPath, ICompoundVideoListener listener);

    void setUseMediaCodecForVideo(boolean useMediaCodecForVideo);

    void setVideoDataSource(ArrayList<MaterialEditPlayerItem> materialEditPlayerItemList, String presetStr, long audioStartTime);

    void setAIFontConfig(String fontPath, String fontName, int fontSize, Rect watermarkRect, Rect watermarkRect2);

    void setVideoVolume(int volume);

    void setIsMiniApp(Boolean isMiniApp);

    void setSurfaceSize(int width, int height);

    void setWaterBitmap(Context context, Bitmap watermark);

    void setProperty(int op);

    /**
     * setProperty is overloaded: one form takes a bare int option, the other a string key with an
     * int value.
     */
    void setProperty(String key, int value);

    void setChargeImgVideo(List<String> mPhotoDataSource);

    void stop();

    /**
     * Callback for importVideoData; onStart, onSuccess and onFail take no arguments, so a failure
     * carries no reason.
     */
    public interface OnLVVideoImportListener {
        void onStart();

        void onSuccess();

        void onFail();
    }
}
