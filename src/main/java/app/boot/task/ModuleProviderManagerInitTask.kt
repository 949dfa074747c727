/*
 * Registers a new ModuleProvider with the ModuleMultiProviderManager singleton, at priority 10.
 */
package app.boot.task

import app.provider.ModuleProvider
import com.zaltatro.framework.communicate.ModuleMultiProviderManager

/**
 * 模块提供管理初始化 任务
 */
class ModuleProviderManagerInitTask : BootTask("ModuleProviderManagerInitTask", false, 10, {
    ModuleMultiProviderManager.getInstance().registerProvider(ModuleProvider())
})
