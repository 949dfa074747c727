/*
 * Forwards APM statistics from the calling process to a remote service that RemoteServiceHelper
 * looks up by name. Each public static method first checks SwordSwitches.switches2. When
 * SwordProxy reports the call as supported, the method returns at once, with the proxy's result
 * where it returns a value, and the service is not called. Otherwise it calls getService on every
 * call and passes its arguments to one remote method. A missing service or a RemoteException is
 * printed and swallowed, so no caller ever sees an exception.
 */
package com.zaltatro.framework.service.ipc.iservice.statis.apm;

import android.os.RemoteException;

import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.apm.NetQualityEntity;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import net2.ConnectorNotFoundException;

public class ApmStatisticsFacade {
    public static void reportFlag(ApmDataEnum dataEnum, boolean flag) {
        if(SwordSwitches.switches2 != null&&SwordProxy.proxy2Arg(dataEnum,flag,null, 191997924357654L).isSupported){
            return;
        }
        try {
            // A failed lookup throws before setEnabled runs, and both that failure and a remote
            // failure end in the catch below, so the flag is dropped silently.
            getService().setEnabled(dataEnum, flag);
        } catch (ConnectorNotFoundException | RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void reportAverage(ApmDataEnum dataEnum, long total) {
        if(SwordSwitches.switches2 != null&&SwordProxy.proxy2Arg(dataEnum,total,null, 191942089782289L).isSupported){
            return;
        }
        try {
            getService().addDuration(dataEnum, total);
        } catch (ConnectorNotFoundException | RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void reportTotal(ApmDataEnum dataEnum, long total) {
        if(SwordSwitches.switches2 != null&&SwordProxy.proxy2Arg(dataEnum,total,null, 191950679716883L).isSupported){
            return;
        }
        try {
            // reportTotal forwards to setTime, while reportAverage forwards to addDuration,
            // although both take the same long argument.
            getService().setTime(dataEnum, total);
        } catch (ConnectorNotFoundException | RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void reportEvent(ApmDataEnum dataEnum) {
        if(SwordSwitches.switches2 != null&&SwordProxy.proxy1Arg(dataEnum,null, 191989334423060L).isSupported){
            return;
        }
        try {
            // reportEvent carries no value and forwards only the enum, to the service's reset.
            getService().reset(dataEnum);
        } catch (ConnectorNotFoundException | RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void reportNetQuality(NetQualityEntity entity) {
        if(SwordSwitches.switches2 != null&&SwordProxy.proxy1Arg(entity,null, 192023694161940L).isSupported){
            return;
        }
        try {
            getService().recordNetQuality(entity);
        } catch (ConnectorNotFoundException | RemoteException e) {
            e.printStackTrace();
        }
    }

    public static long getValue(ApmDataEnum dataEnum) {
        if(SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(dataEnum, null, 192002219324951L);
            if(result.isSupported) {
                // The proxy result is unboxed from a Long, so it must not be null whenever
                // isSupported is true.
                return (Long) result.result;
            }
        }
        try {
            return getService().getValue(dataEnum);
        } catch (ConnectorNotFoundException | RemoteException e) {
            e.printStackTrace();
        }
        // -2 is returned only when the lookup or the remote call failed, but a service that itself
        // replies -2 cannot be told apart from a failure.
        return -2;
    }


    private static IApmStatisticsManagerService getService() throws ConnectorNotFoundException {
        if(SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 191937794814992L);
            if(result.isSupported) {
                return (IApmStatisticsManagerService) result.result;
            }
        }
        // A null from asInterface becomes ConnectorNotFoundException, so every caller handles a
        // missing service and a remote failure in its one catch clause.
        IApmStatisticsManagerService service = IApmStatisticsManagerService.Stub.asInterface(RemoteServiceHelper.getService("@1:@jit:ApmStatisManager"));
        if (service == null) throw new ConnectorNotFoundException("@1:@jit:ApmStatisManager");
        return service;
    }


    /**
     * 上报
     * @param dataEnum 名称
     * @param count 次数
     *
     */
    public static void reportNumber(ApmDataEnum dataEnum, long count) {
        if(SwordSwitches.switches2 != null&&SwordProxy.proxy2Arg(dataEnum,count,null, 191946384749586L).isSupported){
            return;
        }
        try {
            getService().addCount(dataEnum,count);
        } catch (ConnectorNotFoundException | RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * 上报
     * @param dataEnum 名称
     * @param time 时间
     *
     */
    public static void reportElapsed(ApmDataEnum dataEnum, long time) {
        if(SwordSwitches.switches2 != null&&SwordProxy.proxy2Arg(dataEnum,time,null, 191954974684180L).isSupported){
            return;
        }
        try {
            // reportElapsed passes its time argument through the service's setSize.
            getService().setSize(dataEnum,time);
        } catch (ConnectorNotFoundException | RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报
     * @param dataEnum 名称
     * @param key key
     * @param value value
     *
     */
    public static void reportStringData(ApmDataEnum dataEnum, String key, String value) {
        if(SwordSwitches.switches2 != null&&SwordProxy.proxy3Arg(dataEnum,key,value,null, 191980744488466L).isSupported){
            return;
        }
        try {
            // key and value are sent unchanged, null included, because nothing here checks them.
            getService().recordPair(dataEnum,key,value);
        } catch (ConnectorNotFoundException | RemoteException e) {
            e.printStackTrace();
        }
    }

}
