/*
 * Static view helpers: briefly disabling a view, detecting pressed, focused or selected state,
 * dimming alpha by that state, and changing visibility. All of them except setAlphaByState accept
 * a null view.
 */
package com.zaltatro.common.utils;

import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ViewStateUtil {
	/**
	 * 限制短时间内重复点击
	 * @param v button
	 * @param milliseconds 多少毫秒内
	 */
	public static void disableTemporarily(final View v, int milliseconds) {
		if (v != null) {
			v.setEnabled(false);
			// The Runnable is posted to the view and re-enables it after the given delay.
			v.postDelayed(new Runnable() {
				public void run() {
					v.setEnabled(true);
				}
			}, milliseconds);
		}
	}
	
	/**
	 * 判断控件是否不是正常状态(按下、获得焦点或选中)
	 */
	public static boolean isActiveState(View view) {
        if (view == null) {
            return false;
        }
        return view.isPressed() || view.isFocused() || view.isSelected();
    }
	
	/**
	 * 根据控件状态切换透明度
	 * @param view
	 * @param level 基础透明度
	 */
	public static void setAlphaByState(View view, float level) {
	    // An active view gets 30% of the base alpha, e.g. level 1.0 becomes 0.3; otherwise level
	    // is used unchanged.
	    level = isActiveState(view) ? (level * 0.3F) : level;
		view.setAlpha(level);
	}
	
	/**
	 * 可见性变化时才设置
	 */
	public static void setVisibilityIfChanged(View mTarget, int visibility){
		if(mTarget!=null){
			if(mTarget.getVisibility()!=visibility)
				mTarget.setVisibility(visibility);
		}
	}

	public static void setVisibleOrGone(View view, boolean visibility){
		if(view!=null){
			view.setVisibility(visibility?View.VISIBLE:View.GONE);
		}
	}
	
	private static final HashMap<String, Long> lastClickTimes = new HashMap<String, Long>();
    private static final Map<String, Boolean> pressedStates = Collections
            .synchronizedMap(new HashMap<String, Boolean>());

}
