/*
 * Singleton ApmReporter that forwards each reporting call to ApmCombineClient tagged with 1, where
 * Apm2Reporter passes 2. logEvent, logEventDetail and endEvent map to reportEvent,
 * reportEventExtra and reportEventCode, and getEventValue reads back through queryValue.
 * getInstance creates the one instance lazily. Each method first offers the call to SwordProxy and
 * skips its own body when the proxy handles it.
 */
package com.zaltatro.common.apm.auto;

import app.apm.ApmReporter;
import com.zaltatro.framework.service.ipc.iservice.statis.apm.ApmCombineClient;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * APM代理，用来做APM统计
 */
public class Apm1Reporter extends ApmReporter
{

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    static volatile Apm1Reporter instance;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private Apm1Reporter()
    {
    }

    public static Apm1Reporter getInstance()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 186547610778129L);
            if (result.isSupported)
            {
                return (Apm1Reporter) result.result;
            }
        }
        // The first check skips the lock once the instance exists; the second, under the class
        // lock, stops two racing threads from each creating one.
        if (instance == null)
        {
            synchronized (Apm1Reporter.class)
            {
                if (instance == null)
                {
                    instance = new Apm1Reporter();
                }
            }
        }
        return instance;
    }

    @Override
    public void logEvent(String event, String zoneName)
    {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(event, zoneName, this, 186560495680020L).isSupported)
        {
            return;
        }
        ApmCombineClient.reportEvent(1, event, zoneName);
    }

    @Override
    public void logEventDetail(String event, String zoneName, String labelExtra)
    {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(event, zoneName, labelExtra, this, 186564790647317L).isSupported)
        {
            return;
        }
        ApmCombineClient.reportEventExtra(1, event, zoneName, labelExtra);
    }

    @Override
    public void endEvent(String event)
    {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(event, this, 186569085614614L).isSupported)
        {
            return;
        }
        ApmCombineClient.reportEventCode(1, event);
    }

    @Override
    public String getEventValue(String key)
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 186551905745426L);
            if (result.isSupported)
            {
                return (String) result.result;
            }
        }
        return ApmCombineClient.queryValue(1, key);
    }

}
