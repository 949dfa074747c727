package com.velvidex.xpm.interfaces

/**
 * This extends IClientServiceProvider, so implementers must also handle reportSmoothScore.
 */
interface IModelServiceProvider : IClientServiceProvider {
    fun dispatchEvent(id: Int, event: Any)
    fun dispatchCommand(id: Int, command: Any)
}
