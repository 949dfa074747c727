/*
 * A pager subclass that can ignore scrollTo calls. The scanScrollEnabled flag gates every scroll,
 * and onInterceptTouchEvent sets that flag from each touch event before passing the event to the
 * parent class. While setScrolling(true) is in force, each intercepted event turns scrolling on.
 * Otherwise a press or move turns it off and a lift turns it back on, so scrollTo calls that
 * arrive between a press and its lift are dropped. Each method first offers its call to SwordProxy
 * and returns that result instead when it reports isSupported.
 */
package com.zaltatro.common.useraccount.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ViewPager extends com.zaltatro.common.base.ViewPager{

	/**
	 * Starts false, so scrollTo does nothing until an intercepted event or setScanScroll enables
	 * it.
	 */
	private boolean scanScrollEnabled = false;
	/**
	 * Package-visible; setScrolling sets it, and every intercepted touch reads it.
	 */
	boolean scrolling = false;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(ev, this, 91250876530189L);
			if (result.isSupported) {
				return (Boolean)result.result;
			}
		}

		if (scrolling) {
			setScanScroll(true);
			return super.onInterceptTouchEvent(ev);
		} else {
			// Only exact DOWN, MOVE and UP action values change the flag; any other value, such as
			// cancel, leaves it as it was.
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				setScanScroll(false);
			} else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				setScanScroll(false);
			} else if (ev.getAction() == MotionEvent.ACTION_UP) {
				setScanScroll(true);
			}

			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(x, y, this, 91246581562892L);
			if (result.isSupported) {
				return;
			}
		}

		// When disabled, the call is dropped and the pager keeps its current offset.
		if (scanScrollEnabled) {
			super.scrollTo(x, y);
		}
	}
	


	public void setScanScroll(boolean scanScrollEnabled) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(scanScrollEnabled, this, 91242286595595L);
			if (result.isSupported) {
				return;
			}
		}

		this.scanScrollEnabled = scanScrollEnabled;
	}

	public void setScrolling(boolean sc) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(sc, this, 91237991628298L);
			if (result.isSupported) {
				return;
			}
		}

		scrolling = sc;
	}
	
	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
}
