/*
 * Implements LiveEvent by turning each typed event message into JSON and pushing it through the
 * BridgeSendEvent given at construction. Every send method follows the same steps: it skips
 * silently if the sender is null, wraps the message in a BridgeBaseRspWrap with code 0, serializes
 * it with the shared GsonUtil Gson and sends it under the event name. Any exception is logged and
 * replaced by a BridgeBaseRspErrWrap carrying the exception message, code -60 and no data, sent
 * under the same name.
 */
package com.lordaren.lib_webbridge.api.tme.live;

import com.lordaren.lib_webbridge.core.BridgeBaseRspErrWrap;
import com.lordaren.lib_webbridge.core.BridgeBaseRspWrap;
import com.lordaren.lib_webbridge.core.BridgeSendEvent;
import com.lordaren.lib_webbridge.util.GsonUtil;
import com.lordaren.lib_webbridge.util.WebLog;

public class LiveEventDefault implements LiveEvent {
    private static final String TAG = "LiveEventDefault";
    
    /**
     * Held for the object's lifetime; a null sender is accepted and turns every send method into a
     * no-op rather than an error.
     */
    private final BridgeSendEvent mBridgeSendEvent;
    
    public LiveEventDefault(BridgeSendEvent bridgeSendEvent) {
        mBridgeSendEvent = bridgeSendEvent;
    }
    
    /**
     * 评论关键词监听
     */
    @Override
    public void sendcommentKeywordListener(CommentKeywordRspEventMsg event) {
        // The null check comes before the try, so a missing sender sends neither the event nor an
        // error notice.
        if (mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap<CommentKeywordRspEventMsg> rsp = new BridgeBaseRspWrap
                        <CommentKeywordRspEventMsg>(0L, event);
                // The event name comes from CommentKeywordRspEventMsg.EVENT_NAME rather than
                // LIVE_EVENT_1. Both hold commentKeywordListener, so changing one without the
                // other would leave them mismatched.
                mBridgeSendEvent.sendEvent(CommentKeywordRspEventMsg.EVENT_NAME,
                        GsonUtil.getsGson().toJson(rsp));
            } catch (Exception e) {
                // The catch covers both serialization and sendEvent. If sendEvent itself threw,
                // the error notice goes through the same sender, and an exception thrown there
                // escapes the method.
                WebLog.e(TAG, "sendcommentKeywordListener err", e);
                // 通知错误
                BridgeBaseRspErrWrap<Object> errWrap = new BridgeBaseRspErrWrap<Object>(e.getMessage(), -60L, null);
                mBridgeSendEvent.sendEvent(CommentKeywordRspEventMsg.EVENT_NAME, GsonUtil.getsGson().toJson(errWrap));
            }
        }
    }
    
    @Override
    public void sendliveGameSwitchListener(LiveGameSwitchListenerRspEventMsg event) {
        if (mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap<LiveGameSwitchListenerRspEventMsg> rsp = new BridgeBaseRspWrap
                        <LiveGameSwitchListenerRspEventMsg>(0L, event);
                // Uses LiveGameSwitchListenerRspEventMsg.EVENT_NAME, which equals LIVE_EVENT_7.
                mBridgeSendEvent.sendEvent(LiveGameSwitchListenerRspEventMsg.EVENT_NAME,
                        GsonUtil.getsGson().toJson(rsp));
            } catch (Exception e) {
                WebLog.e(TAG, "sendliveGameSwitchListener err", e);
                // 通知错误
                BridgeBaseRspErrWrap<Object> errWrap = new BridgeBaseRspErrWrap<Object>(e.getMessage(), -60L, null);
                mBridgeSendEvent.sendEvent(LiveGameSwitchListenerRspEventMsg.EVENT_NAME,
                        GsonUtil.getsGson().toJson(errWrap));
            }
        }
    }
    
    @Override
    public void sendnotifyAppear(NotifyAppearRspEventMsg event) {
        if (mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap<NotifyAppearRspEventMsg> rsp = new BridgeBaseRspWrap<NotifyAppearRspEventMsg>(0L,
                        event);
                // Literal event name, identical to LIVE_EVENT_5. The notify methods below likewise
                // repeat their LIVE_EVENT strings as literals, so a rename has to change both
                // places.
                mBridgeSendEvent.sendEvent("notifyAppear",
                        GsonUtil.getsGson().toJson(rsp));
            } catch (Exception e) {
                WebLog.e(TAG, "sendnotifyAppear err", e);
                BridgeBaseRspErrWrap<Object> errWrap = new BridgeBaseRspErrWrap<Object>(e.getMessage(), -60L, null);
                mBridgeSendEvent.sendEvent("notifyAppear", GsonUtil.getsGson().toJson(errWrap));
            }
        }
    }
    
    @Override
    public void sendnotifyContentOffsetY(NotifyContentOffsetYRspEventMsg event) {
        if (mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap<NotifyContentOffsetYRspEventMsg> rsp = new BridgeBaseRspWrap
                        <NotifyContentOffsetYRspEventMsg>(0L, event);
                // Literal identical to LIVE_EVENT_4; the catch below sends the error notice under
                // the same literal.
                mBridgeSendEvent.sendEvent("notifyContentOffsetY",
                        GsonUtil.getsGson().toJson(rsp));
            } catch (Exception e) {
                WebLog.e(TAG, "sendnotifyContentOffsetY err", e);
                BridgeBaseRspErrWrap<Object> errWrap = new BridgeBaseRspErrWrap<Object>(e.getMessage(), -60L, null);
                mBridgeSendEvent.sendEvent("notifyContentOffsetY", GsonUtil.getsGson().toJson(errWrap));
            }
        }
    }
    
    @Override
    public void sendnotifyDisappear(NotifyDisappearRspEventMsg event) {
        if (mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap<NotifyDisappearRspEventMsg> rsp = new BridgeBaseRspWrap<NotifyDisappearRspEventMsg>(0L,
                        event);
                mBridgeSendEvent.sendEvent("notifyDisappear",
                        GsonUtil.getsGson().toJson(rsp));
            } catch (Exception e) {
                WebLog.e(TAG, "sendnotifyDisappear err", e);
                BridgeBaseRspErrWrap<Object> errWrap = new BridgeBaseRspErrWrap<Object>(e.getMessage(), -60L, null);
                mBridgeSendEvent.sendEvent("notifyDisappear", GsonUtil.getsGson().toJson(errWrap));
            }
        }
    }
    
    @Override
    public void sendnotifyScrollEnabled(NotifyScrollEnabledRspEventMsg event) {
        if (mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap<NotifyScrollEnabledRspEventMsg> rsp = new BridgeBaseRspWrap
                        <NotifyScrollEnabledRspEventMsg>(0L, event);
                mBridgeSendEvent.sendEvent("notifyScrollEnabled",
                        GsonUtil.getsGson().toJson(rsp));
            } catch (Exception e) {
                WebLog.e(TAG, "sendnotifyScrollEnabled err", e);
                // 通知错误
                BridgeBaseRspErrWrap<Object> errWrap = new BridgeBaseRspErrWrap<Object>(e.getMessage(), -60L, null);
                mBridgeSendEvent.sendEvent("notifyScrollEnabled", GsonUtil.getsGson().toJson(errWrap));
            }
        }
    }
    
    @Override
    public void sendnotifyiThemeId(NotifyiThemeIdRspEventMsg event) {
        if (mBridgeSendEvent != null) {
            try {
                BridgeBaseRspWrap<NotifyiThemeIdRspEventMsg> rsp = new BridgeBaseRspWrap<NotifyiThemeIdRspEventMsg>(0L,
                        event);
                // Sent under notifyiThemeId, spelled exactly as LIVE_EVENT_2.
                mBridgeSendEvent.sendEvent("notifyiThemeId", GsonUtil.getsGson().toJson(rsp));
            } catch (Exception e) {
                WebLog.e(TAG, "sendnotifyiThemeId err", e);
                // 通知错误
                BridgeBaseRspErrWrap<Object> errWrap = new BridgeBaseRspErrWrap<Object>(e.getMessage(), -60L, null);
                mBridgeSendEvent.sendEvent("notifyiThemeId", GsonUtil.getsGson().toJson(errWrap));
            }
        }
    }
    
    /**
     * 评论关键词监听
     */
    public static final String LIVE_EVENT_1 = "commentKeywordListener";
    
    /**
     * Name under which sendnotifyiThemeId sends.
     */
    public static final String LIVE_EVENT_2 = "notifyiThemeId";
    
    public static final String LIVE_EVENT_3 = "notifyScrollEnabled";
    
    public static final String LIVE_EVENT_4 = "notifyContentOffsetY";
    
    public static final String LIVE_EVENT_5 = "notifyAppear";
    
    public static final String LIVE_EVENT_6 = "notifyDisappear";
    
    /**
     * Same string as LiveGameSwitchListenerRspEventMsg.EVENT_NAME.
     */
    public static final String LIVE_EVENT_7 = "liveGameSwitchListener";
}
