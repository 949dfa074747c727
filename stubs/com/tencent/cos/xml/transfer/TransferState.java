/* Stand-in for the COS SDK's transfer states. */
package com.tencent.cos.xml.transfer;

/**
 * Fewer states than the COS SDK's enum, which also has PAUSED and CANCELED.
 */
public enum TransferState { WAITING, IN_PROGRESS, COMPLETED, FAILED }
