/*
 * Defines the Binder contract for sending a command, addressed by sandId and key with an optional
 * Bundle, either synchronously or one-way across processes. Stub is the receiving side: onTransact
 * unpacks each call and forwards it to the implementing subclass, while asInterface hands callers
 * either the local object or a Proxy around a remote binder. Proxy packs the same fields in the
 * same order Stub reads them, so the descriptor token, the transaction codes and the
 * presence-flag-then-Bundle layout must change on both sides together. Apart from constructors,
 * each method first defers to SwordProxy when SwordSwitches.switches2 is set and the proxy reports
 * the call as supported.
 */
package com.zaltatro.framework.service.ipc.iservice.sands;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 所有ISand的管理者
 * 
 */
public interface ISandsManager extends IInterface {
	/**
	 * Binder base that subclasses implement; incoming transactions reach their invokeCommand and
	 * sendCommandAsync through onTransact.
	 */
	static abstract class Stub extends Binder implements ISandsManager {

		/**
		 * Runs on the calling side and turns each interface call into a transact on the wrapped
		 * remote binder.
		 */
		private static class Proxy implements ISandsManager {

			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {

				// When the switch is set and SwordProxy reports the call supported, its result is
				// returned instead of the wrapped binder.
				if (SwordSwitches.switches2 != null) {
					SwordProxyResult result = SwordProxy.proxy0Arg(this,
							193668666660883L);
					if (result.isSupported) {
						return (IBinder) result.result;
					}
				}
				return remote;
			}

			@Override
			public void invokeCommand(int sandId, int key, Bundle args)
					throws RemoteException {

				if (SwordSwitches.switches2 != null) {
					boolean result = SwordProxy.proxy3Arg(sandId, key, args,
							this, 193677256595477L).isSupported;
					if (result) {
						return;
					}
				}
				// Both parcels come from the pool and are recycled in finally, so they go back
				// even when transact or readException throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					// The token lets the receiving side's enforceInterface reject a parcel meant
					// for another interface.
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(sandId);
					data.writeInt(key);
					// A 1 or 0 flag precedes the Bundle so the receiver knows whether to read one;
					// a null args arrives there as null.
					if (args != null) {
						data.writeInt(1);
						args.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// Synchronous call that blocks until the other side's onTransact has run and
					// filled reply.
					remote.transact(TRANSACTION_invokeCommand, data, reply, 0);
					// Rethrows an exception the receiver wrote into reply, before any result is
					// read.
					reply.readException();
					// The receiver writes its Bundle back after handling, so changes it made are
					// read into the caller's args; the flag is 1 only when args went out non-null.
					if (0 != reply.readInt()) {
						args.readFromParcel(reply);
					}
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void sendCommandAsync(int sandId, int key, Bundle args)
					throws RemoteException {

				if (SwordSwitches.switches2 != null) {
					boolean result = SwordProxy.proxy3Arg(sandId, key, args,
							this, 193681551562774L).isSupported;
					if (result) {
						return;
					}
				}
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(sandId);
					data.writeInt(key);
					if (args != null) {
						data.writeInt(1);
						args.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// One-way call with no reply parcel: it returns without waiting for the
					// receiver, so nothing comes back into args and exceptions thrown by the
					// handler are not reported here.
					remote.transact(TRANSACTION_sendCommandAsync, data, null,
							IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}
		}

		private static final String DESCRIPTOR = "com.zaltatro.framework.service.ipc.iservice.sands.ISandsManager";

		/**
		 * Codes must match between Proxy and onTransact; FIRST_CALL_TRANSACTION is the lowest code
		 * available for user-defined calls.
		 */
		static final int TRANSACTION_invokeCommand = (IBinder.FIRST_CALL_TRANSACTION + 0);

		static final int TRANSACTION_sendCommandAsync = (IBinder.FIRST_CALL_TRANSACTION + 1);

		public Stub() {
			// Registering this object under DESCRIPTOR is what lets queryLocalInterface in
			// asInterface find it within the same process.
			attachInterface(this, DESCRIPTOR);
		}

		public static ISandsManager asInterface(android.os.IBinder obj) {

			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(obj, null,
						193634306922003L);
				if (result.isSupported) {
					return (ISandsManager) result.result;
				}
			}
			// A null binder yields null.
			if (obj == null) {
				return null;
			}
			// In the same process the binder is this Stub itself, so it is returned directly and
			// calls skip parceling; otherwise the binder is wrapped in a Proxy.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null)) && ((iin instanceof ISandsManager))) {
				return ((ISandsManager) iin);
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {

			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this,
						193638601889300L);
				if (result.isSupported) {
					return (IBinder) result.result;
				}
			}
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {

			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy4Arg(code, data,
						reply, flags, this, 193642896856597L);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
			}
			int sandId = 0;
			int key = 0;
			Bundle args = null;
			// INTERFACE_TRANSACTION is the platform's descriptor query; answering with DESCRIPTOR
			// lets callers identify the interface.
			if (code == INTERFACE_TRANSACTION) {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			switch (code) {
			case TRANSACTION_invokeCommand: {
				// Reads fields in exactly the order Proxy wrote them: token, sandId, key, presence
				// flag, then the Bundle.
				data.enforceInterface(DESCRIPTOR);
				sandId = data.readInt();
				key = data.readInt();
				if (0 != data.readInt()) {
					args = Bundle.CREATOR.createFromParcel(data);
				}
				this.invokeCommand(sandId, key, args);
				// Written before the Bundle because Proxy calls readException before reading the
				// result.
				reply.writeNoException();
				if (args != null) {
					reply.writeInt(1);
					args.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_sendCommandAsync: {
				data.enforceInterface(DESCRIPTOR);
				sandId = data.readInt();
				key = data.readInt();
				if (0 != data.readInt()) {
					args = Bundle.CREATOR.createFromParcel(data);
				}
				this.sendCommandAsync(sandId, key, args);
				if (args != null) {
					reply.writeInt(1);
					args.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			}
			// Unknown codes go to Binder, which handles platform codes and returns false for the
			// rest.
			return super.onTransact(code, data, reply, flags);
		}
	}

	public abstract void invokeCommand(int sandId, int key, Bundle args)
			throws RemoteException;

	public abstract void sendCommandAsync(int sandId, int key, Bundle args)
			throws RemoteException;
}
