/*
 * Keeps a process-local table of typed values keyed by int and mirrors writes to one peer process
 * over Binder. Each value sits in ValueCache next to the uptime at which it was written.
 * attachBinder wraps the peer's binder, pulls the peer's whole table with getAll and merges it key
 * by key, keeping whichever copy is newer. After that, a put with the remote flag set stores the
 * value locally and then forwards it to the peer with the flag cleared. onTwinStarted drops the
 * peer, which stops forwarding until the next attachBinder; most methods first offer the call to
 * the SwordProxy hook and return its result when the hook reports it supported.
 */
package com.zaltatro.framework.service.ipc.iservice.globalvalue;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import com.zaltatro.framework.service.ipc.core.ITwin;
import com.zaltatro.framework.service.ipc.peripheral.ParcelablePair;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as the Binder stub that serves this process's table and, through remote, as the client of
 * the peer's stub.
 */
public class GlobalVariateManager extends IGlobalVariate.Stub implements ITwin {

	/**
	 * Read by the local getters and written by local puts, by incoming peer writes dispatched from
	 * onTransact and by the merge in attachBinder, so the backing map is a ConcurrentHashMap.
	 */
	private final ValueCache cache = new ValueCache();

	@Override
	public void onTwinStarted() {
		if (SwordSwitches.switches2 != null){
			SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 191276369841174L);
			if (localSwordProxyResult.isSupported){
				return;
			}
		}
		remote = null;
	}

	/**
	 * Stores each value paired with SystemClock.uptimeMillis at write time. Uptime counts from
	 * device boot, so stamps written by both processes on one device share a clock and merge can
	 * compare them.
	 */
	class ValueCache {

		private final Map<Integer, ParcelablePair<Object, Long>> values = new ConcurrentHashMap<Integer, ParcelablePair<Object, Long>>();

		Map snapshot() {
			if (SwordSwitches.switches2 != null){
				SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 191203355396117L);
				if (localSwordProxyResult.isSupported){
					return (Map) localSwordProxyResult.result;
				}
			}
			// Returns the live map with timestamps, not a copy; getAll copies it before handing it
			// out.
			return values;
		}

		int size() {
			return values.size();
		}

		Object get(Integer key) {
			if (SwordSwitches.switches2 != null){
				SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(key, this, 191194765461523L);
				if (localSwordProxyResult.isSupported){
					return localSwordProxyResult.result;
				}
			}
			try {
				ParcelablePair<Object, Long> v = values.get(key);
				// Strips the timestamp; a key that was never put yields null.
				return v != null ? v.first : null;
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * A null side loses; otherwise the larger stamp wins and a tie goes to b. Example: a
		 * stamped 5000 and b stamped 7000 returns b, and both stamped 5000 also returns b, so in
		 * merge peer data replaces local data of equal age.
		 */
		ParcelablePair<Object, Long> pickNewer(final ParcelablePair<Object, Long> a, final ParcelablePair<Object, Long> b) {
			if (SwordSwitches.switches2 != null){
				SwordProxyResult localSwordProxyResult = SwordProxy.proxy2Arg(a, b, this, 191211945330711L);
				if (localSwordProxyResult.isSupported){
					return (ParcelablePair) localSwordProxyResult.result;
				}
			}
			if (a == null) {
				return b;
			}
			if (b == null) {
				return a;
			}
			return a.second > b.second ? a : b; // uptime timestamps
		}

		void put(Integer key, Object value) {
			if (SwordSwitches.switches2 != null){
				SwordProxyResult localSwordProxyResult = SwordProxy.proxy2Arg(key, value, this, 191199060428820L);
				if (localSwordProxyResult.isSupported){
					return;
				}
			}
			try {
				// Overwrites any earlier entry unconditionally; the fresh stamp only matters
				// later, when merge compares it with a peer's copy.
				values.put(key, ParcelablePair.create(value, SystemClock.uptimeMillis()));
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}

		void merge(Map<Integer, ParcelablePair<Object, Long>> map) {
			if (SwordSwitches.switches2 != null){
				SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(map, this, 191207650363414L);
				if (localSwordProxyResult.isSupported){
					return;
				}
			}
			// A null map, as when the peer's getAll failed, leaves the table untouched.
			if (map == null) {
				return;
			}
			for (Map.Entry<Integer, ParcelablePair<Object, Long>> entry : map.entrySet()) {
				final Integer key = entry.getKey();
				final ParcelablePair<Object, Long> a = values.get(key);
				final ParcelablePair<Object, Long> b = entry.getValue();
				// Keys missing locally arrive as a null a and are added as they are; keys on both
				// sides keep the newer stamp.
				final ParcelablePair<Object, Long> use = pickNewer(a, b);
				values.put(key, use);
			}
		}

	}

	/**
	 * @see IGlobalVariate.Stub#getAll()
	 */
	@Override
	public Map getAll() throws RemoteException {
		if (SwordSwitches.switches2 != null){
			SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 191284959776272L);
			if (localSwordProxyResult.isSupported){
				return (Map) localSwordProxyResult.result;
			}
		}
		// Copies the snapshot so the Binder reply and the caller get a fixed table. Values stay
		// ParcelablePair objects with their stamps, and attachBinder on the peer relies on those
		// stamps when it merges.
		return new HashMap(cache.snapshot());
	}

	@Override
	public int getCount() throws RemoteException {
		return cache.size();
	}

	/**
	 * @see IGlobalVariate.Stub#getBoolean(int)
	 */
	@Override
	public boolean getBoolean(int key) throws RemoteException {
		if (SwordSwitches.switches2 != null){
			SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(key, this, 191302139645460L);
			if (localSwordProxyResult.isSupported){
				return ((Boolean) localSwordProxyResult.result).booleanValue();
			}
		}
		// Casts the stored Object, so a key written through a different put type throws
		// ClassCastException here.
		return (Boolean) cache.get(key);
	}

	/**
	 * @see IGlobalVariate.Stub#getInt(int)
	 */
	@Override
	public int getInt(int key) throws RemoteException {
		if (SwordSwitches.switches2 != null){
			SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(key, this, 191293549710866L);
			if (localSwordProxyResult.isSupported){
				return ((Integer) localSwordProxyResult.result).intValue();
			}
		}
		// Same lookup as getBoolean, cast to Integer.
		return (Integer) cache.get(key);
	}

	/**
	 * @see IGlobalVariate.Stub#getLong(int)
	 */
	@Override
	public long getLong(int key) throws RemoteException {
		if (SwordSwitches.switches2 != null){
			SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(key, this, 191310729580054L);
			if (localSwordProxyResult.isSupported){
				return ((Long) localSwordProxyResult.result).longValue();
			}
		}
		return (Long) cache.get(key);
	}

	/**
	 * @see IGlobalVariate.Stub#getString(int)
	 */
	@Override
	public String getString(int key) throws RemoteException {
		if (SwordSwitches.switches2 != null){
			SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(key, this, 191319319515152L);
			if (localSwordProxyResult.isSupported){
				return (String) localSwordProxyResult.result;
			}
		}
		return (String) cache.get(key);
	}

	/**
	 * @see IGlobalVariate.Stub#putInt(boolean, int, int)
	 */
	@Override
	public void putInt(boolean remote, int key, int value) throws RemoteException {
		if (SwordSwitches.switches2 != null){
			SwordProxyResult localSwordProxyResult = SwordProxy.proxy3Arg(remote, key, value, this, 191289254743569L);
			if (localSwordProxyResult.isSupported){
				return;
			}
		}
		// Stores locally first, so the value is visible here even if forwarding fails or throws
		// RemoteException.
		cache.put(key, value);
		if (remote && isAlive()) {
			try {
				// Forwards with false so the peer only stores the value and does not send it back
				// here. A NullPointerException, as when onTwinStarted clears remote after isAlive
				// returned true, is ignored.
				this.remote.putInt(false, key, value);
			} catch (NullPointerException e) {
			}
		}
	}

	/**
	 * @see IGlobalVariate.Stub#putString(boolean, int, String)
	 */
	@Override
	public void putString(boolean remote, int key, String value) throws RemoteException {
		if (SwordSwitches.switches2 != null){
			SwordProxyResult localSwordProxyResult = SwordProxy.proxy3Arg(remote, key, value, this, 191315024547351L);
			if (localSwordProxyResult.isSupported){
				return;
			}
		}
		// Same local-then-forward order as putInt.
		cache.put(key, value);
		if (remote && isAlive()) {
			try {
				this.remote.putString(false, key, value);
			} catch (NullPointerException e) {
			}
		}
	}

	/**
	 * @see IGlobalVariate.Stub#putBoolean(boolean, int, boolean)
	 */
	@Override
	public void putBoolean(boolean remote, int key, boolean value) throws RemoteException {
		if (SwordSwitches.switches2 != null){
			SwordProxyResult localSwordProxyResult = SwordProxy.proxy3Arg(remote, key, value, this, 191297844678163L);
			if (localSwordProxyResult.isSupported){
				return;
			}
		}
		// Same local-then-forward order as putInt.
		cache.put(key, value);
		if (remote && isAlive()) {
			try {
				this.remote.putBoolean(false, key, value);
			} catch (NullPointerException e) {
			}
		}
	}

	/**
	 * @see IGlobalVariate.Stub#putLong(boolean, int, long)
	 */
	@Override
	public void putLong(boolean remote, int key, long value) throws RemoteException {
		if (SwordSwitches.switches2 != null){
			SwordProxyResult localSwordProxyResult = SwordProxy.proxy3Arg(remote, key, value, this, 191306434612757L);
			if (localSwordProxyResult.isSupported){
				return;
			}
		}
		// Same local-then-forward order as putInt.
		cache.put(key, value);
		if (remote && isAlive()) {
			try {
				this.remote.putLong(false, key, value);
			} catch (NullPointerException e) {
			}
		}
	}

	@Override
	public Bundle getBundle(int key) throws RemoteException {
		if (SwordSwitches.switches2 != null){
			SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(key, this, 191327909449746L);
			if (localSwordProxyResult.isSupported){
				return (Bundle) localSwordProxyResult.result;
			}
		}
		Bundle result = (Bundle) cache.get(key);
		if(result != null){
			// Sets this class's loader so Parcelable values inside the Bundle can be unparceled in
			// this process. The Bundle returned is the cached instance itself.
			result.setClassLoader(this.getClass().getClassLoader());
		}
		return result;
	}

	@Override
	public void putBundle(boolean remote, int key, Bundle value) throws RemoteException {
		if (SwordSwitches.switches2 != null){
			SwordProxyResult localSwordProxyResult = SwordProxy.proxy3Arg(remote, key, value, this, 191323614482449L);
			if (localSwordProxyResult.isSupported){
				return;
			}
		}
		// Caches the caller's Bundle object by reference, then forwards it like putInt.
		cache.put(key, value);
		if (remote && isAlive()) {
			try {
				this.remote.putBundle(false, key, value);
			} catch (NullPointerException e) {
			}
		}
	}

	/**
	 * The peer's interface, normally a Proxy2 from asInterface. It is null before attachBinder and
	 * after onTwinStarted, and isAlive reports exactly that.
	 */
	private IGlobalVariate remote;

	/**
	 * @see com.zaltatro.framework.service.ipc.core.ITwin#attachBinder(IBinder)
	 */
	@Override
	public void attachBinder(IBinder binder) {
		if (SwordSwitches.switches2 != null){
			SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(binder, this, 191272074873877L);
			if (localSwordProxyResult.isSupported){
				return;
			}
		}
		// A null binder leaves the current peer in place.
		if (binder != null) {
			// The peer is stored before the pull, so isAlive turns true even if getAll then fails.
			remote = IGlobalVariate.Stub.asInterface(binder);
			Map map = null;
			try {
				map = remote.getAll();
			} catch (RemoteException e) {
				// On RemoteException the stack trace is printed, map stays null and the merge is
				// skipped.
				e.printStackTrace();
			}
			if (map != null) {
				cache.merge(map);
			}
		}
	}

	/**
	 * @see com.zaltatro.framework.service.ipc.core.ITwin#isAlive()
	 */
	@Override
	public boolean isAlive() {
		if (SwordSwitches.switches2 != null){
			SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 191280664808471L);
			if (localSwordProxyResult.isSupported){
				return (Boolean) localSwordProxyResult.result;
			}
		}
		// Only checks that a peer reference exists; it does not probe the peer process.
		return remote != null;
	}

}
