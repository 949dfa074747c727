package com.zaltatro.android.common.delegate;

/**
 * 编辑模式改变的事件。
 */
public class EditModeChangedEvent {

}
