/*
 * Singleton ApmTracer that forwards trace, stop and lookup to ApmCombineClient with the leading
 * argument 2, where Apm1Reporter passes 1. getInstance builds the instance lazily with
 * double-checked locking on the volatile field. Each method first lets SwordProxy handle the call
 * and returns early when it does.
 */
package com.zaltatro.common.apm.auto;

import app.apm.ApmTracer;
import com.zaltatro.framework.service.ipc.iservice.statis.apm.ApmCombineClient;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class Apm2Reporter extends ApmTracer
{

    static volatile Apm2Reporter instance;

    public static Apm2Reporter getInstance()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 186341452344849L);
            if (result.isSupported)
            {
                return (Apm2Reporter) result.result;
            }
        }
        if (instance == null)
        {
            synchronized (Apm2Reporter.class)
            {
                if (instance == null)
                {
                    instance = new Apm2Reporter();
                }
            }
        }
        return instance;
    }

    @Override
    public void trace(String key, String from, String to)
    {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(key, from, to, this, 186358632214037L).isSupported)
        {
            return;
        }
        // key, from and to fill the event, zone and extra-label positions that
        // Apm1Reporter.logEventDetail uses for reportEventExtra.
        ApmCombineClient.reportEventExtra(2, key, from, to);
    }

    @Override
    public void stop(String key)
    {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(key, this, 186362927181334L).isSupported)
        {
            return;
        }
        ApmCombineClient.reportEventCode(2, key);
    }

    @Override
    public String lookup(String key)
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 186345747312146L);
            if (result.isSupported)
            {
                return (String) result.result;
            }
        }
        // Returns whatever queryValue gives for this key under 2; nothing is cached here.
        return ApmCombineClient.queryValue(2, key);
    }
}
