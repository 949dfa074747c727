/*
 * Single-method rule mapping a fragment class and its arguments to a jump target string.
 */
package com.zaltatro.page.framework.persistable;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface IPersistableExJumpRule {

    /**
     * 解析新的跳转规则
     */
    String resolveJumpTarget(Class<? extends Fragment> clazz, final Bundle bundle);
}
