package com.zaltatro.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.zaltatro.common.network.elrezo.AckHostConfigEntity;
import com.zaltatro.common.network.elrezo.HostKeyProtocolEntity;
import com.zaltatro.common.network.protocol.RequestPackage;
import com.zaltatro.common.network.retrystatics.RetryStatics;
import com.zaltatro.svapm.core.ack.entity.ElrezoEntity;
import com.zaltatro.svapm.core.ack.entity.RetryConfigInfo;

import java.util.Hashtable;
import java.util.List;

import app.network.retry.RetryExtraParam;

/**
 * What the ACK layer asks of the app: hosts and protocols, config values and reporting hooks.
 * KGACKVariables answers it; AckManager hands the registered one on.
 */
public abstract class AckConfigProvider {
    /**
     * Every method is abstract with no default, so a method added here must be answered by each
     * subclass before it compiles.
     */
    public abstract HostKeyProtocolEntity getAckProtocolEntity(String host);
    public abstract boolean setAckDnsAddressAvailable(String host, String address, boolean available);
    public abstract boolean setElrezoAvailable(String host, boolean available);
    public abstract HostKeyProtocolEntity getExtraAckProtocolEntity(String host);
    public abstract void setLocalServers(String servers);
    public abstract void setLastNetworkActiveMillies(long millis);
    public abstract List<String> getAckDnsAddress(String host);
    public abstract List<AckHostConfigEntity.UrlHostEntity> getAckHostList(String host);
    public abstract List<ElrezoEntity> getElrezo(String host);
    public abstract Hashtable<String, String> getAckRequestParams();
    /**
     * When the ACK layer sends through request or execute, this client's enabled, network and
     * offline checks apply to those requests as well.
     */
    public abstract AbsHttpClient getHttpClient();
    public abstract String getBgServiceConnectAction();
    public abstract String getAckUrl();
    public abstract String getRetryTime();
    public abstract Context getContext();
    public abstract long getStartTime();
    public abstract boolean isBgProcess();
    public abstract int getDefalutRawResource();
    public abstract String getBackupAddress();
    public abstract boolean canDNSIP(String host);
    public abstract boolean canUseUnicomProxy();
    public abstract boolean canLoadLocalAck();
    public abstract boolean isProbePickUp();
    public abstract boolean isEnableProtocolRetry();
    public abstract boolean checkOnline(String host);
    public abstract String getReportFo(String host);
    public abstract void networkHasReady();
    public abstract void onMultiNetworkCardSwitchToSuccess(String message);
    public abstract boolean isInternalTestingUser();
    public abstract boolean isConfigEnableMultiNetworkCard();
    public abstract String onReportTraffic(String tag, long sentBytes, long receivedBytes, String extra);
    public abstract void markRequest(String host, String path, int type, int result);
    public abstract RetryStatics getRetryStaticsLOG();
    public abstract void sendException(boolean isFailure, boolean isSecondary, String message);
    public abstract boolean isAvalidNetSetting(Context context);
    public abstract void setServerTime(long serverTime);
    public abstract void execute(Runnable runnable);
    public abstract void registerSysReceiver(BroadcastReceiver receiver, IntentFilter filter);
    public abstract void registerReceiver(BroadcastReceiver receiver, IntentFilter filter);
    public abstract List<String> getRequestRetryUrls(RequestPackage requestPackage);
    public abstract void handleNetQuality(RetryExtraParam retryExtraParam, Exception exc);
    public abstract RetryConfigInfo getRetryConfigInfo(@NonNull String hostname);
    public abstract void reportKingProxyError(int httpCode, String isSuccess, Exception exception, long httpProxy);
    public abstract String getKingProxyCheckUrl(String host);
}
