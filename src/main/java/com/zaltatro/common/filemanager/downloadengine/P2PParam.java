package com.zaltatro.common.filemanager.downloadengine;

/**
 * The P2P and speed settings that DownloadJobManager.buildP2PParam reads from the config for the
 * download engine (EngineConfig.p2pParam): minimum speeds in bytes per second, CDN acceleration,
 * rate coefficients, MV buffers and push-mode limits. This engine downloads over HTTP only, so
 * it keeps them as given.
 */
public class P2PParam {
    /**
     * Every setter stores its value as given, with no range check, so zero or negative speeds,
     * scales and seconds pass through unchanged.
     */
    private int minPkgDownloadSpeed;
    private int minP2PSpeed;
    private int minDownloadSpeed;
    private int minMVDownloadSpeed;
    private int playCDNAccelerate;
    private int playMVCDNAccelerate;
    private int playMVCDNHeadSeconds;
    private int playMVLowBufferSeconds;
    private int p2pSeaFilePlayFirstTime;
    private int p2pSeaFile;
    /**
     * Four scales, for play and for download of songs and of MVs, and each has its own getter.
     */
    private int playSongScale;
    private int downSongScale;
    private int playMVScale;
    private int downMVScale;
    private int mvLowSpeedSeconds;
    private int mvLowSpeedScale;
    private boolean telPackageWithOldHeader;
    private int paySongsAuthPolicy;
    private int p2pMaxChannel;
    private int uploadWaitRttScale;
    private int upChannelExtraSpeedPct;
    private int ipv6P2PSwitch;
    private int songExtraSrc;
    private int maxPushSpeed;
    private boolean fakePushHash;
    private boolean pushEnabled;
    private String deviceFingerIdDate;
    private boolean mvAutoSuspendBuffer;
    private int mvMinUnreadBuffer;
    private int mvMaxUnreadBuffer;
    /**
     * False on a new instance; setConfigured(true) is the only way to mark it as set.
     */
    private boolean configured;

    public void setMinPkgDownloadSpeed(int minPkgDownloadSpeed) {
        this.minPkgDownloadSpeed = minPkgDownloadSpeed;
    }

    public void setMinP2PSpeed(int minP2PSpeed) {
        this.minP2PSpeed = minP2PSpeed;
    }

    public void setMinDownloadSpeed(int minDownloadSpeed) {
        this.minDownloadSpeed = minDownloadSpeed;
    }

    public void setMinMVDownloadSpeed(int minMVDownloadSpeed) {
        this.minMVDownloadSpeed = minMVDownloadSpeed;
    }

    /**
     * Only some fields have getters: min MV speed, MV CDN acceleration, the four scales, extra
     * source, push speed, fake push hash and MV auto-suspend. The rest can be set but not read
     * back from this class.
     */
    public int getMinMVDownloadSpeed() {
        return minMVDownloadSpeed;
    }

    public void setPlayCDNAccelerate(int playCDNAccelerate) {
        this.playCDNAccelerate = playCDNAccelerate;
    }

    public void setPlayMVCDNAccelerate(int playMVCDNAccelerate) {
        this.playMVCDNAccelerate = playMVCDNAccelerate;
    }

    public int getPlayMVCDNAccelerate() {
        return playMVCDNAccelerate;
    }

    public void setPlayMVCDNHeadSeconds(int playMVCDNHeadSeconds) {
        this.playMVCDNHeadSeconds = playMVCDNHeadSeconds;
    }

    public void setPlayMVLowBufferSeconds(int playMVLowBufferSeconds) {
        this.playMVLowBufferSeconds = playMVLowBufferSeconds;
    }

    public void setP2PSeaFilePlayFirstTime(int p2pSeaFilePlayFirstTime) {
        this.p2pSeaFilePlayFirstTime = p2pSeaFilePlayFirstTime;
    }

    public void setP2PSeaFile(int p2pSeaFile) {
        this.p2pSeaFile = p2pSeaFile;
    }

    public void setPlaySongScale(int playSongScale) {
        this.playSongScale = playSongScale;
    }

    public int getPlaySongScale() {
        return playSongScale;
    }

    public void setDownSongScale(int downSongScale) {
        this.downSongScale = downSongScale;
    }

    public int getDownSongScale() {
        return downSongScale;
    }

    public void setPlayMVScale(int playMVScale) {
        this.playMVScale = playMVScale;
    }

    public int getPlayMVScale() {
        return playMVScale;
    }

    public void setDownMVScale(int downMVScale) {
        this.downMVScale = downMVScale;
    }

    public int getDownMVScale() {
        return downMVScale;
    }

    public void setMVLowSpeedSeconds(int mvLowSpeedSeconds) {
        this.mvLowSpeedSeconds = mvLowSpeedSeconds;
    }

    public void setMVLowSpeedScale(int mvLowSpeedScale) {
        this.mvLowSpeedScale = mvLowSpeedScale;
    }

    public void setTelPackageWithOldHeader(boolean telPackageWithOldHeader) {
        this.telPackageWithOldHeader = telPackageWithOldHeader;
    }

    public void setPaySongsAuthPolicy(int paySongsAuthPolicy) {
        this.paySongsAuthPolicy = paySongsAuthPolicy;
    }

    public void setP2PMaxChannel(int p2pMaxChannel) {
        this.p2pMaxChannel = p2pMaxChannel;
    }

    public void setUploadWaitRttScale(int uploadWaitRttScale) {
        this.uploadWaitRttScale = uploadWaitRttScale;
    }

    public void setUpChannelExtraSpeedPct(int upChannelExtraSpeedPct) {
        this.upChannelExtraSpeedPct = upChannelExtraSpeedPct;
    }

    public void setIpv6P2PSwitch(int ipv6P2PSwitch) {
        this.ipv6P2PSwitch = ipv6P2PSwitch;
    }

    public void setSongExtraSrc(int songExtraSrc) {
        this.songExtraSrc = songExtraSrc;
    }

    public int getSongExtraSrc() {
        return songExtraSrc;
    }

    public void setMaxPushSpeed(int maxPushSpeed) {
        this.maxPushSpeed = maxPushSpeed;
    }

    public int getMaxPushSpeed() {
        return maxPushSpeed;
    }

    public void setFakePushHash(boolean fakePushHash) {
        this.fakePushHash = fakePushHash;
    }

    public boolean getFakePushHash() {
        return fakePushHash;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public void setDeviceFingerIdDate(String deviceFingerIdDate) {
        this.deviceFingerIdDate = deviceFingerIdDate;
    }

    public void setMVAutoSuspendBuffer(boolean mvAutoSuspendBuffer) {
        this.mvAutoSuspendBuffer = mvAutoSuspendBuffer;
    }

    public boolean getMVAutoSuspendBuffer() {
        return mvAutoSuspendBuffer;
    }

    public void setMVMinUnreadBuffer(int mvMinUnreadBuffer) {
        this.mvMinUnreadBuffer = mvMinUnreadBuffer;
    }

    public void setMVMaxUnreadBuffer(int mvMaxUnreadBuffer) {
        this.mvMaxUnreadBuffer = mvMaxUnreadBuffer;
    }

    public void setConfigured(boolean configured) {
        this.configured = configured;
    }
}
