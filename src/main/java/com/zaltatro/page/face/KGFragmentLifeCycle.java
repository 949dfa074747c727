package com.zaltatro.page.face;

/**
 * Fragment 生命周期
 *
 */
public interface KGFragmentLifeCycle {

}
