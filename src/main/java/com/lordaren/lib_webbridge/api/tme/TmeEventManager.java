/*
 * Lazily creates and caches one default event object per event family, each wired to the
 * BridgeSendEvent given at construction. Every getter checks its field, and only if it is null
 * takes a lock on the TmeEventManager class, checks again and builds the matching Default
 * implementation. Later calls on the same manager return the cached object, so callers share one
 * instance per family. No getter depends on another, so they may be called in any order, and
 * families never requested are never built.
 */
package com.lordaren.lib_webbridge.api.tme;

import com.lordaren.lib_webbridge.api.tme.common.TmeCommonEvent;
import com.lordaren.lib_webbridge.api.tme.common.TmeCommonEventDefault;
import com.lordaren.lib_webbridge.api.tme.info.InfoEvent;
import com.lordaren.lib_webbridge.api.tme.info.InfoEventDefault;
import com.lordaren.lib_webbridge.api.tme.live.LiveEvent;
import com.lordaren.lib_webbridge.api.tme.live.LiveEventDefault;
import com.lordaren.lib_webbridge.api.tme.media.MultiMikeEvent;
import com.lordaren.lib_webbridge.api.tme.media.MultiMikeEventDefault;
import com.lordaren.lib_webbridge.api.tme.media.OcrMicroGameEvent;
import com.lordaren.lib_webbridge.api.tme.media.OcrMicroGameEventDefault;
import com.lordaren.lib_webbridge.api.tme.media.RtcEvent;
import com.lordaren.lib_webbridge.api.tme.media.RtcEventDefault;
import com.lordaren.lib_webbridge.api.tme.media.SingEvent;
import com.lordaren.lib_webbridge.api.tme.media.SingEventDefault;
import com.lordaren.lib_webbridge.api.tme.media.TmetownEvent;
import com.lordaren.lib_webbridge.api.tme.media.TmetownEventDefault;
import com.lordaren.lib_webbridge.api.tme.webcontain.GameCenterEvent;
import com.lordaren.lib_webbridge.api.tme.webcontain.GameCenterEventDefault;
import com.lordaren.lib_webbridge.api.tme.webcontain.KtvRoomGameToolViewEvent;
import com.lordaren.lib_webbridge.api.tme.webcontain.KtvRoomGameToolViewEventDefault;
import com.lordaren.lib_webbridge.api.tme.webcontain.LiveInteractGameEvent;
import com.lordaren.lib_webbridge.api.tme.webcontain.LiveInteractGameEventDefault;
import com.lordaren.lib_webbridge.api.tme.webcontain.WebContainEvent;
import com.lordaren.lib_webbridge.api.tme.webcontain.WebContainEventDefault;
import com.lordaren.lib_webbridge.api.tme.widget.LiveGiftBagEvent;
import com.lordaren.lib_webbridge.api.tme.widget.LiveGiftBagEventDefault;
import com.lordaren.lib_webbridge.api.tme.widget.LiveWidgetEvent;
import com.lordaren.lib_webbridge.api.tme.widget.LiveWidgetEventDefault;
import com.lordaren.lib_webbridge.core.BridgeSendEvent;

public class TmeEventManager {

    /**
     * Each field stays null until its getter first runs and is then set once; no code here clears
     * or replaces it.
     */
    private GameCenterEvent mGameCenterEvent;
    private InfoEvent mInfoEvent;
    private KtvRoomGameToolViewEvent mKtvRoomGameToolViewEvent;
    private LiveEvent mLiveEvent;
    private LiveGiftBagEvent mLiveGiftBagEvent;
    private LiveInteractGameEvent mLiveInteractGameEvent;
    private LiveWidgetEvent mLiveWidgetEvent;
    private MultiMikeEvent mMultiMikeEvent;
    private OcrMicroGameEvent mOcrMicroGameEvent;
    private RtcEvent mRtcEvent;
    private SingEvent mSingEvent;
    private TmeCommonEvent mTmeCommonEvent;
    private TmetownEvent mTmetownEvent;
    private WebContainEvent mWebContainEvent;
    /**
     * Shared by every event object this manager builds, so all of them send through the same
     * bridge.
     */
    private final BridgeSendEvent mBridgeSendEvent;

    /**
     * Only stores the sender; no event object is created until its getter is called.
     */
    public TmeEventManager(BridgeSendEvent bridgeSendEvent) {
        mBridgeSendEvent = bridgeSendEvent;
    }

    /**
     * The first check skips the lock once the object exists. Example: the first call sees null,
     * builds GameCenterEventDefault and returns it; a second call sees the field set and returns
     * that same object without locking.
     */
    public GameCenterEvent getGameCenterEvent() {
        if (mGameCenterEvent == null) {
            // The lock is the class object, so it is shared by all TmeEventManager instances:
            // building an event in one manager briefly blocks builds in any other, though each
            // manager still gets its own object.
            synchronized (TmeEventManager.class) {
                // Rechecked under the lock because another thread may have built the object while
                // this one waited; without it, two objects could be built and one caller would
                // keep a different instance.
                if (mGameCenterEvent == null) {
                    mGameCenterEvent = new GameCenterEventDefault(mBridgeSendEvent);
                }
            }
        }
        // If the Default constructor throws, the field stays null and the next call tries again.
        return mGameCenterEvent;
    }

    /**
     * Same check, lock, recheck and build steps as the getter above, for the info family.
     */
    public InfoEvent getInfoEvent() {
        if (mInfoEvent == null) {
            synchronized (TmeEventManager.class) {
                if (mInfoEvent == null) {
                    mInfoEvent = new InfoEventDefault(mBridgeSendEvent);
                }
            }
        }
        return mInfoEvent;
    }

    public KtvRoomGameToolViewEvent getKtvRoomGameToolViewEvent() {
        if (mKtvRoomGameToolViewEvent == null) {
            synchronized (TmeEventManager.class) {
                if (mKtvRoomGameToolViewEvent == null) {
                    mKtvRoomGameToolViewEvent = new KtvRoomGameToolViewEventDefault(mBridgeSendEvent);
                }
            }
        }
        return mKtvRoomGameToolViewEvent;
    }

    public LiveEvent getLiveEvent() {
        if (mLiveEvent == null) {
            synchronized (TmeEventManager.class) {
                if (mLiveEvent == null) {
                    mLiveEvent = new LiveEventDefault(mBridgeSendEvent);
                }
            }
        }
        return mLiveEvent;
    }

    /**
     * Each getter builds only its own family, so requesting the gift bag event leaves every other
     * field untouched.
     */
    public LiveGiftBagEvent getLiveGiftBagEvent() {
        if (mLiveGiftBagEvent == null) {
            synchronized (TmeEventManager.class) {
                if (mLiveGiftBagEvent == null) {
                    mLiveGiftBagEvent = new LiveGiftBagEventDefault(mBridgeSendEvent);
                }
            }
        }
        return mLiveGiftBagEvent;
    }

    public LiveInteractGameEvent getLiveInteractGameEvent() {
        if (mLiveInteractGameEvent == null) {
            synchronized (TmeEventManager.class) {
                if (mLiveInteractGameEvent == null) {
                    mLiveInteractGameEvent = new LiveInteractGameEventDefault(mBridgeSendEvent);
                }
            }
        }
        return mLiveInteractGameEvent;
    }

    public LiveWidgetEvent getLiveWidgetEvent() {
        if (mLiveWidgetEvent == null) {
            synchronized (TmeEventManager.class) {
                if (mLiveWidgetEvent == null) {
                    mLiveWidgetEvent = new LiveWidgetEventDefault(mBridgeSendEvent);
                }
            }
        }
        return mLiveWidgetEvent;
    }

    public MultiMikeEvent getMultiMikeEvent() {
        if (mMultiMikeEvent == null) {
            synchronized (TmeEventManager.class) {
                if (mMultiMikeEvent == null) {
                    mMultiMikeEvent = new MultiMikeEventDefault(mBridgeSendEvent);
                }
            }
        }
        return mMultiMikeEvent;
    }

    public OcrMicroGameEvent getOcrMicroGameEvent() {
        if (mOcrMicroGameEvent == null) {
            synchronized (TmeEventManager.class) {
                if (mOcrMicroGameEvent == null) {
                    mOcrMicroGameEvent = new OcrMicroGameEventDefault(mBridgeSendEvent);
                }
            }
        }
        return mOcrMicroGameEvent;
    }

    /**
     * Holds the same lock as every other getter, so builds of different families also wait on one
     * another.
     */
    public RtcEvent getRtcEvent() {
        if (mRtcEvent == null) {
            synchronized (TmeEventManager.class) {
                if (mRtcEvent == null) {
                    mRtcEvent = new RtcEventDefault(mBridgeSendEvent);
                }
            }
        }
        return mRtcEvent;
    }

    public SingEvent getSingEvent() {
        if (mSingEvent == null) {
            synchronized (TmeEventManager.class) {
                if (mSingEvent == null) {
                    mSingEvent = new SingEventDefault(mBridgeSendEvent);
                }
            }
        }
        return mSingEvent;
    }

    public TmeCommonEvent getTmeCommonEvent() {
        if (mTmeCommonEvent == null) {
            synchronized (TmeEventManager.class) {
                if (mTmeCommonEvent == null) {
                    mTmeCommonEvent = new TmeCommonEventDefault(mBridgeSendEvent);
                }
            }
        }
        return mTmeCommonEvent;
    }

    /**
     * As with every getter here, the returned object is cached for this manager and is not shared
     * with other managers.
     */
    public TmetownEvent getTmetownEvent() {
        if (mTmetownEvent == null) {
            synchronized (TmeEventManager.class) {
                if (mTmetownEvent == null) {
                    mTmetownEvent = new TmetownEventDefault(mBridgeSendEvent);
                }
            }
        }
        return mTmetownEvent;
    }

    /**
     * Last of the fourteen getters; adding a family needs a new field and a getter built the same
     * way, with both checks.
     */
    public WebContainEvent getWebContainEvent() {
        if (mWebContainEvent == null) {
            synchronized (TmeEventManager.class) {
                if (mWebContainEvent == null) {
                    mWebContainEvent = new WebContainEventDefault(mBridgeSendEvent);
                }
            }
        }
        return mWebContainEvent;
    }
}
