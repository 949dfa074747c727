/*
 * Declares listener methods for bytes received and sent, a hash string, and five objects from the
 * features package, one object per method; implementations decide how each is handled.
 */
package com.zaltatro.common.filemanager.downloadengine.stat;

import features.P2pErrorStat;
import features.P2pPeerStat;
import features.P2pSessionStat;
import features.FeatureFlags;
import features.RetryConfig;

public interface IP2PStatEvent {
    void onBytesReceived(long bytes);

    void onBytesSent(long bytes);

    void onErrorStat(P2pErrorStat errorStat);

    void onPeerStat(P2pPeerStat peerStat);

    void onSessionStat(P2pSessionStat sessionStat);

    void onTransferStat(RetryConfig retryConfig);

    void onUploadStat(FeatureFlags featureFlags);

    void onUrl(String hash);
}
