package com.zaltatro.android.app.miniapp.engine.interfaces;

/**
 * 小程序运行容器的生命周期
 */
public interface ILifecycle {
}
