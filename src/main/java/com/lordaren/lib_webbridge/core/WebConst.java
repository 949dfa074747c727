/*
 * Shared string keys, action names, runtime-id types, result codes and event-type numbers used in
 * bridge messages. Result codes are longs, with zero for success and a distinct negative value for
 * each failure kind.
 */
package com.lordaren.lib_webbridge.core;

public class WebConst {

    public static final String KEY_ACTION = "action";
    public static final String KEY_CALLBACK = "callback";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_URL = "url";
    public static final String KEY_PARAM_CODE = "code";
    public static final String KEY_PARAM_DATA = "data";
    public static final String KEY_PARAM_ERRMSG = "msg";
    public static final String KEY_COIN_PUSHER_WEBRTC = "webRtcUrl";

    public static final String ACT_OPEN_COIN_PUSHER = "openCoinPusherView";
    public static final String ACT_CLOSE_COIN_PUSHER = "closeCoinPusherView";
    public static final String ACT_SET_COIN_PUSHER_VOICE = "setCoinPusherVoice";
    public static final String ACT_GET_ENV_INFO = "getCurrentEnvInfo";

    /**
     * Allowed values for IWebView.getRuntimeIdType, whose default is RUNTIME_ID_TYPE_INT.
     */
    public static final String RUNTIME_ID_TYPE_INT = "int";
    public static final String RUNTIME_ID_TYPE_LONG = "long";
    public static final String RUNTIME_ID_TYPE_STRING = "string";

    /**
     * Declaration order does not follow the numbers: CONTAINER_HAS_DESTROY (-80) is declared
     * before NOT_ADAPTER (-70), so check every existing value before adding a code.
     */
    public static class Code {
        public static final long SUCCESS = 0L;
        public static final long FAILED = -1L;
        public static final long TIME_OUT =  -10L;
        public static final long NOT_IMPLEMENT =  -20L;
        public static final long RSP_TYPE_WRONG =  -30L;
        public static final long HIPPY_ENGINE_ERROR =  -40L;
        public static final long LIB_BRIDGE_ERROR =  -50L;
        public static final long PARAMS_ERROR =  -60L;
        public static final long CONTAINER_HAS_DESTROY = -80L;
        public static final long NOT_ADAPTER =  -70L;


    }

    /**
     * Numbered 1 to 5 with no gaps, so a new type needs a value outside this range to stay
     * distinct.
     */
    public static final int EVENT_TYPE_HIPPY = 1;//Hippy引擎
    public static final int EVENT_TYPE_WEB_VIEW = 2;//web容器
    public static final int EVENT_TYPE_FLUTTER = 3;//Flutter
    public static final int EVENT_TYPE_INNER = 4;//内部事件，请勿直接使用
    public static final int EVENT_TYPE_ATUM = 5;//挖掘事件
}
