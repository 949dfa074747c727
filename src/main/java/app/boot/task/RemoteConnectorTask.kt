/*
 * Connects through RemoteConnector's policy using the given mode; its id differs from the class
 * name.
 */
package app.boot.task

import com.zaltatro.framework.service.ipc.core.RemoteConnector

/**
 * REMOTER CONNECT 任务
 */
class RemoteConnectorTask(mode: Int) : BootTask("RemoteConnectorAppCreateTask", true, 10, {
    RemoteConnector.getPolicy().connect(mode)
})
