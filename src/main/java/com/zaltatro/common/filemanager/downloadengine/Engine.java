package com.zaltatro.common.filemanager.downloadengine;

import com.zaltatro.common.filemanager.downloadengine.entity.CustomProxy;

/**
 * The callbacks through which the download engine asks its host and reports to it, one interface
 * for each thing that the engine hands in (see DownloadEngine).
 */
public interface Engine {

    /** Reports of one download and the host's answers the engine needs while it runs. */
    interface IDownloadCallback {
        boolean isBlocked(String key);

        void onLog(String key, String message, boolean flag);

        void onStatusChanged(String key, DownloadStatusInfo statusInfo);

        void onStateChanged(String key, DownloadStateInfo stateInfo);

        void onTaskStart(String key);

        void onTaskStop(String key);

        /**
         * There are two of these callbacks, one for each peer id that EngineConfig carries (peerId
         * and peerId6).
         */
        void onPeerIdChanged(long peerId);

        void onPeerIdV6Changed(long peerId);

        boolean isSuspended();

        boolean isFileExist(String path);

        CardInfo getCardInfo();
    }

    /** The storage card that downloads are written to. */
    interface CardInfo {
        String getPath();

        long getAvailableSize();

        long getReservedSize();
    }

    /** The carrier's free-traffic proxy, set per download. */
    interface IUnicomProxy {
        void setProxy(String key, CustomProxy proxy);

        void updateProxy(String key, CustomProxy proxy);

        void onStatusCode(int statusCode);
    }

    /** The outcome of the engine's NAT check. */
    interface ICheckNatCallback {
        void onCheckNat(boolean success);

        void onCheckNatResult(boolean success, String localIp, int localPort, int mappedPort);
    }

    /** The key of an encrypted (mgg) song file. */
    interface IKggKeyQueryCallback {
        String queryKggKey(long mixSongId, String hash, String filePath);
    }

    /** Writes a finished file into the media store. */
    interface IWriteMediaStoreCallback {
        /**
         * The returned Object is a handle of the implementer's own choosing, and the other three
         * methods take it back as their output argument.
         */
        Object openOutput(String output);

        void writeOutput(Object output, byte[] data);

        void finishOutput(Object output);

        void closeOutput(Object output);
    }

    /** Fetches a song's ID3 tag and writes it into the downloaded file. */
    interface CallbackFormatID3 {
        /**
         * Returns nothing; the answer goes through setter.setID3 with the same fileKey and
         * fetchID, so it can come later.
         */
        void fetchID3(String fileKey, int fetchID, String hash, long mixSongId, ID3Setter setter);

        int formatID3(String[] errors, String path, String ext, String json, byte[] data);
    }
}
