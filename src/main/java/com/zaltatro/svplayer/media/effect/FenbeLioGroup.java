/*
 * Runs each video frame through a fixed chain of GL filters. Alpha videos go through the alpha
 * filter alone. Other frames go through the optional sphere filter, the OES-to-2D transform, every
 * filter in the inherited mFilterList in the map's iteration order, and finally the screen filter.
 * init must run first to create the built-in filters, and destroy releases them and nulls their
 * references so a later init builds new ones. Each method first asks SwordProxy when
 * SwordSwitches.switches3 is non-null, and returns the proxy's result instead of running its body
 * when that result reports isSupported.
 */
package com.zaltatro.svplayer.media.effect;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.media.common.MediaData;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Iterator;
import java.util.Map;

public class FenbeLioGroup extends FilterGroup {
    private final String TAG = FenbeLioGroup.class.getSimpleName();
    private SphereFilter mSphereFilter;
    private OESTextureTransformFilter mOesTextureTransformFilter;
    private ScreenFilter mScreenFilter;
    private AlphaVideoFilter mAlphaVideoFilter;
    private boolean mSphereVideo = false;
    @AlphaVideoType
    private int mAlphaVideoType = AlphaVideoType.TYPE_NO_ALPHA_VIDEO;

    /**
     * True only for the two alpha types tested here; TYPE_NO_ALPHA_VIDEO and any other value give
     * false, and so does a group that has not been through init, since the field starts at
     * TYPE_NO_ALPHA_VIDEO.
     */
    private boolean isAlphaVideo() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 225704826662942L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        return mAlphaVideoType == AlphaVideoType.TYPE_RIGHT_HALF_INDEPENDENT_ALPHA
                || mAlphaVideoType == AlphaVideoType.TYPE_AVG_RGB_AS_ALPHA;
    }

    public FenbeLioGroup() {
    }

    /**
     * Existing filter objects are reused and have init called again, so a second call
     * re-initialises the sphere, transform and screen filters. The alpha filter is created and
     * initialised only when none exists yet, so a later call with another alpha type keeps the
     * first filter and the type it was given.
     */
    public void init(boolean isSphereVideo, @AlphaVideoType int alphaVideoType) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(isSphereVideo, alphaVideoType, this, 225700531695645L).isSupported) {
            return;
        }
        OpenGlUtils.checkGlError(TAG + " init begin");
        mSphereVideo = isSphereVideo;
        mAlphaVideoType = alphaVideoType;
        // When isSphereVideo is false, an earlier sphere filter is kept, but processData skips it
        // because mSphereVideo is now false.
        if (isSphereVideo) {
            if (null == mSphereFilter) {
                mSphereFilter = new SphereFilter();
            }
            mSphereFilter.init();
        }

        if (null == mOesTextureTransformFilter) {
            mOesTextureTransformFilter = new OESTextureTransformFilter();
        }
        mOesTextureTransformFilter.init();

        if (null == mScreenFilter) {
            mScreenFilter = new ScreenFilter();
        }
        mScreenFilter.init();

        if (isAlphaVideo() && null == mAlphaVideoFilter) {
            mAlphaVideoFilter = new AlphaVideoFilter();
            mAlphaVideoFilter.setAlphaVideoType(mAlphaVideoType);
            mAlphaVideoFilter.init();
        }

        OpenGlUtils.checkGlError(TAG + " init end");
        PlayerLog.i(TAG, "init");
    }


    @Override
    public boolean processData(MediaData data) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(data, this, 225722006532634L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        OpenGlUtils.checkGlError(TAG + " processData begin");
        if (data != null) {
            // The alpha path returns at once, so for alpha videos the sphere, transform, list and
            // screen filters never see the frame.
            if (isAlphaVideo() && mAlphaVideoFilter != null) {
                mAlphaVideoFilter.processData(data);
                return false;
            }

            if (mSphereVideo && mSphereFilter != null) {
                mSphereFilter.processData(data);
            }

            if (mOesTextureTransformFilter != null) {
                mOesTextureTransformFilter.processData(data);
            }

            if (mFilterList != null) {
                // Entries run in whatever order the map's type iterates them, and null values are
                // skipped.
                for (Map.Entry<Integer, BaseFilter> m : mFilterList.entrySet()) {
                    BaseFilter filter = m.getValue();
                    if (filter != null) {
                        filter.processData(data);
                    }
                }
            }

            // The screen filter runs last so it draws the output of every stage before it.
            if (mScreenFilter != null) {
                mScreenFilter.processData(data);
            }
        } else {
            PlayerLog.e(TAG, "processData error mFilterList is null");
        }
        return false;
    }

    @Override
    public BaseParam getParam(int filterType) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(filterType, this, 225717711565337L);
            if (proxyResult.isSupported) {
                return (BaseParam) proxyResult.result;
            }
        }
        if (5 == filterType) {
            if (mAlphaVideoFilter != null) {
                return mAlphaVideoFilter.getParam();
            }
        }
        return super.getParam(filterType);
    }

    @Override
    public boolean updateParam(int filterType, BaseParam param) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(filterType, param, this, 225713416598040L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        if (3 == filterType) {
            if (mSphereFilter != null) {
                mSphereFilter.updateParam(param);
                return true;
            }
        }

        if (1 == filterType) {
            if (mOesTextureTransformFilter != null) {
                mOesTextureTransformFilter.updateParam(param);
                return true;
            }
        }
        if (2 == filterType) {
            if (mScreenFilter != null) {
                mScreenFilter.updateParam(param);
                return true;
            }
        }

        if (5 == filterType) {
            if (mAlphaVideoFilter != null) {
                mAlphaVideoFilter.updateParam(param);
                return true;
            }
        }
        return super.updateParam(filterType, param);
    }

    @Override
    public void destroy() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 225709121630239L).isSupported) {
            return;
        }
        OpenGlUtils.checkGlError(TAG + " destroy begin");
        // Only filters that report being initialised are destroyed. After this mFilterList is
        // null, and the processData loop skips it until a new list is set.
        if (mFilterList != null) {
            Iterator iter = mFilterList.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                BaseFilter filter = (BaseFilter) entry.getValue();
                if (filter != null && true == filter.getIsInit()) {
                    filter.destroy();
                }
            }
            mFilterList.clear();
            mFilterList = null;
        }

        // Unlike the list entries, built-in filters are destroyed without checking getIsInit, and
        // nulling them makes the next init construct new instances.
        if (null != mSphereFilter) {
            mSphereFilter.destroy();
            mSphereFilter = null;
        }

        if (mOesTextureTransformFilter != null) {
            mOesTextureTransformFilter.destroy();
            mOesTextureTransformFilter = null;
        }

        if (mScreenFilter != null) {
            mScreenFilter.destroy();
            mScreenFilter = null;
        }

        if (mAlphaVideoFilter != null) {
            mAlphaVideoFilter.destroy();
            mAlphaVideoFilter = null;
        }
        OpenGlUtils.checkGlError(TAG + " destroy end");
        PlayerLog.i(TAG, "destroy");
    }

    /**
     * Does nothing before init or after destroy, since mScreenFilter is null then.
     */
    public void clearScreen() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 225726301499931L).isSupported) {
            return;
        }
        if (null != mScreenFilter) {
            mScreenFilter.clearScreen();
        }
    }
}
