/*
 * Keeps one listener object registered on a view's ViewTreeObserver only while that view is
 * attached to a window. bind stores the view and listener, registers at once if the view is
 * already attached, and installs an attach-state callback that adds the listener on attach and
 * removes it on detach. The registered flag is shared by the add and remove paths so that repeated
 * attach or detach events do not add or remove twice. release undoes all of this and lets the
 * instance be bound again.
 */
package com.zaltatro.common.widget;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.MainThread;

import com.zaltatro.common.utils.AssertUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * ViewTreeObserver 监听注册管理器。
 *
 * 当 View attach 到 Window 上时通过其 ViewTreeObserver 注册对应的监听回调。 当 View detach 时取消监听回调。
 *
 * 通过 bind 设置 View 与回调监听器，并且只能 bind 一次。
 */
public class ViewTreeObserverRegister {
	/**
	 * Non-null exactly between a successful bind and the next release; bind uses it to refuse a
	 * second binding.
	 */
	private View boundView;
	private Object listener;
	/**
	 * True after addTargetListener and false after removeTargetListener, so each add is paired
	 * with at most one remove.
	 */
	private boolean registered = false;
	private View.OnAttachStateChangeListener attachListener;

	/**
	 * 在 View attach 到 window 上时注册监听
	 */
	private void addTargetListener(final ViewTreeObserver vto) {
		// When the proxy switch is set and the proxy reports support for this call, the method
		// returns without touching the observer.
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(vto, this, 83919367246858L).isSupported) {
			return;
		}
		if (registered) {
			return;
		}

		// Only the first matching type in this chain is used, so a listener that implements
		// several observer interfaces is registered for just one of them.
		if (listener instanceof ViewTreeObserver.OnGlobalFocusChangeListener) {
			vto.addOnGlobalFocusChangeListener((ViewTreeObserver.OnGlobalFocusChangeListener) listener);
		}else if(listener instanceof ViewTreeObserver.OnGlobalLayoutListener){
			vto.addOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) listener);
		}else if(listener instanceof ViewTreeObserver.OnPreDrawListener){
			vto.addOnPreDrawListener((ViewTreeObserver.OnPreDrawListener) listener);
		}else if(listener instanceof ViewTreeObserver.OnTouchModeChangeListener){
			vto.addOnTouchModeChangeListener((ViewTreeObserver.OnTouchModeChangeListener) listener);
		}else if(listener instanceof ViewTreeObserver.OnScrollChangedListener){
			vto.addOnScrollChangedListener((ViewTreeObserver.OnScrollChangedListener) listener);
		}else if(listener instanceof ViewTreeObserver.OnWindowAttachListener){
			vto.addOnWindowAttachListener((ViewTreeObserver.OnWindowAttachListener) listener);
		}else if(listener instanceof ViewTreeObserver.OnWindowFocusChangeListener){
			vto.addOnWindowFocusChangeListener((ViewTreeObserver.OnWindowFocusChangeListener) listener);
		}
		registered = true;
	}

	/**
	 * 在 view detach 时取消监听
	 */
	private void removeTargetListener(final ViewTreeObserver vto) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(vto, this, 83923662214155L).isSupported) {
			return;
		}
		if (!registered) {
			return;
		}

		// Same type order as addTargetListener, so removal targets the same callback kind that was
		// added.
		if (listener instanceof ViewTreeObserver.OnGlobalFocusChangeListener) {
			vto.removeOnGlobalFocusChangeListener((ViewTreeObserver.OnGlobalFocusChangeListener) listener);
		}else if(listener instanceof ViewTreeObserver.OnGlobalLayoutListener){
			vto.removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) listener);
		}else if(listener instanceof ViewTreeObserver.OnPreDrawListener){
			vto.removeOnPreDrawListener((ViewTreeObserver.OnPreDrawListener) listener);
		}else if(listener instanceof ViewTreeObserver.OnTouchModeChangeListener){
			vto.removeOnTouchModeChangeListener((ViewTreeObserver.OnTouchModeChangeListener) listener);
		}else if(listener instanceof ViewTreeObserver.OnScrollChangedListener){
			vto.removeOnScrollChangedListener((ViewTreeObserver.OnScrollChangedListener) listener);
		}else if(listener instanceof ViewTreeObserver.OnWindowAttachListener){
			vto.removeOnWindowAttachListener((ViewTreeObserver.OnWindowAttachListener) listener);
		}else if(listener instanceof ViewTreeObserver.OnWindowFocusChangeListener){
			vto.removeOnWindowFocusChangeListener((ViewTreeObserver.OnWindowFocusChangeListener) listener);
		}
		registered = false;
	}

	/**
	 * 释放将所有监听器取消注册
	 */
	@MainThread
	public void release() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 83915072279561L).isSupported) {
			return;
		}
		AssertUtils.assertMainThread();
		// Calling release when nothing is bound, or calling it twice, does nothing.
		if (boundView == null) {
			return;
		}

		// The attach callback is dropped first so that a later attach cannot register the listener
		// again after release.
		boundView.removeOnAttachStateChangeListener(attachListener);
		removeTargetListener(boundView.getViewTreeObserver());
		boundView = null;
		listener = null;
		attachListener = null;
	}

	/**
	 * bind 一次 View 与监听器，如果已经 bind 或 View 为空视为失败
	 *
	 * @return bind 是否成功
	 */
	@MainThread
	public boolean bind(View view,Object listener) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(view, listener, this, 83906482344463L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		AssertUtils.assertMainThread();
		// Both failure cases return false and leave the existing binding unchanged.
		if (boundView != null) {
			return false;
		}
		if (view == null) {
			return false;
		}

		boundView = view;
		this.listener = listener;
		// An attach that has already happened does not fire onViewAttachedToWindow, so an attached
		// view must be registered here.
		if (boundView.isAttachedToWindow()) {
			addTargetListener(boundView.getViewTreeObserver());
		}
		boundView.addOnAttachStateChangeListener(attachListener = new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(final View v) {
				if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(v, this, 80384609109515L).isSupported) {
					return;
				}
				addTargetListener(v.getViewTreeObserver());
			}

			@Override
			public void onViewDetachedFromWindow(final View v) {
				if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(v, this, 80388904076812L).isSupported) {
					return;
				}
				// A view that attaches, detaches and attaches again ends up registered once,
				// because each callback flips the registered flag.
				removeTargetListener(v.getViewTreeObserver());
			}
		});
		return true;
	}
}
