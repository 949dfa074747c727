package com.zaltatro.page.face;

/**
 * fragment接口基类
 *
 */
public interface IKGFragment extends KGFragmentLifeCycle, KGFragmentViewDelegate, KGFragmentConfig {
}
