/*
 * Recycles FrameInfo objects. freeByteBuffer clears a frame and queues it, and newFrameInfo hands
 * back a queued frame or allocates a new one when the queue is empty. The queue has no size limit,
 * so it holds every frame that has been freed and not yet reused.
 */
package com.zaltatro.svplayer.media.player.codec;

import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.ConcurrentLinkedQueue;

public class FrameInfoPool {
	private ConcurrentLinkedQueue<FrameInfo> mEmptyFrameInfos = null;
	private final Byte[] lock = new Byte[0];
	public FrameInfoPool() {
		mEmptyFrameInfos = new ConcurrentLinkedQueue<>();
	}
	
	public void freeByteBuffer(FrameInfo info) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(info, this, 229252469702680L).isSupported) {
			return;
		}
		if (info == null) {
			return;
		}
		info.clear();
		synchronized (lock) {
			mEmptyFrameInfos.offer(info);
		}
	}

	public FrameInfo newFrameInfo() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 229248174734879L);
			if (result.isSupported) {
				return (FrameInfo) result.result;
			}
		}
		// Holding the lock keeps the emptiness check and the poll together against other pool
		// calls.
		synchronized (lock) {
			if (!mEmptyFrameInfos.isEmpty()) {
				FrameInfo info = mEmptyFrameInfos.poll();

				if (info != null) {
					return info;
				}
			}
		}

		return new FrameInfo();
	}
}
