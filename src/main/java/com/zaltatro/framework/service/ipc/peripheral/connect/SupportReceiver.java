package com.zaltatro.framework.service.ipc.peripheral.connect;

import com.zaltatro.framework.service.ipc.core.RemoteConnector;

/**
 * The receiver that RemoteConnector's broadcast path targets on devices that must connect by
 * broadcast; the connect request is handled by AdhesiveReceiver.
 */
public class SupportReceiver extends RemoteConnector.AdhesiveReceiver {
}
