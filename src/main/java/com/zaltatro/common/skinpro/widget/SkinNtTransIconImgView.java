/*
 * Icon image view that forwards its two-argument constructor and takes all its behavior from
 * SkinBasicIconImgView.
 */
package com.zaltatro.common.skinpro.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SkinNtTransIconImgView extends SkinBasicIconImgView implements
		ISkinViewUpdate {
	public SkinNtTransIconImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
