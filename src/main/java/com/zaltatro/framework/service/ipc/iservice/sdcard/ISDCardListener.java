/*
 * Lets another process push SD-card events into this one over Binder. A caller sends code 1 with
 * the interface token and then the event type and path strings. ISDCardListenerStub.onTransact
 * checks the token, reads the two strings in that order and hands them to onSdCardEvent, which a
 * subclass implements.
 */
package com.zaltatro.framework.service.ipc.iservice.sdcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 状态监听
 */
public interface ISDCardListener extends IInterface {
	
	/**
	 * SD卡事件通知
	 * @param eventType 事件类型
	 * @param path SD卡地址
	 * @throws RemoteException
	 */
	void onSdCardEvent(String eventType, String path) throws RemoteException;

	public static abstract class ISDCardListenerStub extends Binder implements ISDCardListener{
		
		/**
		 * Attaching under the descriptor lets queryLocalInterface return this object directly to
		 * callers in the same process.
		 */
		public ISDCardListenerStub() {
			this.attachInterface(this, "com.zaltatro.framework.service.ipc.iservice.sdcard.ISDCardListener"); 
		}
		
		@Override
		public IBinder asBinder() {
            // If the switch object is set and the proxy call reports support, its result replaces
            // the normal body; every method here opens with this guard.
            if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
                com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 193960724441111L);
                if (swordProxyResult.isSupported) {
                    return (IBinder) swordProxyResult.result;
                }
            }
            return this;
        }

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
                com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy4Arg(code, data, reply, flags, this, 193965019408912L);
                if (swordProxyResult.isSupported) {
                    return ((Boolean) swordProxyResult.result).booleanValue();
                }
            }
            switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString("com.zaltatro.framework.service.ipc.iservice.sdcard.ISDCardListener");  
					return true;
				case 1:
					// Fails the transaction before any argument is read if the caller's token
					// names another interface.
					data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.sdcard.ISDCardListener");
					String event = data.readString();
					String path = data.readString();
					this.onSdCardEvent(event, path);
					// An empty exception header lets the caller's readException return normally.
					reply.writeNoException();
					return true;
				default:
					return super.onTransact(code, data, reply, flags);
			}
		}
	}
}
