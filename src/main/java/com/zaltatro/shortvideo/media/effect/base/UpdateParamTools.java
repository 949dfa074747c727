/*
 * Keeps a FilterGroup's effect filters in step with settings from the editing API. Each static
 * method builds a fresh parameter object for one filter type, fills it from the caller's input and
 * often the current surface size, and passes it to the group with updateParam. The result of
 * checkValueIsNull(type) is used as the test for whether that filter is already installed. A
 * filter is constructed and added only when the input is usable and that test says it is absent.
 * When the input is null, empty or out of range, nothing is added, and a freshly constructed
 * parameter object is sent only if the filter is already there.
 */
package com.zaltatro.shortvideo.media.effect.base;

import com.zaltatro.shortvideo.media.AnimationFilter;
import com.zaltatro.shortvideo.media.AnimationParam;
import com.zaltatro.shortvideo.media.ResourceLoad;
import com.zaltatro.shortvideo.media.api.effect.AIPromotParam;
import com.zaltatro.shortvideo.media.api.effect.AnimationParamNode;
import com.zaltatro.shortvideo.media.api.effect.CurveAnimationParamNode;
import com.zaltatro.shortvideo.media.api.effect.GifBackParamNode;
import com.zaltatro.shortvideo.media.api.effect.MagicTextParam;
import com.zaltatro.shortvideo.media.api.effect.MotionParamNode;
import com.zaltatro.shortvideo.media.api.effect.PictureDynamicParamNode;
import com.zaltatro.shortvideo.media.api.effect.PictureParamNode;
import com.zaltatro.shortvideo.media.api.effect.SplitScreenParamNode;
import com.zaltatro.shortvideo.media.api.effect.TranslateParamNode;
import com.zaltatro.shortvideo.media.common.EffectParam;
import com.zaltatro.shortvideo.media.effect.BaseFilter;
import com.zaltatro.shortvideo.media.effect.BaseParam;
import com.zaltatro.shortvideo.media.effect.CurveAnimationFilter;
import com.zaltatro.shortvideo.media.effect.CurveAnimationParam;
import com.zaltatro.shortvideo.media.effect.FilterGroup;
import com.zaltatro.shortvideo.media.effect.GifBackFilter;
import com.zaltatro.shortvideo.media.effect.GifBackParam;
import com.zaltatro.shortvideo.media.effect.LogoParam;
import com.zaltatro.shortvideo.media.effect.LookupFilter;
import com.zaltatro.shortvideo.media.effect.LookupParam;
import com.zaltatro.shortvideo.media.effect.LyricFilter;
import com.zaltatro.shortvideo.media.effect.LyricParam;
import com.zaltatro.shortvideo.media.effect.MediaEffectContext;
import com.zaltatro.shortvideo.media.effect.NozoomWatermarkFilter;
import com.zaltatro.shortvideo.media.effect.NozoomWatermarkParam;
import com.zaltatro.shortvideo.media.effect.ScreenParam;
import com.zaltatro.shortvideo.media.effect.SharpenFilter;
import com.zaltatro.shortvideo.media.effect.SharpenParam;
import com.zaltatro.shortvideo.media.effect.SplitScreenFilter;
import com.zaltatro.shortvideo.media.effect.SplitScreenParam;
import com.zaltatro.shortvideo.media.effect.TranscodingFilterGroup;
import com.zaltatro.shortvideo.media.effect.TranslateFilter;
import com.zaltatro.shortvideo.media.effect.TranslateParam;
import com.zaltatro.shortvideo.media.effect.UnityPictureDynamicFilter;
import com.zaltatro.shortvideo.media.effect.UnityPictureDynamicParam;
import com.zaltatro.shortvideo.media.effect.UnityTimeEffectFilter;
import com.zaltatro.shortvideo.media.effect.UnityTimeEffectParam;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.lyric.DynamicLyricMoveFilter;
import com.zaltatro.shortvideo.media.effect.lyric.DynamicLyricParam;
import com.zaltatro.shortvideo.media.effect.lyric.DynamicLyricShakeFilter;
import com.zaltatro.shortvideo.media.effect.lyric.DynamicLyricTools;
import com.zaltatro.shortvideo.media.effect.lyric.LyricLoad;
import com.zaltatro.shortvideo.media.effect.lyric.LyricShelterFilter;
import com.zaltatro.shortvideo.media.effect.lyric.LyricSlideFilter;
import com.zaltatro.shortvideo.media.effect.lyric.LyricTemplateFilter;
import com.zaltatro.shortvideo.media.effect.magic.AIPromotTemplateFilter;
import com.zaltatro.shortvideo.media.effect.magic.MotionFilter;
import com.zaltatro.shortvideo.media.effect.magic.TextFilter;
import com.zaltatro.shortvideo.media.effect.map.MapFilter;
import com.zaltatro.shortvideo.media.effect.map.MapParam;
import com.zaltatro.shortvideo.media.effect.mode.HeartModeFilter;
import com.zaltatro.shortvideo.media.effect.mode.HeartModeParam;
import com.zaltatro.shortvideo.media.effect.picture.PictureFilter;
import com.zaltatro.shortvideo.media.effect.picture.PictureParam;
import com.zaltatro.shortvideo.media.effect.pictureTemplate.PictureTemplateFilter;
import com.zaltatro.shortvideo.media.effect.pictureTemplate.PictureTemplateParam;
import com.media.magie.Magic;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers and keeps no state besides TAG. Every method returns at once when the
 * FilterGroup is null, so callers can call them before a group exists without guarding.
 */
public class UpdateParamTools {
    /**
     * Log tag for every MediaEffectLog call below. It is a public non-final static, so assigning
     * it changes the tag on every later log line from these helpers.
     */
    public static String TAG = "UpdateParamTools";


    /**
     * Drives the lookup filter, which has two table slots: filterPath with strength value, and
     * filterPath1 with strength value1. slideMax is stored as slideValue. All five values are
     * written into the param before any check, so the reset branch sends them too.
     */
    public static void filterSwitch(String filterPath, float value, String filterPath1, float value1, float slideMax,
                                    FilterGroup filterGroup) {
        if (filterGroup == null) {
            return;
        }

        // Read once, before the param is built. True is taken to mean a lookup filter is already
        // in the group, so it must not be added a second time further down.
        boolean lookupfilterIsExist = filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_LOOKUP);
        LookupParam lookupParam = new LookupParam();
        lookupParam.path = filterPath;
        lookupParam.range = value;

        lookupParam.path1 = filterPath1;
        lookupParam.range1 = value1;

        lookupParam.slideValue = slideMax;


        // A slot counts as empty when its path is null or "" or its strength is not above zero.
        // Writing !(value > 0) rather than value <= 0 also treats NaN as empty. Example:
        // filterPath "a" with value 0 and filterPath1 null gives two empty slots, so an installed
        // filter is only updated. filterPath null with filterPath1 "b" and value1 0.5 leaves one
        // live slot and falls through to the add path.
        if ((null == filterPath || filterPath.equals("") || !(value > 0)) && (null == filterPath1 || filterPath1.equals("") || !(value1 > 0))) {
            // With both slots empty, no filter is added just to carry an empty setting. An
            // installed filter still gets the param, so whatever it held before is replaced.
            if (true == lookupfilterIsExist) {
                filterGroup.updateParam(FilterCommon.FILTER_TYPE_LOOKUP, lookupParam);
                MediaEffectLog.i(TAG, "filterSwitch" + lookupParam.toString());
            }
            return;
        }

        // The filter is added before updateParam, so the update sent for FILTER_TYPE_LOOKUP has a
        // filter of that type in the group to go to.
        if (!lookupfilterIsExist) {
            filterGroup.addFilter(new LookupFilter());
            MediaEffectLog.i(TAG, "filterSwitch addFilter FILTER_TYPE_LOOKUP");
        }
        filterGroup.updateParam(FilterCommon.FILTER_TYPE_LOOKUP, lookupParam);
        MediaEffectLog.i(TAG, "filterSwitch" + lookupParam.toString());

    }

    /**
     * Installs or updates the sharpen filter on a TranscodingFilterGroup. A null param is the
     * reset case. Otherwise the caller's values are taken into a new SharpenParam through
     * copyValueFrom, and the width and height arguments are then applied on top.
     */
    public static void setSharpenFilterParam(SharpenParam param, TranscodingFilterGroup filterGroup, int width, int height) {
        if (filterGroup == null) {
            return;
        }
        // Checked before the null test, so the reset branch can tell whether there is a filter to
        // reset at all.
        boolean sharpenfilterIsExist = filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_SHARPEN);
        SharpenParam sharpenParam = new SharpenParam();
        // With no param, an installed filter receives a default-constructed SharpenParam and no
        // filter is added. If no filter is installed, the call does nothing.
        if (param == null) {
            if (true == sharpenfilterIsExist) {
                filterGroup.updateParam(FilterCommon.FILTER_TYPE_SHARPEN, sharpenParam);
                MediaEffectLog.i(TAG, "setSharpenFilterParam" + sharpenParam.toString());
            }
            return;
        }
        sharpenParam.copyValueFrom(param);
        // Set after copyValueFrom, so these arguments end up as the surface size whatever the copy
        // brought over from param.
        sharpenParam.surfaceWidth = width;
        sharpenParam.surfaceHeight = height;
        if (!sharpenfilterIsExist) {
            filterGroup.addFilter(new SharpenFilter());
            MediaEffectLog.i(TAG, "setSharpenFilterParam addFilter FILTER_TYPE_SHARPEN");
        }
        filterGroup.updateParam(FilterCommon.FILTER_TYPE_SHARPEN, sharpenParam);
        MediaEffectLog.i(TAG, "setSharpenFilterParam" + sharpenParam.toString());
    }

    /**
     * Unlike the other setters, this writes the surface size straight into the caller's
     * ScreenParam, so the caller's object changes. It never calls addFilter, so the update only
     * goes to a screen filter placed in the group some other way. A null screenParam or a null
     * group makes the call do nothing.
     */
    public static void setScreenFilterParam(ScreenParam screenParam, FilterGroup filterGroup, int surfaceWidth,
                                            int surfaceHeight) {
        if (filterGroup == null || screenParam == null) {
            return;
        }
        screenParam.mSurfaceWidth = surfaceWidth;
        screenParam.mSurfaceHeight = surfaceHeight;
        filterGroup.updateParam(FilterCommon.FILTER_TYPE_SCREEN, screenParam);
        MediaEffectLog.i(TAG, "setScreenFilterParam" + screenParam.toString());
    }

    /**
     * Chooses one of five lyric filters by param.mLyricShowMode: 0, 1 and 2 share the move filter,
     * 3 uses shake, 4 template, 5 slide and 6 shelter. The chosen filter is constructed with
     * context and lyricLoad when absent, then receives a copy of param with the surface size set.
     */
    public static void setDynamicLyricParam(DynamicLyricParam param, MediaEffectContext context, LyricLoad lyricLoad,
                                            FilterGroup filterGroup, int surfaceWidth, int surfaceHeight) {
        if (filterGroup == null) {
            return;
        }
        // Stays false unless every gate below passes. A null param, a mode outside 0..6, a surface
        // dimension of zero or less, or mLyricIsShow false each end the call once the resets are
        // done.
        boolean effectIsValid = false;
        // One object serves two purposes: it is sent unfilled in the reset calls, then filled
        // through copyValueFrom for the final update of the chosen filter.
        DynamicLyricParam dynamicLyricParam = new DynamicLyricParam();
        // Reset every lyric filter before the selected mode is applied
        filterGroup.updateParam(FilterCommon.FILTER_TYPE_DYNAMIC_SHAKE_LYRIC, dynamicLyricParam);
        filterGroup.updateParam(FilterCommon.FILTER_TYPE_DYNAMIC_MOVE_LYRIC, dynamicLyricParam);
        filterGroup.updateParam(FilterCommon.FILTER_TYPE_LYRIC_TEMPLATE, dynamicLyricParam);
        filterGroup.updateParam(FilterCommon.FILTER_TYPE_LYRIC_SLIDE, dynamicLyricParam);
        filterGroup.updateParam(FilterCommon.FILTER_TYPE_LYRIC_SHELLTER, dynamicLyricParam);
        // Example: mode 2 on a 720x1280 surface with mLyricIsShow true passes. Mode 7, or a width
        // of 0, leaves effectIsValid false, so the method returns after the resets.
        if (param != null && param.mLyricShowMode >= 0
                && param.mLyricShowMode <= 6 && surfaceWidth > 0 && surfaceHeight > 0) {
            effectIsValid = param.mLyricIsShow;
        }
        if (param == null || !effectIsValid) {
            return;
        }
        // Lyric loading is configured before any filter is created or updated. A null lyricLoad
        // skips only this step; the same null is still passed to the filter constructors below.
        if (lyricLoad != null) {
            lyricLoad.setParam(param.mLyricShowMode, param.mTypefaceFilePath, param.mMultiLineMode);
        }
        // The mode and the per-row word count go to DynamicLyricTools before the filter gets its
        // param. Like lyricLoad.setParam, this runs for every valid mode.
        DynamicLyricTools.setLyricConfig(param.mLyricShowMode, param.mTaxRowWordCount);
        dynamicLyricParam.copyValueFrom(param);
        dynamicLyricParam.mSurfaceWidth = surfaceWidth;
        dynamicLyricParam.mSurfaceHeight = surfaceHeight;
        // Only the branch for the current mode can add a filter. Filters installed for other modes
        // are not removed; they keep the default param sent to them at the top of the method.
        switch (param.mLyricShowMode) {
            case 3:
                // Same add-if-absent test as the other setters: false from checkValueIsNull leads
                // to constructing and adding the shake filter.
                if (!filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_DYNAMIC_SHAKE_LYRIC)) {
                    filterGroup.addFilter(new DynamicLyricShakeFilter(context, lyricLoad));
                    MediaEffectLog.i(TAG, "setDynamicLyricParam addFilter FILTER_TYPE_DYNAMIC_SHAKE_LYRIC");
                }
                filterGroup.updateParam(FilterCommon.FILTER_TYPE_DYNAMIC_SHAKE_LYRIC, dynamicLyricParam);
                MediaEffectLog.i(TAG, "setDynamicLyricParam" + dynamicLyricParam.toString());
                break;
            // Modes 0, 1 and 2 fall through to the same move filter. Any difference between them
            // has to come from the values that lyricLoad.setParam and
            // DynamicLyricTools.setLyricConfig received above.
            case 0:
            case 1:
            case 2:
                if (!filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_DYNAMIC_MOVE_LYRIC)) {
                    filterGroup.addFilter(new DynamicLyricMoveFilter(context, lyricLoad));
                    MediaEffectLog.i(TAG, "setDynamicLyricParam addFilter FILTER_TYPE_DYNAMIC_MOVE_LYRIC");
                }
                filterGroup.updateParam(FilterCommon.FILTER_TYPE_DYNAMIC_MOVE_LYRIC, dynamicLyricParam);
                MediaEffectLog.i(TAG, "setDynamicLyricParam" + dynamicLyricParam.toString());
                break;
            // Mode 4 installs the template lyric filter with the same context and lyricLoad.
            case 4:
                if (!filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_LYRIC_TEMPLATE)) {
                    filterGroup.addFilter(new LyricTemplateFilter(context, lyricLoad));
                    MediaEffectLog.i(TAG, "setDynamicLyricParam addFilter FILTER_TYPE_LYRIC_TEMPLATE");
                }

                filterGroup.updateParam(FilterCommon.FILTER_TYPE_LYRIC_TEMPLATE, dynamicLyricParam);
                MediaEffectLog.i(TAG, "setDynamicLyricParam" + dynamicLyricParam.toString());

                break;
            // Mode 5 installs the slide lyric filter.
            case 5:
                if (!filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_LYRIC_SLIDE)) {
                    filterGroup.addFilter(new LyricSlideFilter(context, lyricLoad));
                    MediaEffectLog.i(TAG, "setDynamicLyricParam addFilter FILTER_TYPE_LYRIC_SLIDE");
                }

                filterGroup.updateParam(FilterCommon.FILTER_TYPE_LYRIC_SLIDE, dynamicLyricParam);
                MediaEffectLog.i(TAG, "setDynamicLyricParam" + dynamicLyricParam.toString());
                break;
            // Mode 6 is the top of the range accepted above. That gate is why the switch has no
            // default branch: no other value reaches it.
            case 6:
                if (!filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_LYRIC_SHELLTER)) {
                    filterGroup.addFilter(new LyricShelterFilter(context, lyricLoad));
                    MediaEffectLog.i(TAG, "setDynamicLyricParam addFilter FILTER_TYPE_LYRIC_SHELLTER");
                }
                filterGroup.updateParam(FilterCommon.FILTER_TYPE_LYRIC_SHELLTER, dynamicLyricParam);
                MediaEffectLog.i(TAG, "setDynamicLyricParam" + dynamicLyricParam.toString());
                break;

        }
    }

    /**
     * A type of exactly 1 installs or updates the logo sticker filter with path and id. Any other
     * type, such as 0 or a negative value, only sends a default LogoParam to an installed filter.
     */
    public static void setWaterParam(int type, String path, String id, FilterGroup filterGroup) {
        if (filterGroup == null) {
            return;
        }
        boolean waterfilterIsExist = filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_LOGOSTICKER);
        LogoParam waterParam = new LogoParam();
        // Example: type 1 with a non-null path fills path and id and adds a filter if absent. Type
        // 2 takes the else branch, so path and id are ignored.
        if (1 == type) {
            waterParam.path = path;
            waterParam.id = id;
            if (!waterfilterIsExist) {
                filterGroup.addFilter(new LyricFilter());
                MediaEffectLog.i(TAG, "setWaterParam addFilter FILTER_TYPE_LOGOSTICKER");
            }

            filterGroup.updateParam(FilterCommon.FILTER_TYPE_LOGOSTICKER, waterParam);
            MediaEffectLog.i(TAG, "setWaterParam" + waterParam.toString());
        } else {
            if (true == waterfilterIsExist) {
                filterGroup.updateParam(FilterCommon.FILTER_TYPE_LOGOSTICKER, waterParam);
                MediaEffectLog.i(TAG, "setWaterParam" + waterParam.toString());
            }
        }
    }


    /**
     * valid must be exactly 1 to apply the lyric. Any other value only sends a default LyricParam
     * to an installed lyric filter; path and offsettime are then ignored.
     */
    public static void setLyric(int valid, String path, int offsettime, FilterGroup filterGroup, int bgWidth, int bgHeight) {
        if (filterGroup == null) {
            return;
        }
        boolean lyricfilterIsExist = filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_LYRIC);
        LyricParam lyricParam = new LyricParam();
        if (1 == valid) {
            lyricParam.path = path;
            lyricParam.offsettime = offsettime;
            lyricParam.w = bgWidth;
            // The lyric box has a fixed height of 100 and sits at offset 0,0, while its width
            // follows bgWidth. Example: bgWidth 720 and bgHeight 1280 give w=720, h=100, ox=0,
            // oy=0 inside a 720x1280 background.
            lyricParam.h = 100;
            lyricParam.ox = 0;
            lyricParam.oy = 0;

            lyricParam.bgWidth = bgWidth;
            lyricParam.bgHeight = bgHeight;
            if (!lyricfilterIsExist) {
                filterGroup.addFilter(new LyricFilter());
                MediaEffectLog.i(TAG, "setLyric addFilter FILTER_TYPE_LYRIC");
            }
            filterGroup.updateParam(FilterCommon.FILTER_TYPE_LYRIC, lyricParam);
            MediaEffectLog.i(TAG, "setLyric" + lyricParam.toString());

        } else {
            if (true == lyricfilterIsExist) {
                filterGroup.updateParam(FilterCommon.FILTER_TYPE_LYRIC, lyricParam);
                MediaEffectLog.i(TAG, "setLyric" + lyricParam.toString());
            }
        }

    }

    /**
     * Follows the same null-means-reset rule as the sharpen setter, but nests the work under a
     * filterGroup != null test instead of returning early. A new map filter is built with
     * mediaEffectContext.
     */
    public static void setMapFilterParam(MapParam param, FilterGroup filterGroup, MediaEffectContext mediaEffectContext, int surfaceWidth, int surfaceHeight) {
        if (filterGroup != null) {
            boolean mapfilterIsExist = filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_MAP);
            MapParam mapParam = new MapParam();
            if (param == null) {
                if (true == mapfilterIsExist) {
                    filterGroup.updateParam(FilterCommon.FILTER_TYPE_MAP, mapParam);
                    MediaEffectLog.i(TAG, "setMapFilterParam" + mapParam.toString());
                }
                return;
            }
            mapParam.copyValueFrom(param);
            // Applied after copyValueFrom, so the arguments decide the map param's surface size.
            mapParam.mSurfaceWidth = surfaceWidth;
            mapParam.mSurfaceHeight = surfaceHeight;
            if (!mapfilterIsExist) {
                filterGroup.addFilter(new MapFilter(mediaEffectContext));
                MediaEffectLog.i(TAG, "setMapFilterParam addFilter FILTER_TYPE_MAP");
            }
            filterGroup.updateParam(FilterCommon.FILTER_TYPE_MAP, mapParam);
            MediaEffectLog.i(TAG, "setMapFilterParam" + mapParam.toString());
        }

    }

    /**
     * Turns each EffectParam into one time-effect entry and keeps the list order. Example: effects
     * (1000, 2000, type 2) and (3000, 4000, type 4) become two entries in that order. A null or
     * empty list sends an entry-free param, and only to an installed filter.
     */
    public static void setTimeEffectParam(ArrayList<EffectParam> effectParams, FilterGroup filterGroup) {
        if (filterGroup == null) {
            return;
        }

        boolean timefilterIsExist = filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_UNITY_TIMEEFFECT);
        UnityTimeEffectParam param = new UnityTimeEffectParam();
        if (null != effectParams && effectParams.size() > 0) {
            for (int i = 0; i < effectParams.size(); i++) {
                UnityTimeEffectParam.UnityTimeEffectInternalParam internalParam = new UnityTimeEffectParam.UnityTimeEffectInternalParam();
                internalParam.startTime = effectParams.get(i).getmStartTime();
                internalParam.endTime = effectParams.get(i).getmEndTime();
                internalParam.filterType = effectParams.get(i).getmEffectType();
                param.mUnityTimeEffectInternalParams.add(internalParam);
            }

            // The filter is added only when at least one entry exists, so an empty list never
            // creates a time-effect filter.
            if (!timefilterIsExist) {
                filterGroup.addFilter(new UnityTimeEffectFilter());
                MediaEffectLog.i(TAG, "setTimeEffectParam addFilter FILTER_TYPE_UNITY_TIMEEFFECT");
            }
            filterGroup.updateParam(FilterCommon.FILTER_TYPE_UNITY_TIMEEFFECT, param);
            MediaEffectLog.i(TAG, "setTimeEffectParam" + param.toString());

        } else {
            if (true == timefilterIsExist) {
                filterGroup.updateParam(FilterCommon.FILTER_TYPE_UNITY_TIMEEFFECT, param);
                MediaEffectLog.i(TAG, "setTimeEffectParam" + param.toString());
            }
        }
    }

    /**
     * The surface size is set on the param before the null test. That means even the default param
     * sent to an installed filter in the reset branch carries the current width and height.
     */
    public static void setPictureParam(PictureParamNode pictureParamNode, FilterGroup filterGroup, MediaEffectContext mediaEffectContext
            , int surfaceWidth, int surfaceHeight) {
        if (filterGroup == null) {
            return;
        }

        boolean pictureFilterIsExist = filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_PICTURE);
        PictureParam pictureParam = new PictureParam();
        pictureParam.mSurfaceWidth = surfaceWidth;
        pictureParam.mSurfaceHeight = surfaceHeight;
        if (null != pictureParamNode) {
            // Mode, show mode, local path, blur setting, rotation and the internal node are taken
            // field by field from the node. No copyValueFrom is used here.
            pictureParam.pictureEffectMode = pictureParamNode.pictureEffectMode;
            pictureParam.pictureShowMode = pictureParamNode.pictureShowMode;
            pictureParam.localPicPath = pictureParamNode.localPicPath;
            pictureParam.gaussParam = pictureParamNode.gaussParam;
            // The param gets a newly allocated three-element array for RGB, separate from the
            // node's array. A null RGB on the node leaves the param's RGB as constructed.
            if (pictureParamNode.RGB != null) {
                pictureParam.RGB = new float[3];
                System.arraycopy(pictureParamNode.RGB, 0, pictureParam.RGB, 0, pictureParam.RGB.length);
            }
            pictureParam.textureRotateAngle = pictureParamNode.textureRotateAngle;
            pictureParam.pictureParamInternalNode = pictureParamNode.pictureParamInternalNode;

            if (!pictureFilterIsExist) {
                filterGroup.addFilter(new PictureFilter(mediaEffectContext));
                MediaEffectLog.i(TAG, "setPictureParam addFilter FILTER_TYPE_PICTURE");
            }
            filterGroup.updateParam(FilterCommon.FILTER_TYPE_PICTURE, pictureParam);
            MediaEffectLog.i(TAG, "setPictureParam" + pictureParam.toString());

        } else {
            if (true == pictureFilterIsExist) {
                filterGroup.updateParam(FilterCommon.FILTER_TYPE_PICTURE, pictureParam);
                MediaEffectLog.i(TAG, "setPictureParam" + pictureParam.toString());
            }
        }
    }

    /**
     * Builds one curve-animation entry per node. An empty or null list sends an entry-free param
     * to an installed filter and adds nothing.
     */
    public static void setCurveAnimationParam(List<CurveAnimationParamNode> curveAnimationParamNodes, FilterGroup filterGroup) {
        if (filterGroup == null) {
            return;
        }

        boolean curveAnimationFilterIsExist = filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_CURVE_ANIMATION);
        CurveAnimationParam curveAnimationParam = new CurveAnimationParam();
        // Clearing makes sure the entries below start from an empty list, whatever the constructor
        // left in it.
        curveAnimationParam.mCurveAnimationInternalParamList.clear();
        if (null != curveAnimationParamNodes && curveAnimationParamNodes.size() > 0) {
            for (int i = 0; i < curveAnimationParamNodes.size(); i++) {
                CurveAnimationParam.CurveAnimationInternalParam internalParam = new CurveAnimationParam.CurveAnimationInternalParam();
                // Only duration and isEnable are taken from each node, and the entries keep the
                // list order.
                internalParam.duration = curveAnimationParamNodes.get(i).duration;
                internalParam.isEnable = curveAnimationParamNodes.get(i).isEnable;
                curveAnimationParam.mCurveAnimationInternalParamList.add(internalParam);
            }

            if (!curveAnimationFilterIsExist) {
                filterGroup.addFilter(new CurveAnimationFilter());
                MediaEffectLog.i(TAG, "setCurveAnimationParam addFilter FILTER_TYPE_CURVE_ANIMATION");
            }
            filterGroup.updateParam(FilterCommon.FILTER_TYPE_CURVE_ANIMATION, curveAnimationParam);
            MediaEffectLog.i(TAG, "setCurveAnimationParam" + curveAnimationParam.toString());
        } else {
            if (true == curveAnimationFilterIsExist) {
                filterGroup.updateParam(FilterCommon.FILTER_TYPE_CURVE_ANIMATION, curveAnimationParam);
                MediaEffectLog.i(TAG, "setCurveAnimationParam" + curveAnimationParam.toString());
            }
        }

    }

    /**
     * Builds one dynamic-picture entry per node, with the same add-if-absent and reset rules as
     * setCurveAnimationParam.
     */
    public static void setPictureDynamicParam(List<PictureDynamicParamNode> pictureDynamicParamNodes, FilterGroup filterGroup) {
        if (filterGroup == null) {
            return;
        }

        boolean unityDynamicFilterIsExist = filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_UNITY_PICTURE_DYNAMIC);
        UnityPictureDynamicParam pictureDynamicParam = new UnityPictureDynamicParam();
        pictureDynamicParam.mUnityPictureDynamicInternalParamList.clear();
        if (null != pictureDynamicParamNodes && pictureDynamicParamNodes.size() > 0) {
            for (int i = 0; i < pictureDynamicParamNodes.size(); i++) {
                UnityPictureDynamicParam.UnityPictureDynamicInternalParam internalParam =
                        new UnityPictureDynamicParam.UnityPictureDynamicInternalParam();
                // Each entry takes type, speed and duration from its node, and the entries keep
                // the list order.
                internalParam.type = pictureDynamicParamNodes.get(i).type;
                internalParam.speed = pictureDynamicParamNodes.get(i).speed;
                internalParam.duration = pictureDynamicParamNodes.get(i).duration;
                pictureDynamicParam.mUnityPictureDynamicInternalParamList.add(internalParam);
            }

            if (!unityDynamicFilterIsExist) {
                filterGroup.addFilter(new UnityPictureDynamicFilter());
                MediaEffectLog.i(TAG, "setPictureDynamicParam addFilter FILTER_TYPE_UNITY_PICTURE_DYNAMIC");
            }
            filterGroup.updateParam(FilterCommon.FILTER_TYPE_UNITY_PICTURE_DYNAMIC, pictureDynamicParam);
            MediaEffectLog.i(TAG, "setPictureDynamicParam" + pictureDynamicParam.toString());
        } else {
            if (true == unityDynamicFilterIsExist) {
                filterGroup.updateParam(FilterCommon.FILTER_TYPE_UNITY_PICTURE_DYNAMIC, pictureDynamicParam);
                MediaEffectLog.i(TAG, "setPictureDynamicParam" + pictureDynamicParam.toString());
            }
        }
    }

    /**
     * As in setPictureParam, the surface size is set before the list test, so the reset param also
     * carries it. Each node gives one entry with imagePath, an optional RGB and sourceIndex.
     */
    public static void setGifBackParam(List<GifBackParamNode> gifBackParamNodes, FilterGroup filterGroup, int surfaceWidth, int surfaceHeight) {
        if (filterGroup == null) {
            return;
        }
        boolean gifBackFilterIsExist = filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_GIFBACK);
        GifBackParam gifBackParam = new GifBackParam();
        gifBackParam.mSurfaceWidth = surfaceWidth;
        gifBackParam.mSurfaceHeight = surfaceHeight;
        if (null != gifBackParamNodes && gifBackParamNodes.size() > 0) {
            for (int i = 0; i < gifBackParamNodes.size(); i++) {
                GifBackParam.GifBackInternalParam internalParam = new GifBackParam.GifBackInternalParam();
                internalParam.imagePath = gifBackParamNodes.get(i).imagePath;
                // A node's RGB goes into a newly allocated array held by the entry. A null RGB
                // leaves the entry's RGB unset.
                if (gifBackParamNodes.get(i).RGB != null) {
                    internalParam.RGB = new float[3];
                    System.arraycopy(gifBackParamNodes.get(i).RGB, 0, internalParam.RGB, 0, gifBackParamNodes.get(i).RGB.length);
                }

                internalParam.sourceIndex = gifBackParamNodes.get(i).sourceIndex;
                gifBackParam.mGifBackInternalParamList.add(internalParam);
            }

            if (!gifBackFilterIsExist) {
                filterGroup.addFilter(new GifBackFilter());
                MediaEffectLog.i(TAG, "setGifBackParam addFilter FILTER_TYPE_GIFBACK");
            }
            filterGroup.updateParam(FilterCommon.FILTER_TYPE_GIFBACK, gifBackParam);
            MediaEffectLog.i(TAG, "setGifBackParam" + gifBackParam.toString());

        } else {
            if (true == gifBackFilterIsExist) {
                filterGroup.updateParam(FilterCommon.FILTER_TYPE_GIFBACK, gifBackParam);
                MediaEffectLog.i(TAG, "setGifBackParam" + gifBackParam.toString());
            }
        }
    }

    /**
     * Builds one translate entry per node from filterType, startTime and endTime, keeping list
     * order. An empty or null list only updates an installed filter.
     */
    public static void setTranslateParam(List<TranslateParamNode> translateParamNodes, FilterGroup filterGroup) {
        if (filterGroup == null) {
            return;
        }
        boolean translateFilterIsExist = filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_UNITY_TANSLATE);
        TranslateParam translateParam = new TranslateParam();
        translateParam.mTranslateInternalParamList.clear();
        if (null != translateParamNodes && translateParamNodes.size() > 0) {
            for (int i = 0; i < translateParamNodes.size(); i++) {
                TranslateParam.TranslateInternalParam internalParam = new TranslateParam.TranslateInternalParam();
                internalParam.filterType = translateParamNodes.get(i).filterType;
                internalParam.startTime = translateParamNodes.get(i).startTime;
                internalParam.endTime = translateParamNodes.get(i).endTime;
                translateParam.mTranslateInternalParamList.add(internalParam);
            }

            if (!translateFilterIsExist) {
                filterGroup.addFilter(new TranslateFilter());
                MediaEffectLog.i(TAG, "setTranslateParam addFilter FILTER_TYPE_UNITY_TANSLATE");
            }
            filterGroup.updateParam(FilterCommon.FILTER_TYPE_UNITY_TANSLATE, translateParam);
            MediaEffectLog.i(TAG, "setTranslateParam" + translateParam.toString());
        } else {
            if (true == translateFilterIsExist) {
                filterGroup.updateParam(FilterCommon.FILTER_TYPE_UNITY_TANSLATE, translateParam);
                MediaEffectLog.i(TAG, "setTranslateParam" + translateParam.toString());
            }
        }
    }

    /**
     * Builds one split-screen entry per node from partCount, anchor point and scale, on a param
     * that already carries the surface size. An empty or null list only updates an installed
     * filter.
     */
    public static void setSplitScreenParam(List<SplitScreenParamNode> splitScreenParamNodes, FilterGroup filterGroup, int surfaceWidth, int surfaceHeight) {
        if (filterGroup == null) {
            return;
        }

        boolean splitScreenFilterIsExist = filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_SPLIT_SCREEN);
        SplitScreenParam splitScreenParam = new SplitScreenParam();
        splitScreenParam.mSurfaceWidth = surfaceWidth;
        splitScreenParam.mSurfaceHeight = surfaceHeight;
        splitScreenParam.mSplitScreenInternalParamList.clear();
        if (null != splitScreenParamNodes && splitScreenParamNodes.size() > 0) {
            for (int i = 0; i < splitScreenParamNodes.size(); i++) {
                SplitScreenParam.SplitScreenInternalParam internalParam = new SplitScreenParam.SplitScreenInternalParam();
                internalParam.partCount = splitScreenParamNodes.get(i).partCount;
                internalParam.anchorPointX = splitScreenParamNodes.get(i).anchorPointX;
                internalParam.anchorPointY = splitScreenParamNodes.get(i).anchorPointY;
                internalParam.scale = splitScreenParamNodes.get(i).scale;
                splitScreenParam.mSplitScreenInternalParamList.add(internalParam);
            }

            if (!splitScreenFilterIsExist) {
                filterGroup.addFilter(new SplitScreenFilter());
                MediaEffectLog.i(TAG, "setSplitScreenParam addFilter FILTER_TYPE_SPLIT_SCREEN");
            }
            filterGroup.updateParam(FilterCommon.FILTER_TYPE_SPLIT_SCREEN, splitScreenParam);
            MediaEffectLog.i(TAG, "setSplitScreenParam" + splitScreenParam.toString());

        } else {
            if (true == splitScreenFilterIsExist) {
                filterGroup.updateParam(FilterCommon.FILTER_TYPE_SPLIT_SCREEN, splitScreenParam);
                MediaEffectLog.i(TAG, "setSplitScreenParam" + splitScreenParam.toString());
            }
        }
    }


    /**
     * Shortcut for the time-effect filter that takes a single type. It builds one entry with
     * startTime and endTime both -1. It targets the same FILTER_TYPE_UNITY_TIMEEFFECT filter as
     * setTimeEffectParam, so the two setters send params to one shared filter.
     */
    public static void setTimeEffectType(int filterType, FilterGroup filterGroup) {
        if (filterGroup == null) {
            return;
        }
        boolean timefilterIsExist = filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_UNITY_TIMEEFFECT);
        UnityTimeEffectParam param = new UnityTimeEffectParam();

        UnityTimeEffectParam.UnityTimeEffectInternalParam internalParam = new UnityTimeEffectParam.UnityTimeEffectInternalParam();
        internalParam.startTime = -1;
        internalParam.endTime = -1;
        internalParam.filterType = filterType;
        param.mUnityTimeEffectInternalParams.add(internalParam);


        // Types 0 to 5 are accepted. Example: filterType 3 adds the filter if absent and sends the
        // one-entry param. filterType 6 or -1 still sends that same one-entry param, but only to
        // an installed filter, and adds nothing.
        if (filterType < 0 || filterType > 5) {
            if (true == timefilterIsExist) {
                filterGroup.updateParam(FilterCommon.FILTER_TYPE_UNITY_TIMEEFFECT, param);
                MediaEffectLog.i(TAG, "setTimeEffectType" + param.toString());
            }
            return;
        }

        if (!timefilterIsExist) {
            filterGroup.addFilter(new UnityTimeEffectFilter());
            MediaEffectLog.i(TAG, "setTimeEffectType addFilter FILTER_TYPE_UNITY_TIMEEFFECT");
        }
        filterGroup.updateParam(FilterCommon.FILTER_TYPE_UNITY_TIMEEFFECT, param);
        MediaEffectLog.i(TAG, "setTimeEffectType" + param.toString());

    }

    /**
     * Needs a resourceLoad: a null one returns before anything else, even before the reset. The
     * same resourceLoad is handed to a new AnimationFilter and to AddResource.
     */
    public static void setAnimationParam(List<AnimationParamNode> animationParamNodes, FilterGroup filterGroup, int surfaceWidth
            , int surfaceHeight, ResourceLoad resourceLoad) {
        if (filterGroup == null || resourceLoad == null) {
            return;
        }

        boolean animationFilterIsExist = filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_ANIMATION);
        AnimationParam animationParam = new AnimationParam();
        animationParam.mSurfaceWidth = surfaceWidth;
        animationParam.mSurfaceHeight = surfaceHeight;
        animationParam.mAnimationInternalParamList.clear();
        // Each node gives startTime, endTime, path and sourceIndex, and the entries keep the list
        // order.
        if (null != animationParamNodes && animationParamNodes.size() > 0) {
            for (int i = 0; i < animationParamNodes.size(); i++) {
                AnimationParam.AnimationInternalParam internalParam = new AnimationParam.AnimationInternalParam();
                internalParam.startTime = animationParamNodes.get(i).startTime;
                internalParam.endTime = animationParamNodes.get(i).endTime;
                internalParam.path = animationParamNodes.get(i).path;
                internalParam.sourceIndex = animationParamNodes.get(i).sourceIndex;
                animationParam.mAnimationInternalParamList.add(internalParam);
            }

            if (!animationFilterIsExist) {
                filterGroup.addFilter(new AnimationFilter(resourceLoad));
                MediaEffectLog.i(TAG, "setAnimationParam addFilter FILTER_TYPE_ANIMATION");
            }
            // AddResource receives the param before updateParam passes it to the filter. The reset
            // branch below keeps the same order.
            resourceLoad.AddResource(animationParam);
            filterGroup.updateParam(FilterCommon.FILTER_TYPE_ANIMATION, animationParam);
            MediaEffectLog.i(TAG, "setAnimationParam" + animationParam.toString());
        } else {
            if (true == animationFilterIsExist) {
                resourceLoad.AddResource(animationParam);
                filterGroup.updateParam(FilterCommon.FILTER_TYPE_ANIMATION, animationParam);
                MediaEffectLog.i(TAG, "setAnimationParam" + animationParam.toString());
            }
        }
    }

    /**
     * Null means reset. Otherwise the values are copied through copyValueFrom, the surface size is
     * applied after the copy, and a new watermark filter is built with context when absent.
     */
    public static void setNozoomWatermarkParam(NozoomWatermarkParam nozoomWatermarkParam, MediaEffectContext context,
                                               FilterGroup filterGroup, int surfaceWidth, int surfaceHeight) {
        if (filterGroup == null) {
            return;
        }
        boolean nozoomWatermarkFilterIsExist = filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_NOZOOM_WATERMARK);
        NozoomWatermarkParam param = new NozoomWatermarkParam();
        if (nozoomWatermarkParam == null) {
            if (true == nozoomWatermarkFilterIsExist) {
                filterGroup.updateParam(FilterCommon.FILTER_TYPE_NOZOOM_WATERMARK, param);
                MediaEffectLog.i(TAG, "setNozoomWatermarkParam" + param.toString());
            }
            return;
        }
        param.copyValueFrom(nozoomWatermarkParam);
        param.mSurfaceWidth = surfaceWidth;
        param.mSurfaceHeight = surfaceHeight;
        if (!nozoomWatermarkFilterIsExist) {
            filterGroup.addFilter(new NozoomWatermarkFilter(context));
            MediaEffectLog.i(TAG, "setPictureTemplateParam addFilter FILTER_TYPE_NOZOOM_WATERMARK");
        }
        filterGroup.updateParam(FilterCommon.FILTER_TYPE_NOZOOM_WATERMARK, param);
        MediaEffectLog.i(TAG, "setNozoomWatermarkParam" + param.toString());
    }

    /**
     * Same reset, copy and add-if-absent sequence for the picture template filter. Its constructor
     * takes no context, and the surface size is applied after the copy.
     */
    public static void setPictureTemplateParam(PictureTemplateParam pictureTemplateParam, FilterGroup filterGroup, int surfaceWidth, int surfaceHeight) {
        if (filterGroup == null) {
            return;
        }
        boolean pictureTemplateFilterIsExist = filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_PICTURE_TEMPLATE);
        PictureTemplateParam param = new PictureTemplateParam();
        if (pictureTemplateParam == null) {
            if (true == pictureTemplateFilterIsExist) {
                filterGroup.updateParam(FilterCommon.FILTER_TYPE_PICTURE_TEMPLATE, param);
                MediaEffectLog.i(TAG, "setPictureTemplateParam" + param.toString());
            }
            return;
        }
        param.copyValueFrom(pictureTemplateParam);
        param.mSurfaceWidth = surfaceWidth;
        param.mSurfaceHeight = surfaceHeight;
        if (!pictureTemplateFilterIsExist) {
            filterGroup.addFilter(new PictureTemplateFilter());
            MediaEffectLog.i(TAG, "setPictureTemplateParam addFilter FILTER_TYPE_PICTURE_TEMPLATE");
        }
        filterGroup.updateParam(FilterCommon.FILTER_TYPE_PICTURE_TEMPLATE, param);
        MediaEffectLog.i(TAG, "setPictureTemplateParam" + param.toString());
    }

    /**
     * Same sequence for the heart mode filter. The surface size goes into surfaceWidth and
     * surfaceHeight rather than the m-prefixed fields used by most other params.
     */
    public static void setHeartModeFilterParam(HeartModeParam heartModeParam, FilterGroup filterGroup, int surfaceWidth, int surfaceHeight) {
        if (filterGroup == null) {
            return;
        }
        boolean heartModeFilterIsExist = filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_HEART_MODE);
        HeartModeParam param = new HeartModeParam();
        if (heartModeParam == null) {
            if (true == heartModeFilterIsExist) {
                filterGroup.updateParam(FilterCommon.FILTER_TYPE_HEART_MODE, param);
                MediaEffectLog.i(TAG, "setHeartModeFilterParam" + param.toString());
            }
            return;
        }
        param.copyValueFrom(heartModeParam);
        param.surfaceWidth = surfaceWidth;
        param.surfaceHeight = surfaceHeight;
        if (!heartModeFilterIsExist) {
            filterGroup.addFilter(new HeartModeFilter());
            MediaEffectLog.i(TAG, "setHeartModeFilterParam addFilter FILTER_TYPE_HEART_MODE");
        }
        filterGroup.updateParam(FilterCommon.FILTER_TYPE_HEART_MODE, param);
        MediaEffectLog.i(TAG, "setHeartModeFilterParam" + param.toString());


    }

    /**
     * Same reset, copy and add-if-absent sequence for magic text. A new TextFilter needs both
     * magic and context, and the surface size is applied after the copy.
     */
    public static void setMagicTextParam(MagicTextParam magicTextParam, FilterGroup filterGroup, Magic magic, MediaEffectContext context, int surfaceWidth, int surfaceHeight) {
        if (filterGroup == null) {
            return;
        }

        boolean magicTextfilterIsExist = filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_MAGIE_TEXT);
        MagicTextParam magicTextParam1 = new MagicTextParam();
        if (magicTextParam == null) {
            if (true == magicTextfilterIsExist) {
                filterGroup.updateParam(FilterCommon.FILTER_TYPE_MAGIE_TEXT, magicTextParam1);
                MediaEffectLog.i(TAG, "setMagicTextParam" + magicTextParam1.toString());
            }
            return;
        }

        magicTextParam1.copyValueFrom(magicTextParam);
        magicTextParam1.surfaceWidth = surfaceWidth;
        magicTextParam1.surfaceHeight = surfaceHeight;
        if (!magicTextfilterIsExist) {
            filterGroup.addFilter(new TextFilter(magic, context));
            MediaEffectLog.i(TAG, "setMagicTextParam addFilter FILTER_TYPE_MAGIE_TEXT");
        }
        filterGroup.updateParam(FilterCommon.FILTER_TYPE_MAGIE_TEXT, magicTextParam1);
        MediaEffectLog.i(TAG, "setMagicTextParam" + magicTextParam1.toString());

    }

    /**
     * Same sequence for the motion filter, built from magic and context. Unlike the text setter,
     * no surface size is written into the copied param.
     */
    public static void setMotionParam(MotionParamNode motionParamNode, FilterGroup filterGroup, Magic magic, MediaEffectContext context) {
        if (filterGroup == null) {
            return;
        }

        boolean magicMotionfilterIsExist = filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_MAGIE_MOTION);
        MotionParamNode motionParam = new MotionParamNode();
        if (motionParamNode == null) {
            if (true == magicMotionfilterIsExist) {
                filterGroup.updateParam(FilterCommon.FILTER_TYPE_MAGIE_MOTION, motionParam);
                MediaEffectLog.i(TAG, "setMotionParam" + motionParam.toString());
            }
            return;
        }
        motionParam.copyValueFrom((motionParamNode));

        if (!magicMotionfilterIsExist) {
            filterGroup.addFilter(new MotionFilter(magic, context));
            MediaEffectLog.i(TAG, "setMotionParam addFilter FILTER_TYPE_MAGIE_MOTION");
        }
        filterGroup.updateParam(FilterCommon.FILTER_TYPE_MAGIE_MOTION, motionParam);
        MediaEffectLog.i(TAG, "setMotionParam" + motionParam.toString());

    }

    /**
     * Generic path for any filter type the caller names. baseParam is passed through as it is,
     * with no copy and no null check, and updateParam runs whether or not a filter was added.
     * baseFilter is added only when the type is absent and baseFilter is non-null. Logging
     * concatenates param, which prints "null" for a null param.
     */
    public static void setStickerParam(int type, BaseParam baseParam, BaseFilter baseFilter, FilterGroup filterGroup) {
        if (filterGroup == null) {
            return;
        }

        boolean stickerfilterIsExist = filterGroup.checkValueIsNull(type);
        BaseParam param = baseParam;

        if (!stickerfilterIsExist && baseFilter != null) {
            filterGroup.addFilter(baseFilter);
        }
        filterGroup.updateParam(type, param);
        MediaEffectLog.i(TAG, "setStickerParam" + param);
    }

    /**
     * Follows the reset, copy, surface-size and add-if-absent sequence of setMagicTextParam, aimed
     * at FILTER_TYPE_AI_PROMOT. A new AIPromotTemplateFilter is built from context alone.
     */
    public static void setAIPromotParam(AIPromotParam aiPromotParam, FilterGroup filterGroup, Magic magic,
                                        MediaEffectContext context, int surfaceWidth, int surfaceHeight) {
        if (filterGroup == null) {
            return;
        }

        boolean magicTextfilterIsExist = filterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_AI_PROMOT);
        AIPromotParam magicTextParam1 = new AIPromotParam();
        if (aiPromotParam == null) {
            if (true == magicTextfilterIsExist) {
                filterGroup.updateParam(FilterCommon.FILTER_TYPE_AI_PROMOT, magicTextParam1);
                MediaEffectLog.i(TAG, "setMagicTextParam" + magicTextParam1.toString());
            }
            return;
        }

        magicTextParam1.copyValueFrom(aiPromotParam);
        magicTextParam1.surfaceWidth = surfaceWidth;
        magicTextParam1.surfaceHeight = surfaceHeight;
        if (!magicTextfilterIsExist) {
            filterGroup.addFilter(new AIPromotTemplateFilter(context));
            MediaEffectLog.i(TAG, "setMagicTextParam addFilter FILTER_TYPE_MAGIE_TEXT");
        }
        filterGroup.updateParam(FilterCommon.FILTER_TYPE_AI_PROMOT, magicTextParam1);
        MediaEffectLog.i(TAG, "setMagicTextParam" + magicTextParam1.toString());

    }
}
