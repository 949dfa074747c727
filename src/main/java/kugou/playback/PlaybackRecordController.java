/*
 * Keeps the fragment and web callback for a page and an optional recording listener.
 * releaseRecordListener detaches that listener and resets recording in the playback service,
 * unless SwordProxy takes over the call.
 */
package kugou.playback;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.framework.service.kgrecord.OnKGRecordListener;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class PlaybackRecordController {
	
	public int position = -1;
	
	/** web回调接口 */
	protected IKugouBaseWebCallback callback;
	
	/** 对应的delegatefragment */
	protected DelegateFragment fragment;
	
	/** 录音监听接口 */
	private OnKGRecordListener recordListener;

	/**
	 * @param callback web回调
	 * @param fragment delegatefragment
	 */
	public PlaybackRecordController(DelegateFragment fragment, IKugouBaseWebCallback callback) {
		this.callback = callback;
		this.fragment = fragment;
	}

	
	/**
	 * 释放录音监听
	 */
	public void releaseRecordListener() {
		// The body runs only when no proxy is present or the proxy does not support this call.
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 16033113154572L).isSupported) {
			// Acts only while a listener is held, so calls after the first do nothing until a
			// listener is set again.
			if (recordListener != null) {
				recordListener = null;
				PlaybackServiceUtil.resetKGRecord();
				PlaybackServiceUtil.setKGRecordListener(null);
			}
		}
	}
	
}
