/*
 * Declares no methods, so implementing it requires no code.
 */
package com.zaltatro.android.common.widget;

public interface EditModeWindow$EditModeSelectBubbleClickListener {}
