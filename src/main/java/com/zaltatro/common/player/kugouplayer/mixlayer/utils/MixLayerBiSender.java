/*
 * Holds the mix layer's reporting entry points for events, buffer warnings and state info. Every
 * method begins with the same check: when SwordSwitches.switches2 is set and SwordProxy reports
 * the call as supported, it returns immediately.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.utils;

import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Stack;

public class MixLayerBiSender {
    static Stack<FunctionTask> sBiStack = new Stack<>();
    final static Object lock = new Object();

    public static void sendMixLayerBi(final String eventId, final String eventValue,
                                      final String traceId, final String pageId,
                                      final String playerId){
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy5Arg(eventId, eventValue, traceId, pageId, playerId, null, 129287105934357L).isSupported) {
            return;
        }
    }
    /**
     * Shorter form that forwards the event id and value to the five-argument overload with empty
     * trace, page and player ids.
     */
    public static void sendMixLayerBi(final String eventId, final String eventValue) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(eventId, eventValue, null, 129278515999763L).isSupported) {
            return;
        }
        sendMixLayerBi(eventId, eventValue, "","","");
    }
    static long lastTackBufferWarringTime_08 = 0;
    static long lastTackBufferWarringTime_05 = 0;
    static long lastTackBufferWarringTime_03 = 0;
    static long interValue = 3000;
    /**
     * Takes the buffer fill ratio to report; past the proxy check it performs no further work.
     */
    public static void sendTrackBufferWarringBI(float maxBufferRatio) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(maxBufferRatio, null, 129282810967060L).isSupported) {
            return;
        }
    }

    /**
     * Accepts a FunctionTask to attach mixing state to; past the proxy check it performs no
     * further work.
     */
    public static void putMixStateInfo(FunctionTask functionTask){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(functionTask, null, 129299990836752L).isSupported) {
            return;
        }
    }
    public static void putTargetTrackInfo(FunctionTask functionTask){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(functionTask, null, 129295695868951L).isSupported) {
            return;
        }
    }

    /**
     * Takes no arguments; past the proxy check it performs no further work.
     */
    public static void realSendBi(){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 129291400901654L).isSupported) {
            return;
        }
    }
}
