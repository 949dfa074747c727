/*
 * Defines a Binder interface for recording events and values per model, keyed by an int model ID
 * and a string who tag, together with a client proxy. asInterface returns the in-process object
 * when one is attached under the descriptor and otherwise wraps the binder in
 * IApmCombineModelServiceProxy. Each proxy call writes the token, then the model ID, then its
 * strings in parameter order. It sends a blocking transaction with a fixed code (getModelValue 1,
 * recordEventWithData 3, reportEventDetail 4, recordEvent 5), rethrows any remote exception and
 * recycles its parcels.
 */
package com.zaltatro.framework.service.ipc.iservice.statis.apm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IApmCombineModelService extends IInterface {

	/**
	 * 记录模型事件
	 *
	 * @param model 模型ID
	 * @param who   区分标识
	 * @throws RemoteException
	 */
	void recordEvent(int model, String who) throws RemoteException;

	/**
	 * 记录模型数据
	 *
	 * @throws RemoteException
	 */
	void recordEventWithData(int model, String who, String val) throws RemoteException;

	/**
	 * 上报事件详情
	 *
	 * @throws RemoteException
	 */
	void reportEventDetail(int model, String who, String val, String detail) throws RemoteException;

	/**
	 * 获取模型数据
	 *
	 * @throws RemoteException
	 */
	String getModelValue(int model, String who) throws RemoteException;

	public static abstract class IApmCombineModelServiceStub extends Binder implements IApmCombineModelService {

		/**
		 * Cast Binder object into a IApmCombineModelService interface, generating a
		 * proxy if needed.
		 */
		public static IApmCombineModelService asInterface(IBinder obj) {
			if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
				com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(obj, null, 191864780369431L);
				if (swordProxyResult.isSupported) {
					return (IApmCombineModelService) swordProxyResult.result;
				}
			}
			// A null binder yields null instead of a proxy.
			if (obj == null) {
				return null;
			}
			IInterface iInterface = obj.queryLocalInterface("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmCombineModelService");
			// Falls back to a proxy both when nothing is attached locally and when the attached
			// object has another type.
			if (iInterface == null || !(iInterface instanceof IApmCombineModelService)) {
				return new IApmCombineModelServiceProxy(obj);
			}
			return (IApmCombineModelService) iInterface;
		}

		/**
		 * IApmCombineModelService proxy implementation.
		 */
		private static class IApmCombineModelServiceProxy implements IApmCombineModelService {
			/**
			 * The binder all four calls transact on; asBinder returns it as is.
			 */
			private IBinder remote;

			IApmCombineModelServiceProxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public void recordEvent(int model, String who) throws RemoteException {
				// If the proxy hook handles the call, it returns at once and nothing is sent; the
				// void methods use this single-condition form of the guard.
				if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(model, who, this, 191903435076112L).isSupported) {
					return;
				}
				Parcel parcel = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					parcel.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmCombineModelService");
					parcel.writeInt(model);
					parcel.writeString(who);
					// Code 5 carries an int and one string, and the receiver must read the int
					// before the string, as written here.
					remote.transact(5, parcel, reply, 0);
					reply.readException();
				} finally {
					// Recycling in finally returns both pooled parcels even when transact or
					// readException throws.
					reply.recycle();
					parcel.recycle();
				}
			}

			@Override
			public void recordEventWithData(int model, String who, String val) throws RemoteException {
				if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy3Arg(model, who, val, this, 191894845141014L).isSupported) {
					return;
				}
				Parcel parcel = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					parcel.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmCombineModelService");
					parcel.writeInt(model);
					parcel.writeString(who);
					// val goes after who, so the receiver reads int, who, val in that order for
					// code 3.
					parcel.writeString(val);
					remote.transact(3, parcel, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					parcel.recycle();
				}
			}

			@Override
			public void reportEventDetail(int model, String who, String val, String detail)
					throws RemoteException {
				if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy4Arg(model, who, val, detail, this, 191899140108311L).isSupported) {
					return;
				}
				Parcel parcel = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					parcel.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmCombineModelService");
					parcel.writeInt(model);
					parcel.writeString(who);
					parcel.writeString(val);
					// Four values go out for code 4: the int, then who, val and detail in that
					// order.
					parcel.writeString(detail);
					remote.transact(4, parcel, reply, 0);
					// Void methods still wait for the reply, since flags are 0, so readException
					// can rethrow a failure raised on the remote side.
					reply.readException();
				} finally {
					reply.recycle();
					parcel.recycle();
				}
			}

			@Override
			public IBinder asBinder() {
				if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
					com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 191877665271826L);
					if (swordProxyResult.isSupported) {
						return (IBinder) swordProxyResult.result;
					}
				}
				return remote;
			}

			@Override
			public String getModelValue(int model, String who) throws RemoteException {
				if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
					com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(model, who, this, 191886255206420L);
					if (swordProxyResult.isSupported) {
						return (String) swordProxyResult.result;
					}
				}
				Parcel parcel = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					parcel.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.apm.IApmCombineModelService");
					parcel.writeInt(model);
					parcel.writeString(who);
					remote.transact(1, parcel, reply, 0);
					reply.readException();
					// The value is read only after readException returns normally; it may be null
					// if the remote side wrote null.
					return reply.readString();
				} finally {
					reply.recycle();
					parcel.recycle();
				}
			}
		}
	}
}
