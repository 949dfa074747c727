package com.zaltatro.framework.communicate;

import com.zaltatro.framework.service.ipc.iservice.sands.ISandProvider;

/**
 * 业务模块Provider接口,用于{@link ModuleMultiProviderManager}中的provider管理
 *
 * @see ModuleMultiProviderManager
 */
public interface IModuleMultiProvider {

    /**
     * provider名称
     */
    String getName();

    /**
     * 获取该模块的ISandProvider
     */
    ISandProvider getSandProvider();
}
