package com.zaltatro.common.filemanager.downloadengine;

/**
 * What the download engine is started with: the app, the user and the engine's switches
 * (DownloadJobManager.buildEngineConfig).
 */
public class EngineConfig {
    /**
     * Public fields with no setters; each stays null, 0 or false until the caller assigns it.
     */
    public String appName;
    public String tempCacheId;
    public int versionCode;
    public String versionName;
    public int appId;
    public boolean enabled;
    public boolean vip;
    public String valteNix;
    public String engineExtra;
    public int primaryId;
    public int secondaryId;
    public String extraInfo;
    public P2PParam p2pParam;
    /**
     * The counterparts of Engine.IDownloadCallback.onPeerIdChanged and onPeerIdV6Changed.
     */
    public long peerId;
    public long peerId6;
    public boolean engineSwitch;
    public Engine.IUnicomProxy unicomProxy;
    public String osVersion;
    public long userId;
    public String token;
    public String channelId;
    public int vipType;
    public Engine.IWriteMediaStoreCallback mediaStoreCallback;
}
