/*
 * Contract for objects that supply an Activity and receive skin-change notifications.
 */
package com.zaltatro.skinlib.engine;

import android.app.Activity;

/**
 *
 * 如果Activity没有实现ISkinListener接口，无法接收到换肤的事件
 */
public interface ISkinListener {

	void onChangedSkinNotifer();
	Activity getActivity();
}
