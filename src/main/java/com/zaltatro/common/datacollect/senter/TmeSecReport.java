/*
 * Process-wide singleton whose two report methods only write a debug log line, unless SwordProxy
 * handles the call first when SwordSwitches.switches2 is set. In that local path notifyReport
 * always returns null and reportType returns nothing. getInstance hands out the instance created
 * in InstanceHolder.
 */
package com.zaltatro.common.datacollect.senter;

import androidx.annotation.IntRange;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.atomic.AtomicLong;

public class TmeSecReport {
    private final String emuaPointUrl = "http://userservice.example/risk/v1/emua_point";
    private final String registerDevUrl = "http://userservice.example/risk/v3/r_register_dev";
    private boolean reportEnabled = false;
    private final AtomicLong counter = new AtomicLong(0L);

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private TmeSecReport() {
    }

    public static TmeSecReport getInstance() {
        
    	if(SwordSwitches.switches2!=null){
    		SwordProxyResult proxyResult=SwordProxy.proxy0Arg(null,106021267745300L);
    		if(proxyResult.isSupported){
    			return (TmeSecReport)proxyResult.result;
    		}
    	}
        return InstanceHolder.getInstance();
    }

    public String notifyReport(final String s) {
        
    	if(SwordSwitches.switches2!=null){
    		SwordProxyResult proxyResult=SwordProxy.proxy1Arg(s,this,106047037549586L);
    		if(proxyResult.isSupported){
    			return (String)proxyResult.result;
    		}
    	}
        KGLog.logDebugWithPrefix("cleancode", "TmeSecReport#notifyReport");
        return null;
    }

    /**
     * n is annotated to lie from -1 to 2, but the local body ignores both arguments.
     */
    public void reportType(final String s, final @IntRange(from = -1L, to = 2L) int n) {
        
    	if(SwordSwitches.switches2!=null&&SwordProxy.proxy2Arg(s,n,this,106034152647191L).isSupported){
    		return;
    	}
        KGLog.logDebugWithPrefix("cleancode", "TmeSecReport#reportType");
    }

    /**
     * The JVM runs this static initializer only when getInstance first touches the class, and
     * class initialization runs once, so every caller gets the same instance.
     */
    private static class InstanceHolder {
        private static final TmeSecReport instance;

        static {
            instance = new TmeSecReport();
        }

        static TmeSecReport getInstance() {
            return InstanceHolder.instance;
        }
    }
}
