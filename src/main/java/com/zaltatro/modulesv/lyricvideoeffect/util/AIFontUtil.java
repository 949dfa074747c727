/*
 * Builds a lyric text effect, then installs it on a play view. createAIPromotParam parses the
 * lyrics with KRCParser into music params and points template params at the effect path. It adds a
 * KRC-mode config holding one font, the draw area and the output size. Finally it prepares an
 * EffectComposition from both params and wraps it in an AIPromotParam. setLyricAIFontEffect clears
 * the view's magic text param first, then passes in a param sized to the view.
 */
package com.zaltatro.modulesv.lyricvideoeffect.util;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.modulesv.lyricvideoeffect.SyveNorPlayView;
import com.zaltatro.shortvideo.media.api.effect.AIPromotParam;
import com.zaltatro.shortvideo.media.effect.compositor.composition.EffectComposition;
import com.zaltatro.shortvideo.media.effect.compositor.template.EffectMusicParams;
import com.zaltatro.shortvideo.media.effect.compositor.template.EffectTemplateAIPromotConfig;
import com.zaltatro.shortvideo.media.effect.compositor.template.EffectTemplateFontConfig;
import com.zaltatro.shortvideo.media.effect.compositor.template.EffectTemplateParams;
import com.zaltatro.shortvideo.media.effect.compositor.text.KRCParser;

public class AIFontUtil {

    /**
     * beginTime and endTime set both the lyric filter window and the composition's playback range,
     * using the same start and length.
     */
    public static AIPromotParam createAIPromotParam(
            @IntRange(from = Integer.MIN_VALUE) int outputWidth,
            @IntRange(from = Integer.MIN_VALUE) int outputHeight,
            LyricData lyricData,
            @IntRange(from = Long.MIN_VALUE) long beginTime,
            @IntRange(from = Long.MIN_VALUE) long endTime,
            String fxPath,
            String fontPath,
            @IntRange(from = 0) int fontSize,
            Rect drawArea){
        EffectTemplateParams tempParams = new EffectTemplateParams();
        tempParams.mTemplatePath = fxPath;

        EffectMusicParams musicParams = new EffectMusicParams();
        musicParams.mKRCInfo = KRCParser.ParseFrom(lyricData);
        // The music duration is a fixed 600000 (10*60*1000), regardless of the requested time
        // window.
        musicParams.mDuration = 10*60*1000L;
        musicParams.mShowTime = 0L;
        musicParams.mKRCFilterBeginTime = beginTime;
        // The window length is endTime minus beginTime; for example, 5000 to 12000 gives 7000. The
        // length is not checked, so endTime before beginTime yields a negative value.
        long filterDuration = musicParams.mKRCFilterDuration = endTime - beginTime;
        musicParams.mHasKRC = true;

        EffectTemplateAIPromotConfig config = new EffectTemplateAIPromotConfig();
        config.mMode = EffectTemplateAIPromotConfig.ModeKRC;
        // The config always carries exactly one font entry.
        config.mFonts = new EffectTemplateFontConfig[1];
        EffectTemplateFontConfig fontConfig = new EffectTemplateFontConfig();
        try {
            // A null or empty fontPath selects the default typeface. Any failure while loading the
            // file, such as a missing or unreadable font, is caught and also falls back to the
            // default, so font problems never stop the build.
            fontConfig.mTypeFace = TextUtils.isEmpty(fontPath) ? Typeface.DEFAULT : Typeface.createFromFile(fontPath);
        }
        catch (Throwable throwable){
            throwable.printStackTrace();
            fontConfig.mTypeFace = Typeface.DEFAULT;
        }
        fontConfig.mFontSize = fontSize;
        config.mFonts[0] = fontConfig;
        config.mContentInset = drawArea;
        config.mDefaultImage = null;
        config.mOutputSizeWidth = outputWidth;
        config.mOutputSizeHeight = outputHeight;
        config.mRenderBackground = false;
        tempParams.mDynamicConfig = config;

        EffectComposition comp = new EffectComposition();
        // Prepare receives the template and music params before the playback range and output size
        // are applied.
        comp.Prepare(tempParams,musicParams);

        comp.SetPlaybackTimeRange(beginTime, filterDuration);
        comp.SetOutputSize(outputWidth, outputHeight);

        AIPromotParam result = new AIPromotParam();
        result.mComposition = comp;
        return result;
    }

    /**
     * With an empty fxPath this returns before touching the view, so any existing effect stays in
     * place. Otherwise the magic text param is cleared before the new AI param is set. Output size
     * comes from the view's width and height at the moment of the call.
     */
    public static void setLyricAIFontEffect(SyveNorPlayView playView, LyricData lyricData,
                                            @IntRange(from = Long.MIN_VALUE) long beginTime,
                                            @IntRange(from = Long.MIN_VALUE) long endTime,
                                            String fxPath, String fontPath,
                                            @IntRange(from = 0) int fontSize,
                                            Rect drawArea) {
        if (TextUtils.isEmpty(fxPath)) {
            return;
        }

        playView.getEditEffectWrapper().setMagicTextParam(null);

        AIPromotParam param = createAIPromotParam(
                playView.getWidth(), playView.getHeight(),
                lyricData,
                beginTime, endTime,
                fxPath, fontPath, fontSize, drawArea);

        playView.getEditEffectWrapper().setAIPromot(param);
    }
}
