package com.zaltatro.common.app

/**
 * Describes the process the app runs in: its name, its type and which role it plays.
 */
interface IProcessDesc {
    fun name(): String
    fun type(): Int
    fun isTaskProcess(): Boolean
    fun isForeProcess(): Boolean
    fun isSecondProcess(): Boolean
    fun isSyncProcess(): Boolean
    fun isDebugProcess(): Boolean
    fun isPluginProcess(): Boolean
    fun isLocalProcess(): Boolean
    fun isOffline(): Boolean
    fun isBackgroundProcess(): Boolean
    fun isRemoteProcess(): Boolean
    fun isUiProcess(): Boolean
    fun isMainProcess(): Boolean
    fun isCoreProcess(): Boolean
}
