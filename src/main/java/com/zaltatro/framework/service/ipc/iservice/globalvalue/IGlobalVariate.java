/*
 * Defines the Binder contract for the shared value table, with hand-written marshalling for both
 * ends. Stub is the receiving side: onTransact checks the interface token, reads the arguments in
 * a fixed order, calls the implementing method and writes a no-exception marker followed by any
 * result. Proxy2 is the calling side: each method writes the token and arguments in that same
 * order, makes one blocking transaction and decodes the reply. A change to the field order or
 * transaction code on one side must therefore be made on the other as well. asInterface returns
 * the Stub itself inside its own process and a Proxy2 elsewhere, and most methods first give the
 * SwordProxy hook a chance to answer.
 */
package com.zaltatro.framework.service.ipc.iservice.globalvalue;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

/**
 * Each put carries an alsoRemote flag that the implementation may use to forward the write to a
 * peer; GlobalVariateManager does so. Getters take only the key.
 */
public interface IGlobalVariate extends IInterface {

	Bundle getBundle(int key) throws RemoteException;
	
	void putBundle(boolean alsoRemote, int key, Bundle value) throws RemoteException;

	boolean getBoolean(int key) throws RemoteException;

	/**
	 * Returned as a raw Map. Across Binder it travels through Parcel.writeMap and readHashMap, so
	 * every value in it must be a type a Parcel can write.
	 */
	Map getAll() throws RemoteException;

	int getCount() throws RemoteException;

	int getInt(int key) throws RemoteException;

	long getLong(int key) throws RemoteException;

	String getString(int key) throws RemoteException;

	void putInt(boolean alsoRemote, int key, int value) throws RemoteException;

	void putString(boolean alsoRemote, int key, String value) throws RemoteException;

	void putBoolean(boolean alsoRemote, int key, boolean value) throws RemoteException;

	void putLong(boolean alsoRemote, int key, long value) throws RemoteException;

	abstract class Stub extends Binder implements IGlobalVariate {

		/**
		 * Interface token that Proxy2 writes before every call and that enforceInterface checks in
		 * onTransact; both ends must use the same string.
		 */
		private static final String DESCRIPTOR = "com.zaltatro.framework.service.ipc.iservice.globalvalue.IGlobalVariate";

		/** Construct the stub and attach it to the interface. */
		public Stub() {
			// Registers this object under DESCRIPTOR, which lets queryLocalInterface in
			// asInterface find it for callers in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.zaltatro.framework.service.ipc.iservice.globalvalue.IGlobalVariate
		 * interface, generating a proxy if needed.
		 */
		public static IGlobalVariate asInterface(IBinder obj) {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(obj, null, 191181880559632L);
				if (localSwordProxyResult.isSupported) {
					return (IGlobalVariate) localSwordProxyResult.result;
				}
			}
			// A null binder gives a null interface rather than a proxy.
			if (obj == null) {
				return null;
			}

			IInterface localIInterface = obj.queryLocalInterface(DESCRIPTOR);
			// Inside the owning process the Stub itself is returned, so calls are plain method
			// calls with no parceling.
			if ((localIInterface != null) && ((localIInterface instanceof IGlobalVariate))) {
				return (IGlobalVariate) localIInterface;
			}
			// Any other binder, such as one from another process, gets a new Proxy2 on every call.
			return new Proxy2(obj);
		}

		/**
		 * Return the raw IBinder for this Binder object.
		 */
		@Override
		public IBinder asBinder() {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 191186175526929L);
				if (localSwordProxyResult.isSupported) {
					return (IBinder) localSwordProxyResult.result;
				}
			}
			return this;
		}

		/**
		 * Select the appropriate operation based on the requested code.
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult localSwordProxyResult = SwordProxy.proxy4Arg(code, data, reply, flags, this, 191190470494226L);
				if (localSwordProxyResult.isSupported) {
					return (Boolean) localSwordProxyResult.result;
				}
			}
			// Each case must read exactly what the matching Proxy2 method wrote, in the same
			// order: the token, then for puts the alsoRemote flag as an int, then the key, then
			// the value.
			switch (code) {
				// 该函数运行于服务端，将客户端数据接收进来
				case INTERFACE_TRANSACTION: {
					// 客户端返回时会将DESCRIPTOR填入reply
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_getCount: {
					// enforceInterface throws SecurityException when the token differs from
					// DESCRIPTOR, so the call is rejected before any argument is read.
					data.enforceInterface(DESCRIPTOR);
					int count = getCount();
					reply.writeNoException();// 保证执行未发生问题
					reply.writeInt(count);
					return true;
				}
				case TRANSACTION_getAll: {
					data.enforceInterface(DESCRIPTOR);
					Map _result = this.getAll();
					reply.writeNoException();// 保证执行未发生问题
					// Written with writeMap; Proxy2.getAll reads it back with readHashMap.
					reply.writeMap(_result);
					return true;
				}
				case TRANSACTION_getInt: {
					data.enforceInterface(DESCRIPTOR);
					int _arg0;
					_arg0 = data.readInt();
					int _result = this.getInt(_arg0);
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_putInt: {
					data.enforceInterface(DESCRIPTOR);
					boolean _arg0;
					// Booleans travel as ints, and any non-zero value reads as true; Proxy2 sends
					// 1 or 0.
					_arg0 = (0 != data.readInt());
					int _arg1;
					_arg1 = data.readInt();
					int _arg2;
					_arg2 = data.readInt();
					// A forward from GlobalVariateManager arrives with the flag false, so the
					// receiving side stores the value without sending it on.
					this.putInt(_arg0, _arg1, _arg2);
					// Written even for void calls, because Proxy2 always calls readException on
					// the reply.
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getBoolean: {
					data.enforceInterface(DESCRIPTOR);
					int _arg0;
					_arg0 = data.readInt();
					boolean _result = this.getBoolean(_arg0);
					reply.writeNoException();
					// Encoded as 1 or 0 to match the decoding in Proxy2.getBoolean.
					reply.writeInt(((_result) ? (1) : (0)));
					return true;
				}
				case TRANSACTION_putBoolean: {
					data.enforceInterface(DESCRIPTOR);
					boolean _arg0;
					_arg0 = (0 != data.readInt());
					int _arg1;
					_arg1 = data.readInt();
					boolean _arg2;
					_arg2 = (0 != data.readInt());
					this.putBoolean(_arg0, _arg1, _arg2);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getLong: {
					data.enforceInterface(DESCRIPTOR);
					int _arg0;
					_arg0 = data.readInt();
					long _result = this.getLong(_arg0);
					reply.writeNoException();
					reply.writeLong(_result);
					return true;
				}
				case TRANSACTION_putLong: {
					data.enforceInterface(DESCRIPTOR);
					boolean _arg0;
					_arg0 = (0 != data.readInt());
					int _arg1;
					_arg1 = data.readInt();
					long _arg2;
					// Read as a long, matching writeLong in Proxy2.putLong; reading it as an int
					// would misalign anything that followed.
					_arg2 = data.readLong();
					this.putLong(_arg0, _arg1, _arg2);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getString: {
					data.enforceInterface(DESCRIPTOR);
					int _arg0;
					_arg0 = data.readInt();
					String _result = this.getString(_arg0);
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case TRANSACTION_putString: {
					data.enforceInterface(DESCRIPTOR);
					boolean _arg0;
					_arg0 = (0 != data.readInt());
					int _arg1;
					_arg1 = data.readInt();
					String _arg2;
					_arg2 = data.readString();
					this.putString(_arg0, _arg1, _arg2);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_putBundle:{
					data.enforceInterface(DESCRIPTOR);
					boolean _arg0;
					_arg0 = (0 != data.readInt());

					int _arg1;
					_arg1 = data.readInt();
					Bundle _arg2;
					// A leading int says whether a Bundle follows: 0 means null and nothing else
					// was written, matching Proxy2.putBundle.
					if ((0 != data.readInt())) {
						_arg2 = Bundle.CREATOR.createFromParcel(data);
					} else {
						_arg2 = null;
					}
					this.putBundle(_arg0, _arg1, _arg2);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getBundle:{
					data.enforceInterface(DESCRIPTOR);
					int _arg0;
					_arg0 = data.readInt();
					Bundle _result = this.getBundle(_arg0);
					reply.writeNoException();
					// Same presence flag as putBundle, written in the reply: 1 followed by the
					// Bundle, or only 0 for null.
					if (_result != null) {
						reply.writeInt(1);
						// Flags the Bundle as a return value when it is written.
						_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;

				}
			}
			// Codes not handled above go to Binder's default handling, which returns false for
			// codes it does not recognise either.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Client side used for a binder from another process: each method turns its call into one
		 * blocking transaction on the wrapped binder.
		 */
		static private class Proxy2 implements IGlobalVariate {
			/**
			 * The peer's binder, also what asBinder returns.
			 */
			private IBinder binder;

			Proxy2(IBinder mObject) {
				this.binder = mObject;
			}

			@Override
			public IBinder asBinder() {
				if (SwordSwitches.switches2 != null) {
					SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 191216240298512L);
					if (localSwordProxyResult.isSupported) {
						return (IBinder) localSwordProxyResult.result;
					}
				}
				return binder;
			}

			@Override
			public int getCount() throws RemoteException {
				// Both Parcels come from the pool and are recycled in finally, so they go back
				// even when transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);

					// Flags 0 make this a two-way call that returns only after the reply has been
					// filled.
					binder.transact(TRANSACTION_getCount, _data, _reply, 0);
					// Rethrows an exception the receiving side recorded, before any result is
					// read.
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public Map getAll() throws RemoteException {
				if (SwordSwitches.switches2 != null) {
					SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 191224830233106L);
					if (localSwordProxyResult.isSupported) {
						return (Map) localSwordProxyResult.result;
					}
				}
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				Map _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);

					binder.transact(TRANSACTION_getAll, _data, _reply, 0);
					_reply.readException();
					ClassLoader cl = (ClassLoader) this.getClass().getClassLoader();
					// Values are unparceled with this class's loader, so Parcelable types from
					// this package, such as the ParcelablePair entries that GlobalVariateManager
					// stores, can be resolved.
					_result = _reply.readHashMap(cl);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int getInt(int arg0) throws RemoteException {
				if (SwordSwitches.switches2 != null) {
					SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(arg0, this, 191233420167700L);
					if (localSwordProxyResult.isSupported) {
						return ((Integer) localSwordProxyResult.result).intValue();
					}
				}
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The key is the only argument; onTransact reads it with readInt.
					_data.writeInt(arg0);

					binder.transact(TRANSACTION_getInt, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean getBoolean(int arg0) throws RemoteException {
				if (SwordSwitches.switches2 != null) {
					SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(arg0, this, 191242010102294L);
					if (localSwordProxyResult.isSupported) {
						return ((Boolean) localSwordProxyResult.result).booleanValue();
					}
				}
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(arg0);

					binder.transact(TRANSACTION_getBoolean, _data, _reply, 0);
					_reply.readException();
					// Any non-zero int decodes as true, matching the 1 or 0 written in onTransact.
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public long getLong(int arg0) throws RemoteException {
				if (SwordSwitches.switches2 != null) {
					SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(arg0, this, 191250600037392L);
					if (localSwordProxyResult.isSupported) {
						return ((Long) localSwordProxyResult.result).longValue();
					}
				}
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				long _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(arg0);

					binder.transact(TRANSACTION_getLong, _data, _reply, 0);
					_reply.readException();
					// Read as a long to match writeLong in onTransact.
					_result = _reply.readLong();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public String getString(int arg0) throws RemoteException {
				if (SwordSwitches.switches2 != null) {
					SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(arg0, this, 191259189971986L);
					if (localSwordProxyResult.isSupported) {
						return (String) localSwordProxyResult.result;
					}
				}
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(arg0);

					binder.transact(TRANSACTION_getString, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void putInt(boolean arg0, int arg1, int arg2) throws RemoteException {
				if (SwordSwitches.switches2 != null) {
					SwordProxyResult localSwordProxyResult = SwordProxy.proxy3Arg(arg0, arg1, arg2, this, 191229125200403L);
					if (localSwordProxyResult.isSupported) {
						return;
					}
				}
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// alsoRemote is sent as 1 or 0 ahead of the key, the order onTransact reads
					// in.
					_data.writeInt(((arg0) ? (1) : (0)));
					_data.writeInt(arg1);
					_data.writeInt(arg2);

					binder.transact(TRANSACTION_putInt, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void putBoolean(boolean arg0, int arg1, boolean arg2) throws RemoteException {
				if (SwordSwitches.switches2 != null) {
					SwordProxyResult localSwordProxyResult = SwordProxy.proxy3Arg(arg0, arg1, arg2, this, 191237715134997L);
					if (localSwordProxyResult.isSupported) {
						return;
					}
				}
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(((arg0) ? (1) : (0)));
					_data.writeInt(arg1);
					// The value travels as an int, like the flag before it.
					_data.writeInt(((arg2) ? (1) : (0)));

					binder.transact(TRANSACTION_putBoolean, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void putLong(boolean arg0, int arg1, long arg2) throws RemoteException {
				if (SwordSwitches.switches2 != null) {
					SwordProxyResult localSwordProxyResult = SwordProxy.proxy3Arg(arg0, arg1, arg2, this, 191246305069591L);
					if (localSwordProxyResult.isSupported) {
						return;
					}
				}
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(((arg0) ? (1) : (0)));
					_data.writeInt(arg1);
					// A long, paired with readLong in onTransact.
					_data.writeLong(arg2);

					binder.transact(TRANSACTION_putLong, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void putString(boolean arg0, int arg1, String arg2) throws RemoteException {
				if (SwordSwitches.switches2 != null) {
					SwordProxyResult localSwordProxyResult = SwordProxy.proxy3Arg(arg0, arg1, arg2, this, 191254895004689L);
					if (localSwordProxyResult.isSupported) {
						return;
					}
				}
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(((arg0) ? (1) : (0)));
					_data.writeInt(arg1);
					// Written with writeString, so a null value crosses as null.
					_data.writeString(arg2);
					binder.transact(TRANSACTION_putString, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void putBundle(boolean arg0, int arg1, Bundle arg2) throws RemoteException {
				if (SwordSwitches.switches2 != null) {
					SwordProxyResult localSwordProxyResult = SwordProxy.proxy3Arg(arg0, arg1, arg2, this, 191263484939283L);
					if (localSwordProxyResult.isSupported) {
						return;
					}
				}
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(((arg0) ? (1) : (0)));

					_data.writeInt(arg1);
					// A presence flag comes before the Bundle: 1 and then the Bundle's contents,
					// or only 0 for null.
					if ((arg2 != null)) {
						_data.writeInt(1);
						arg2.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}

					binder.transact(TRANSACTION_putBundle, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}

			}

			@Override
			public Bundle getBundle(int arg0) throws RemoteException {
				if (SwordSwitches.switches2 != null) {
					SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(arg0, this, 191267779906580L);
					if (localSwordProxyResult.isSupported) {
						return (Bundle) localSwordProxyResult.result;
					}
				}
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				Bundle _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(arg0);
					binder.transact(TRANSACTION_getBundle, _data, _reply, 0);
					_reply.readException();
					// Decodes the presence flag written by onTransact before reading a Bundle.
					if ((0 != _reply.readInt())) {
						_result = Bundle.CREATOR.createFromParcel(_reply);
					} else {
						_result = null;
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}

		//
		// Getters
		//
		static final int TRANSACTION_getBundle = (FIRST_CALL_TRANSACTION + 11);
		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION: 0 is getCount, 1 is getAll, then each put
		 * sits at an even offset with its get at the next odd one, from putInt at 2 to getBundle
		 * at 11. Both ends switch on these constants, so each must stay unique.
		 */
		static final int TRANSACTION_getInt = (FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_getBoolean = (FIRST_CALL_TRANSACTION + 5);
		static final int TRANSACTION_getLong = (FIRST_CALL_TRANSACTION + 7);
		static final int TRANSACTION_getString = (FIRST_CALL_TRANSACTION + 9);
		//
		// Setters
		//
		static final int TRANSACTION_putBundle = (FIRST_CALL_TRANSACTION + 10);
		static final int TRANSACTION_putInt = (FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_putBoolean = (FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_putLong = (FIRST_CALL_TRANSACTION + 6);
		static final int TRANSACTION_putString = (FIRST_CALL_TRANSACTION + 8);
		/**
		 * The two whole-table calls take the first two codes.
		 */
		static final int TRANSACTION_getCount = (FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_getAll = (FIRST_CALL_TRANSACTION + 1);
	}
}
