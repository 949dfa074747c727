/*
 * Wraps the SD-card manager service in static calls that block the calling thread until the remote
 * call returns and never throw. Every public method first fetches a proxy through
 * getManagerService, which looks up the binder registered under a fixed name and throws
 * ConnectorNotFoundException when none is found. That exception and RemoteException are caught, so
 * callers get null, false or nothing instead of an exception.
 */
package com.zaltatro.framework.service.ipc.iservice.sdcard;

import android.os.RemoteException;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;

import java.util.List;

import net2.ConnectorNotFoundException;

/**
 * 用于远程控制管理 <br />
 * 该类会使当前方法所在线程阻塞，直到方法执行结束
 */
public class SDCardManagerClient {
	
	/**
	 * 注册监听状态
	 */
	public static void registerListener(ISDCardListener listener) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(listener, null, 193909184833043L).isSupported) {
            return;
        }
        // A lookup or transport failure is swallowed here, so a caller cannot tell whether the
        // listener was registered.
        try {
            getManagerService().registerListener(listener);
        } catch (ConnectorNotFoundException | RemoteException e) {
            if (KGLog.loggingActive) {
                e.printStackTrace();
            }
        }
    }
	
	/**
	 * 获取sd卡列表
	 */
	public static List<String> getSdCardList() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(null, 193896299931152L);
            if (swordProxyResult.isSupported) {
                return (List) swordProxyResult.result;
            }
        }
        try{
    		// A null result may mean either that the call failed or that the remote side sent a
    		// null list.
    		return getManagerService().getSdCardList();
    	}
    	catch (ConnectorNotFoundException
		| RemoteException e){
			if(KGLog.loggingActive){
    			e.printStackTrace();
    		}
		}
    	return null;
    }
	
	/**
	 * 获取新的文件地址
	 */
	public static String getFilePath(String fileName) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(fileName, null, 193900594898449L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        try{
    		return getManagerService().getFilePath(fileName);
    	}
    	catch (ConnectorNotFoundException
		| RemoteException e){
			// Unlike the other methods, this prints the stack trace without checking
			// KGLog.loggingActive.
			e.printStackTrace();
		}
    	return null;
    }
	
	/**
	 * 获取外部地址
	 */
	public static String getSdCardPath() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(null, 193892004963351L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        try{
    		return getManagerService().getSdCardPath();
    	}
    	catch (ConnectorNotFoundException
		| RemoteException e){
			if(KGLog.loggingActive){
    			e.printStackTrace();
    		}
		}
    	return null;
    }

    /**
     * @return 远程服务代理
     */
    private static ISDCardManagerService getManagerService() throws ConnectorNotFoundException {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(null, 193887709996054L);
            if (swordProxyResult.isSupported) {
                return (ISDCardManagerService) swordProxyResult.result;
            }
        }
        // No proxy is cached; each call repeats the name lookup and the asInterface wrapping.
        ISDCardManagerService service = ISDCardManagerService.ISDCardManagerServiceStub.asInterface(RemoteServiceHelper.getService("@2:@jit:SDCardManager"));
		if(service != null){
			return service;
		}else{
			// The exception carries the service name, so a printed trace shows which lookup
			// failed.
			throw new ConnectorNotFoundException(
					"@2:@jit:SDCardManager");
		}
    }

	public static boolean setStorageFlag(String path, boolean flag) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(path, flag, null, 193904889865746L);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        try{
    		return getManagerService().setStorageFlag(path,flag);
    	}
    	catch (ConnectorNotFoundException
		| RemoteException e){
			if(KGLog.loggingActive){
    			e.printStackTrace();
    		}
		}
    	// false is also returned on failure, so it cannot be told apart from the service reporting
    	// false.
    	return false;
	}
}
