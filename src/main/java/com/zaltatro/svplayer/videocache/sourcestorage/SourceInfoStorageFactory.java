/*
 * Chooses between a database-backed SourceInfoStorage and the do-nothing NoSourceInfoStorage. Each
 * method first offers the call to SwordProxy and returns its result when supported.
 */
package com.zaltatro.svplayer.videocache.sourcestorage;

import android.content.Context;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SourceInfoStorageFactory {
	public static SourceInfoStorage newSourceInfoStorage(Context context) {
		if (SwordSwitches.switches3 != null) {
			// The null passed here is in the position that instance methods fill with this, since
			// this method is static.
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, null, 233255379281948L);
			if (proxyResult.isSupported)
				return (SourceInfoStorage) proxyResult.result;
		}

		// A new storage is built on each call and nothing is cached here, so the caller holds the
		// only reference to it.
		return new DatabaseSourceInfoStorage(context);
	}

	public static SourceInfoStorage newEmptySourceInfoStorage() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 233259674249245L);
			if (proxyResult.isSupported)
				return (SourceInfoStorage) proxyResult.result;
		}

		return new NoSourceInfoStorage();
	}
}
