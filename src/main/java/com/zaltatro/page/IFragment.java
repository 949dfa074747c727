package com.zaltatro.page;

import android.view.KeyEvent;

/**
 * Framework中的Fragment需要配合实现的接口
 */
public interface IFragment extends KeyEvent.Callback {
}
