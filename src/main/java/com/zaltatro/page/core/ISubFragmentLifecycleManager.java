package com.zaltatro.page.core;

/**
 * Fragment生命周期管理器
 */
public interface ISubFragmentLifecycleManager {
    /**
     * 返回管理的Fragment实例
     */
    KGFrameworkFragment getFragment();
}
