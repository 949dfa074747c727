/*
 * Factory contract that creates Binder objects by name, including ones that also implement ITwin.
 */
package com.zaltatro.framework.service.ipc.core;

import android.os.Binder;

/**
 * 服务提供者,创建服务的代理对象
 */
public interface IServiceFactory {
    <T0 extends Binder & ITwin> T0 createTwin(String name);
    Binder createBinder(String name);
}
