/*
 * Declares callbacks taking one long and five objects from the features package, the same five
 * types IP2PStatEvent receives, one per method.
 */
package com.zaltatro.common.filemanager.downloadengine.stat;

import features.P2pErrorStat;
import features.P2pPeerStat;
import features.P2pSessionStat;
import features.FeatureFlags;
import features.RetryConfig;

public interface IStatInterface {
    void onBytes(long id);

    void onErrorStat(P2pErrorStat configure);

    void onPeerStat(P2pPeerStat stat);

    void onSessionStat(P2pSessionStat statim);

    void onTransferStat(RetryConfig session);

    void onUploadStat(FeatureFlags upload);
}
