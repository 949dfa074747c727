/*
 * A page type that adds nothing to FragmentViewPlayer3; it only passes the context to the
 * superclass constructor.
 */
package com.zaltatro.common.base.uiframe;

import android.content.Context;

import androidx.annotation.NonNull;

public class FragmentCircleSetPage extends FragmentViewPlayer3 {

	public FragmentCircleSetPage(@NonNull Context context) {
		super(context);
	}

}
