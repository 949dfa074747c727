package com.zaltatro.framework.service.ipc.peripheral.connect;

import com.zaltatro.framework.service.ipc.core.RemoteConnector;

/**
 * The service of the fore process that the UI process starts to connect to it
 * (RemoteConnectorHelper.getServiceClass); the connect request is handled by AdhesiveService.
 */
public class ForeService extends RemoteConnector.AdhesiveService {
}
