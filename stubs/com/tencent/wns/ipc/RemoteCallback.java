/*
 * Stand-in for the WNS SDK's callback types (an outside SDK no registry serves): the transfer callback
 * WnsInterceptor hands to WnsClient.transfer.
 */
package com.tencent.wns.ipc;

public class RemoteCallback {
    public abstract static class TransferCallback {
    }
}
