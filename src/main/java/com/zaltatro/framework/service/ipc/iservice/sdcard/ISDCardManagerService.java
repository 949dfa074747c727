/*
 * Describes an SD-card management service reached over Binder, plus the client-side proxy that
 * marshals each call. asInterface turns an IBinder into an ISDCardManagerService: the local object
 * when it lives in this process, otherwise a proxy. Each proxy method writes the interface token
 * and its arguments into a pooled Parcel and sends a blocking transaction with a fixed code (path
 * 1, list 2, file path 3, storage flag 4, listener 5). It then rethrows any remote exception,
 * reads the result and recycles both parcels.
 */
package com.zaltatro.framework.service.ipc.iservice.sdcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**  
 * sd卡管理服务接口  
 */
public interface ISDCardManagerService extends IInterface {

	/**
	 * 获取sd卡的路径，外部存储
	 * @throws RemoteException
	 */
	public String getSdCardPath() throws RemoteException;
	
	/**
	 * 获取sd卡列表
	 * @throws RemoteException
	 */
	public List<String> getSdCardList() throws RemoteException;
	
	/**
	 * 注册监听
	 */
	public void registerListener(ISDCardListener listener)throws RemoteException;
	
	/**
	 * 取得文件可存放的path
	 * @throws RemoteException
	 */
	public String getFilePath(String path) throws RemoteException;
	
	/**
	 * 设置存储是否允许存放文件
	 * @throws RemoteException
	 */
	public boolean setStorageFlag(String path, boolean flag) throws RemoteException;
	  
    public static abstract class ISDCardManagerServiceStub extends Binder implements ISDCardManagerService {  
    	/**  
         * Cast Binder object into a ISDCardManagerService interface, generating a proxy if needed.  
         */ 
    	public static ISDCardManagerService asInterface(IBinder obj) {
            if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
                com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(obj, null, 193943544571923L);
                if (swordProxyResult.isSupported) {
                    return (ISDCardManagerService) swordProxyResult.result;
                }
            }
            // A null binder yields null, which SDCardManagerClient.getManagerService turns into
            // ConnectorNotFoundException.
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns the object attached under this descriptor only when the
            // binder lives in the same process; the instanceof check also falls back to a proxy
            // when the attached object is of another type.
            IInterface iInterface = obj.queryLocalInterface("com.zaltatro.framework.service.ipc.iservice.sdcard.ISDCardManagerService");
            if (iInterface == null || !(iInterface instanceof ISDCardManagerService)) {
                return new ISDCardManagerServiceProxy(obj);
            }
            return (ISDCardManagerService) iInterface;
        }  

        /**  
         * ISDCardManagerService proxy implementation.  
         */  
        private static class ISDCardManagerServiceProxy implements ISDCardManagerService {  
        	/**
        	 * The binder every transaction goes through; asBinder returns it unchanged.
        	 */
        	private IBinder remote;
        	
        	ISDCardManagerServiceProxy(IBinder remote) {
        		this.remote = remote;
        	}
        	
			@Override
			public String getSdCardPath() throws RemoteException {
                if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
                    com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 193922069734934L);
                    if (swordProxyResult.isSupported) {
                        return (String) swordProxyResult.result;
                    }
                }
                // Parcels come from a shared pool, so both must be recycled; the finally block
                // does this even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first, since the receiving side checks it before reading
                    // any argument.
                    data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.sdcard.ISDCardManagerService");  
                    // Flags 0 makes this a two-way call: the thread waits until the reply parcel
                    // is filled.
                    remote.transact(1, data, reply, 0);
                    // readException rethrows an exception the remote side reported, so the result
                    // is read only after a normal reply.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
			@Override
			public List<String> getSdCardList() throws RemoteException {
                if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
                    com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 193926364702231L);
                    if (swordProxyResult.isSupported) {
                        return (List) swordProxyResult.result;
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.sdcard.ISDCardManagerService");  
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    // Reads the list in the format writeStringList uses; a null list written by
                    // the remote side comes back as null rather than an empty list.
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
			
			@Override
			public void registerListener(ISDCardListener listener) throws RemoteException {
                if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(listener, this, 193939249604626L).isSupported) {
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.sdcard.ISDCardManagerService");  
                    // A null listener is sent as a null binder. Otherwise the listener's binder
                    // goes over, and for an ISDCardListenerStub that is the stub itself, whose
                    // onTransact handles code 1.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null); 
                    remote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
			
			@Override
			public String getFilePath(String fileName) throws RemoteException {
                if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
                    com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(fileName, this, 193930659670032L);
                    if (swordProxyResult.isSupported) {
                        return (String) swordProxyResult.result;
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.sdcard.ISDCardManagerService");  
                    data.writeString(fileName);
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

			@Override
			public IBinder asBinder() {
                if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
                    com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 193913479800340L);
                    if (swordProxyResult.isSupported) {
                        return (IBinder) swordProxyResult.result;
                    }
                }
                // Returns the binder given to the constructor, not this proxy.
                return remote;
            }
			
			@Override
			public boolean setStorageFlag(String path, boolean flag) throws RemoteException {
                if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
                    com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(path, flag, this, 193934954637329L);
                    if (swordProxyResult.isSupported) {
                        return ((Boolean) swordProxyResult.result).booleanValue();
                    }
                }
                Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.sdcard.ISDCardManagerService");
					data.writeString(path);
					// The boolean travels as an int: true writes 1, false writes 0. The reply is
					// read the same way, so any nonzero int, say 2, yields true.
					data.writeInt(flag ? 1 : 0);
					remote.transact(4, data, reply, 0);
					reply.readException();
					return reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
        }  
    }  
}
