/*
 * Chains two LayoutInflater factories into the single factory slot an inflater allows. Each view
 * name goes to the first factory, and goes to the second only when the first returns null.
 */
package com.zaltatro.skinlib.engine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.skinlib.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Factory合并器.
 * <p>
 * LayoutInflater只能设置一个Factory，这里把两个Factory合在一起：
 * 先由mF1创建View，返回null时再交给mF2。
 */
public class KGFactoryMerger implements LayoutInflater.Factory,INoProguard {

	private final LayoutInflater.Factory mF1, mF2;

	public KGFactoryMerger(LayoutInflater.Factory f1, LayoutInflater.Factory f2) {
		mF1 = f1;
		mF2 = f2;
	}

	@Override
	@Nullable
	public View onCreateView(@NonNull String name, @NonNull Context context,
			@NonNull AttributeSet attrs) {

		// When the proxy switch is set and the proxy reports the call supported, its result is
		// returned in place of the chaining below.
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy3Arg(name, context, attrs, this, 268100449473565L);
			if (proxyResult.isSupported) {
				return (View) proxyResult.result;
			}
		}

		View v = mF1.onCreateView(name, context, attrs);

		if (v != null) {
			return v;
		}

		// The second factory's result is returned as is, so a null here lets the inflater fall
		// back to creating the view itself.
		return mF2.onCreateView(name, context, attrs);
	}

}
