/*
 * Offers two static methods for sending a command by id and key, and a check of whether an id is
 * supported. Each method consults SwordProxy only when SwordSwitches.switches2 is set, and returns
 * early if the proxy handles the call. Otherwise both send methods return without further action
 * and isSandSupported returns false.
 */
package com.zaltatro.framework.service.ipc.iservice.sands;

import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import net2.ConnectorNotFoundException;

/**
 * 发送Sand命令的helper
 */
public class SandsHelper {
	public static void sendSandCommand(int commandId, int key, final Bundle args)
			throws ConnectorNotFoundException, RemoteException {

		if (SwordSwitches.switches2 != null) {
			boolean result = SwordProxy.proxy3Arg(commandId, key, args, null,
					193655781758992L).isSupported;
			if (result) {
				return;
			}
		}
	}

	public static void sendSandCommandLocal(int commandId, int key,
			final Bundle args) {

		if (SwordSwitches.switches2 != null) {
			boolean result = SwordProxy.proxy3Arg(commandId, key, args, null,
					193664371693586L).isSupported;
			if (result) {
				return;
			}
		}
	}

	public static boolean isSandSupported(int sandId) {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(sandId, null,
					193651486791191L);
			if (result.isSupported) {
				return ((Boolean) result.result).booleanValue();
			}
		}
		return false;
	}
}
