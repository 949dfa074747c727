/*
 * Chooses which push WebSocket address to connect to and decides how and when to reconnect after a
 * failure. The constructor and setTempAddresses build an ordered address list. getUrl turns the
 * entry at addressIndex into a full URL with a signed query and stores it in tag, which
 * onRequestFailed and onConnectEvent use to mark that host in ElrezoClient. onRequestFailed either
 * stops with a RetryConnectState or advances through the list, then schedules connect2 at least 10
 * seconds after the previous attempt. onConnectEvent resets the walk and backoff and hands the
 * connection to a PuluPushSocket. onRequestResult reports a RetryDecision, and
 * onNetworkStateChanged reconnects, waiting a growing delay while enabled is set.
 */
package net.melvirex;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import app.AppState;
import app.exception.ParseException;
import app.draravan.UserInfo2;
import app.res.ResIdsGroup4;
import app.util6.StringUtils2;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.player.kugouplayer.NativeParams;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.service.ipc.iservice.elrezo.ElrezoClient;

import config3.ConfigManager2;
import ed.ExceptionEntity;
import ed.NetErrorMapper;
import network.retry.RetryStateReporter;
import push.ConnectedCmdParams;
import push3.ErrorClassifier;
import push3.PushManager;
import user.EnvManager;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The url, tag, enabled, retryTimer, backupRetryTimer and connectionHandler members are inherited
 * through RetryModeBase.
 */
public class WebSocketRetryClient extends RetryModeBase {
    /**
     * Addresses passed to the constructor, kept so that restoreAddressList and setTempAddresses
     * can add them again after the list is replaced.
     */
    private List<String> configuredAddresses;
    /**
     * Ordered host:port candidates; getUrl connects to the entry at addressIndex, and reaching the
     * last index ends one pass.
     */
    private List<String> addressList;
    /**
     * Disaster addresses from the constructor, appended after the defaults; no later method adds
     * them back.
     */
    private List<String> disasterAddresses;
    /**
     * Set by setTempAddresses and set to null by restoreAddressList; the addresses themselves are
     * copied into addressList.
     */
    private List<String> tempAddresses;
    /**
     * True while addressList was built by setTempAddresses, so that onRequestResult knows to
     * restore the normal list.
     */
    private boolean usingTempAddresses;
    private int extraAddressCopies ;
    /**
     * Backoff step for computeRetryDelay; onConnectEvent resets it to 0.
     */
    private int retryCount;
    /**
     * Upper bound of computeRetryDelay: 30 minutes, or 1,800,000 ms.
     */
    private static long maxRetryDelay = 30 * 60 * 1000L;
    /**
     * Delay when retryCount is 0: 2 minutes, or 120,000 ms.
     */
    private static long baseRetryDelay = 2 * 60 * 1000L;
    /**
     * elapsedRealtime of the latest scheduled attempt; after a delayed connect it lies in the
     * future, which lengthens the 10 second gap in onRequestFailed.
     */
    private long lastConnectTime;
    /**
     * Connect timeout in ms, returned by getRetryCount.
     */
    private int retryIntervalMs;
    /**
     * True when the configured retry count is above 0; each address is then tried twice before the
     * walk moves on.
     */
    private boolean persistEnabled;
    /**
     * When true, the next failure retries the same address and clears this flag; when false, the
     * failure advances addressIndex and sets the flag again if persistEnabled.
     */
    private boolean persistToggle;
    private int addressIndex;

    /**
     * Builds the list in this order: configured addresses, the default host, the backup host if it
     * is new, then disaster addresses. Passing getDefaultHost() to super makes url the configured
     * WSS URL, or an empty string.
     */
    public WebSocketRetryClient(List<String> configuredAddresses, List<String> disasterAddresses, PushManager pushManager) {
        super(getDefaultHost(), pushManager);
        this.configuredAddresses = new ArrayList();
        this.addressList = new ArrayList();
        this.disasterAddresses = new ArrayList();
        this.tempAddresses = new ArrayList();
        this.usingTempAddresses = false;
        this.extraAddressCopies = 0;
        this.retryCount = 0;
        // The config value is in seconds, so the default of 30 gives 30000 ms.
        this.retryIntervalMs = ConfigManager2.getInstance().getInt(CommonConfigKeys.onlinePushConnectTimeout, 30) * 1000;
        this.persistEnabled = ConfigManager2.getInstance().getInt(CommonConfigKeys.onlinePushConnectRetryTimes, 0) > 0;
        this.persistToggle = this.persistEnabled;
        if (configuredAddresses != null && configuredAddresses.size() > 0) {
            this.configuredAddresses = configuredAddresses;
            this.addressList.addAll(configuredAddresses);
        }

        this.addDefaultAddresses();
        if (DebugLog.loggingActive) {
            DebugLog.logInfoToFile("puluPushTrack", "disaster addressSize : " + (disasterAddresses != null ? disasterAddresses.size() : 0));
        }

        if (disasterAddresses != null && disasterAddresses.size() > 0) {
            this.disasterAddresses = disasterAddresses;
            // Disaster addresses are appended without a duplicate check, so one equal to an
            // earlier entry is tried again.
            this.addressList.addAll(disasterAddresses);
            for(int i = 0; i < disasterAddresses.size(); ++i) {
                if (DebugLog.loggingActive) {
                    DebugLog.logInfoToFile("puluPushTrack", "disaster address : " + disasterAddresses.get(i));
                }
            }
        }
        this.addressIndex = 0;
    }

    /**
     * Returns to the normal list after temp addresses were used: configured addresses plus the
     * default host, starting at index 0. Unlike the constructor, it adds back neither the backup
     * host nor the disaster addresses.
     */
    private void restoreAddressList(){
        if (DebugLog.loggingActive) {
            DebugLog.logInfoToFile("puluPushTrack", "clear temmp address");
        }
        this.addressList.clear();
        this.tempAddresses = null;
        if (this.configuredAddresses != null && this.configuredAddresses.size() > 0) {
            this.addressList.addAll(this.configuredAddresses);
        }
        this.addressList.add(NetworkUtils.getHostAndPort(this.url));
        this.addressIndex = 0;
        this.usingTempAddresses = false;
    }

    /**
     * Appends the default host if missing and the backup host if it is non-empty and missing; the
     * copies loop runs only while the default host is the sole entry.
     */
    private void addDefaultAddresses() {
        String last = NetworkUtils.getHostAndPort(this.url);
        if (!this.addressList.contains(last)) {
            this.addressList.add(last);
        }
        if (this.addressList.size() == 1) {
            int i = 0;
            while(i < this.extraAddressCopies) {
                this.addressList.add(last);
                ++i;
            }
        }

        String host = NetworkUtils.getHostAndPort(ConfigManager2.getInstance().getString(CommonConfigKeys.onlineMobileBackupV2Url));
        if (!TextUtils.isEmpty(host) && !this.addressList.contains(host)) {
            this.addressList.add(host);
        }
    }

    /**
     * Static because its result is passed to the super(...) call; it returns an empty string when
     * the config key is unset.
     */
    private static String getDefaultHost() {
        String url = ConfigManager2.getInstance().getString(CommonConfigKeys.onlineMobileV2WssUrl);
        if (TextUtils.isEmpty(url)) {
            url = "";
        }

        return url;
    }

    /**
     * Returns the connect timeout in milliseconds computed in the constructor, 30000 with the
     * default config.
     */
    @Override
    public int getRetryCount() {
        return this.retryIntervalMs;
    }

    /**
     * Only a true state reconnects. While enabled is false it connects at once; otherwise it waits
     * computeRetryDelay, and lastConnectTime becomes that future start so the spacing in
     * onRequestFailed counts from it.
     */
    @Override
    public void onNetworkStateChanged(boolean state) {
        if (DebugLog.loggingActive) {
            DebugLog.logInfoToFile("puluPushTrack", "onWaitting connect=" + state + ", persist=" + this.enabled);
        }
        long delay;
        if (state) {
            if (!this.enabled) {
                connectionHandler.connect2(0);
                if(DebugLog.loggingActive) {
                    DebugLog.logInfoToFile("puluPushTrack", "connect 4 delay=" + 0);
                }
                this.lastConnectTime = SystemClock.elapsedRealtime();
            } else {
                delay = this.computeRetryDelay();
                connectionHandler.connect2(delay);
                if (DebugLog.loggingActive) {
                    DebugLog.logInfoToFile("puluPushTrack", "connect 4 delay=" + delay);
                }
                this.lastConnectTime = SystemClock.elapsedRealtime() + delay;
            }
        }
    }

    /**
     * If reading the device id or client time throws, the error is reported and both headers are
     * sent as empty strings.
     */
    @Override
    public Map<String, String> getHeaders() {
        String machineIdCode = "";
        String timeStamp = "";

        try {
            CommonSettingPrefs settingPrefs = CommonSettingPrefs.getInstance();
            machineIdCode = NativeParams.getMachineIdCode(settingPrefs);
            timeStamp = NativeParams.getTimeStamp(settingPrefs);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }

        return ParamGenerator.create().put("KG-DEVID", machineIdCode).put("KG-CLIENTTIMEMS", timeStamp).toMap();
    }

    /**
     * && binds before ||, so the list counts as exhausted when it is null, or when the index is on
     * the last entry and no same-address retry is pending. Example: 3 addresses, index 2 and
     * persistToggle false give true; with persistToggle true, one more attempt is allowed.
     */
    private boolean isAddressExhausted() {
        return addressList == null || addressIndex >= addressList.size() - 1 && !persistToggle;
    }

    /**
     * Acts only while the handler is in state 3 or 4. Token and parse errors stop with a
     * RetryConnectState that does not retry, 40002 stops with state 5 and retry, and all other
     * failures move through addressList.
     */
    @Override
    public void onRequestFailed(int code, final String error, boolean enableRetry, final Exception cause, final long heartbeatBrokenMillis) {
        final int connState = this.connectionHandler.getState();
        if (connState != 3 && connState != 4) {
            return;
        }

        // Another address does not help with a token or parse error, so no retry is requested.
        if (code == 40001 || cause instanceof ParseException || cause instanceof IllegalArgumentException && "token error".equals(cause.getMessage()) || "token error".equals(error)) {
            this.connectionHandler.setConnectState(new RetryConnectState(ErrorClassifier.classifyError(code, error, enableRetry, cause), false));
        } else if (code == 40002) {
            this.connectionHandler.setConnectState(new RetryConnectState(5, true));
        } else {
            // tag holds the URL last built by getUrl; its host is reported to both ElrezoClient
            // lists with false.
            if (!TextUtils.isEmpty(this.tag)) {
                boolean savaResult = ElrezoClient.setBlackListed(NetworkUtils.getHostAndPort(this.tag), false);
                if (DebugLog.loggingActive) {
                    DebugLog.logInfoToFile("puluPushTrack", "setWSAddressAvailable result=" + savaResult);
                }

                boolean saveResult2 = ElrezoClient.setWhiteListed(NetworkUtils.getHostAndPort(this.tag), false);
                if (DebugLog.loggingActive) {
                    DebugLog.logInfoToFile("puluPushTrack", "setWSAddressAvailable result=" + saveResult2);
                }
            }

            if (DebugLog.loggingActive) {
                DebugLog.logInfoToFile("puluPushTrack", "onPerClose : code=" + code + ", persist=" + this.enabled + ", index=" + this.addressIndex);
            }

            // enabled false is the ordinary walk through the addresses; the code below it handles
            // the enabled case, which also rewinds addressIndex to 0 once the list is exhausted.
            if (!this.enabled) {
                // After the last address the handler gets a retrying RetryConnectState 3 instead
                // of another connect.
                if (this.isAddressExhausted()) {
                    this.connectionHandler.setConnectState(new RetryConnectState(3, true));
                    return;
                }

                // With persist on, this toggling makes the addresses tried run 0, 0, 1, 1, 2, 2;
                // with persist off it is 0, 1, 2.
                if (this.persistToggle) {
                    this.persistToggle = !this.persistToggle;
                } else {
                    ++this.addressIndex;
                    if(DebugLog.loggingActive){
                        DebugLog.logDebugWithPrefix("puluPushTrack","onPerClose() !persistMode ++index ="+addressIndex);
                    }
                    if (this.persistEnabled) {
                        this.persistToggle = !persistToggle;
                    }
                }

                // keep at least 10 seconds between two connect attempts
                long currentTime = SystemClock.elapsedRealtime();
                // Example: a last attempt 4000 ms ago gives a delay of 6000 ms; a last attempt
                // scheduled 120000 ms in the future gives 130000 ms.
                long connectDelay = 0L;
                if (currentTime - this.lastConnectTime < 10000L) {
                    connectDelay = 10000L - (currentTime - this.lastConnectTime);
                }

                // Marks a retry as running; onConnectEvent and onRequestError check this flag.
                RetryStateReporter.startRetry();
                this.connectionHandler.connect2(connectDelay);
                if (DebugLog.loggingActive) {
                    DebugLog.logInfoToFile("puluPushTrack", "connect 1 delay=" + connectDelay);
                }
                // Records when the scheduled attempt will start, not when it was requested.
                long lastConnectTime = currentTime + connectDelay;

                this.lastConnectTime = lastConnectTime;
                return;
            }

            // Rewinds to the first address before handing over state 3, so the next cycle starts
            // from the top.
            if (this.isAddressExhausted()) {
                addressIndex = 0;
                if(DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix("puluPushTrack", "onPerClose() persistMode index = 0 "+addressIndex);
                }
                this.connectionHandler.setConnectState(new RetryConnectState(3, true));
                return;
            }

            if (this.persistToggle) {
                this.persistToggle = !this.persistToggle;
            } else {
                ++this.addressIndex;
                if(DebugLog.loggingActive){
                    DebugLog.logDebugWithPrefix("puluPushTrack","onPerClose() persistMode ++index ="+addressIndex);
                }
                if (this.persistEnabled) {
                    this.persistToggle = !persistToggle;
                }
            }

            // Same 10 second spacing as in the branch above.
            long currentTime2 = SystemClock.elapsedRealtime();
            long connectDelay2 = 0L;
            if (currentTime2 - this.lastConnectTime < 10000L) {
                connectDelay2 = 10000L - (currentTime2 - this.lastConnectTime);
            }

            RetryStateReporter.startRetry();
            this.connectionHandler.connect2(connectDelay2);
            if (DebugLog.loggingActive) {
                DebugLog.logInfoToFile("puluPushTrack", "connect persist retry loop : delay=" + connectDelay2);
            }
            long lastConnectTime2 = currentTime2 + connectDelay2;

            this.lastConnectTime = lastConnectTime2;
        }
    }

    /**
     * Reads the push host saved in the default shared preferences, returning null if it is missing
     * or if reading fails.
     */
    public String getPushHost(){
        try {
            return android.preference.PreferenceManager.getDefaultSharedPreferences(AppState.getContext()).getString("msgcenter_realtimepush_ip", null);
        } catch (final Throwable e) {
            if(DebugLog.loggingActive){
                DebugLog.logThrowable("torahlog",e);
            }
            return null;
        }
    }

    /**
     * Builds the URL for the next attempt and stores it in tag; a url that cannot be parsed
     * returns null and leaves tag unchanged.
     */
    @Override
    public String getUrl() {
        String path;
        try {
            path = new URI(this.url).getPath();
        } catch (final URISyntaxException e) {
            DebugLog.reportError(e);
            return null;
        }
        String realUrl = this.url;
        if(addressIndex <= addressList.size() - 1 && !TextUtils.isEmpty(addressList.get(addressIndex))) {
            String scheme = "";
            try {
                scheme = new URI(this.url).getScheme();
                scheme = scheme + "://";
            } catch (URISyntaxException e) {
                // the address is then used without a scheme
            }
            realUrl = scheme + addressList.get(addressIndex) + (TextUtils.isEmpty(path) ? "" : path);
        }
        // In switched-IP mode the address list is bypassed. The URL is the saved host with port
        // 1028 and path /v2/mobile, or a URL from resources when no host is saved, with any query
        // dropped.
        if (connectionHandler.isSwitchIp42()) {
            String host = getPushHost();
            String url = "";
            if(TextUtils.isEmpty(host)){
                url = AppState.getContext().getResources().getString(ResIdsGroup4.pushTestUrl);
            }else {
                url += host;
                url += ":1028/v2/mobile";
            }
            String replace = url;
            if (url.indexOf("?") != -1) {
                replace = url.substring(0, url.indexOf("?"));
            }
            realUrl = replace + "";
            if(DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("puluPushTrack","Websocket in Test url="+realUrl);
            }
        }
        // The signed query is appended in both cases, and the result becomes tag for the later
        // ElrezoClient updates.
        realUrl += this.buildRequestUrl();
        return this.tag = realUrl;
    }

    /**
     * Copies backupRetryTimer, with the current username as token, into retryTimer so that
     * onConnectEvent can tell whether the user changed after the URL was built. utype and token
     * are sent only for a non-zero uid with a non-empty token.
     */
    public String buildRequestUrl() {
        // Hashtable throws NullPointerException for null keys or values, so every value put here
        // must be non-null.
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("chl", SystemUtils.getChannelId(AppState.getContext()));
        params.put("machine", SystemUtils.getMachineName());
        final String token = EnvManager.getUsername();
        this.retryTimer = new UserInfo2(this.backupRetryTimer.uid, token, this.backupRetryTimer.userType);
        params.put("uid", this.retryTimer.uid);
        if (this.retryTimer.uid != 0L && !TextUtils.isEmpty(token)) {
            params.put("utype", this.retryTimer.userType);
            params.put("token", token);
            if (DebugLog.loggingActive) {
                DebugLog.logInfoToFile("puluPushTrack", "user token set");
            }
        }
        params.put("", CommonSettingPrefs.getInstance().getUuidForCurrentUser());
        params.put("", 1);
        final Context context = AppState.getContext();
        params.put("dfid", CommonSettingPrefs.getInstance().getDeviceFingerIdDate());
        params.put("appid", Long.toString(SystemUtils.getAppId()));
        params.put("mid", SystemUtils.getMid(context));
        params.put("uuid", CommonSettingPrefs.getInstance().getFormattedUuid(64));
        params.put("clientver", String.valueOf(StringUtils2.getVersionCode(context)));
        params.put("clienttime", String.valueOf(System.currentTimeMillis() / 1000L));
        final StringBuilder sb = new StringBuilder();
        // The signature covers every parameter put before it, so a new parameter must be added
        // above this step to be signed.
        sb.append(ParamGenerator.buildSignSource(params));
        params.put("signature", ParamGenerator.computeSignature(sb.toString()));
        return this.buildQuery(params);
    }

    @Override
    public void onScreenStateChanged(final boolean newState) {
    }

    /**
     * Returns 0 when not active; otherwise returns the delay and raises retryCount by one.
     * Successive delays are 2, 3, 6, 11, 18 and 27 minutes, then 30 minutes from then on.
     */
    public long computeRetryDelay() {
        if (this.isActive()) {
            // grows with the square of the retry count in minutes, capped at maxRetryDelay
            long delay = baseRetryDelay + (long)(Math.pow(retryCount, 2.0) * 60.0 * 1000.0);
            if (delay >= maxRetryDelay) {
                delay = maxRetryDelay;
            }

            ++retryCount;
            return delay;
        } else {
            return 0L;
        }
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * Handles a successful connect. It reports recovery if a retry was running, marks the tag host
     * true in both ElrezoClient lists and resets the index, enabled, the toggle and the backoff.
     * It then hands the connection to a PuluPushSocket and schedules pings at that socket's
     * heartbeat interval.
     */
    @Override
    public void onConnectEvent(final ConnectedCmdParams connectedCmdParams) {
        if (RetryStateReporter.isRetrying()) {
            RetryStateReporter.reportRetryRecovered();
        }

        boolean savaResult = ElrezoClient.setBlackListed(NetworkUtils.getHostAndPort(this.tag), true);
        if (DebugLog.loggingActive) {
            DebugLog.logInfoToFile("puluPushTrack", "onConnected setWSAddressAvailable result=" + savaResult);
        }
        boolean saveResult2 = ElrezoClient.setWhiteListed(NetworkUtils.getHostAndPort(this.tag), true);

        if (DebugLog.loggingActive) {
            DebugLog.logInfoToFile("puluPushTrack", "setWSAddressAvailable result=" + saveResult2);
        }
        this.addressIndex = 0;
        this.enabled = false;
        this.persistToggle = this.persistEnabled;
        this.retryCount = 0;
        final PuluPushSocket impl = new PuluPushSocket(this.tag, connectedCmdParams, connectionHandler);
        this.connectionHandler.setRetryMode(impl);
        this.connectionHandler.schedulePing(impl.getHeartbeat().getIntervalMillis());
        // If the user changed after buildRequestUrl took its copy, the current user is sent over
        // the new connection.
        if (!this.backupRetryTimer.equals(this.retryTimer)) {
            this.connectionHandler.sendUserState(this.backupRetryTimer);
        }
    }

    /**
     * Resets the address walk, then reports a RetryDecision. When status is true, enabled is set
     * so later reconnects use the backoff, and the close state is 1 for result 5 and 0 otherwise.
     */
    @Override
    public void onRequestResult(final int requestResult, final boolean status) {
        this.addressIndex = 0;
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("puluPushTrack","onFailed() index = "+addressIndex+ " code = "+requestResult+" enableRetry = "+status);
        }
        this.persistToggle = this.persistEnabled;
        if (status) {
            this.enabled = true;
            // A retrying result drops the temporary addresses so the next pass uses the normal
            // list.
            if (this.usingTempAddresses) {
                this.restoreAddressList();
            }
            if(requestResult == 5) {
                this.connectionHandler.setConnectState(new RetryDecision(1, true));
            } else {
                this.connectionHandler.setConnectState(new RetryDecision(0, true));
            }
        } else {
            // Maps result 1 to 1, 2 to 2, 4 to 3 and any other value to 1, without retry.
            int state2 = 1;
            switch(requestResult) {
                case 1:
                    state2 = 1;
                    break;
                case 2:
                    state2 = 2;
                    break;
                case 4:
                    state2 = 3;
                    break;
                default:
                    state2 = 1;
            }


            this.connectionHandler.setConnectState(new RetryDecision(state2, false));
        }
    }


    @Override
    public void onRequestDone(final int totalCount, final String message, final boolean success) {
    }

    /**
     * Only stores the new user; it reaches the server through buildRequestUrl, or through
     * sendUserState after the next connect.
     */
    @Override
    public void onUserChanged(final UserInfo2 userInfo2) {
        if (DebugLog.loggingActive) {
            DebugLog.logInfoToFile("puluPushTrack", "userid=" + userInfo2.uid);
        }
        this.backupRetryTimer = userInfo2;
    }

    /**
     * Reports errors only, in state 3 or 4, and changes no retry state. Codes 1000, 1005, 40001
     * and 40003 without an exception, and parse errors, are only logged.
     */
    @Override
    public void onRequestError(final int nCode, final String exception, final Exception errMsg, final long heartBeatTime) {
        int state = this.connectionHandler.getState();
        if (state != 3 && state != 4) {
            return;
        }

        if(errMsg==null && (nCode == 1000 || nCode == 1005 || nCode == 40001 || nCode == 40003) || errMsg instanceof ParseException) {
            DebugLog.logNetworkException("websocket_kugou" + " : retry=" + this.getType() + ", code=" + nCode, errMsg);
            if (DebugLog.loggingActive) {
                DebugLog.logInfoToFile("websocket_kugou", "retry=" + this.getType() + ", code=" + nCode + ", error=" + (errMsg != null ? errMsg.getMessage() : errMsg));
            }
        } else if (this.addressIndex < addressList.size()) {
            DebugLog.logErrorWithTag("SwitchServerRetryMode", "SwitchServerRetryMode::handleException() called with: code = [" + nCode + "], reason = [" + exception + "" + errMsg + "], heartbeatBrokenMillis = [" + heartBeatTime + "]");
            // A retry error is reported only when a retry is running and no address is left, so
            // one failing address among several is not reported.
            if (RetryStateReporter.isRetrying() && this.isAddressExhausted()) {
                RetryStateReporter.reportRetryError(errMsg, nCode, exception);
            }

            // status and url are set to the close code and to the URL that was last built.
            ExceptionEntity exceptionEntity = NetErrorMapper.buildExceptionEntity(nCode, exception, errMsg, false);
            exceptionEntity.status = nCode;
            exceptionEntity.url = this.tag;
            if (DebugLog.loggingActive) {
                DebugLog.logInfoToFile("puluPushTrack", "Stat Exception : " + exceptionEntity);
            }

            DebugLog.logNetworkException("websocket_kugou" + " : retry=" + this.getType() + ", detail=" + exceptionEntity, errMsg);
            this.addressList.size();
        }
    }

    /**
     * Puts the given addresses first, then configured ones not yet present, then the default and
     * backup hosts, and restarts at index 0. tempAddresses must be non-null, since addAll throws
     * on null. restoreAddressList reverses this after a retrying onRequestResult.
     */
    public void setTempAddresses(List<String> tempAddresses) {
        this.addressList.clear();
        this.tempAddresses = tempAddresses;
        this.addressList.addAll(tempAddresses);
        int setDefaultAddIndex;
        if (this.configuredAddresses != null) {
            for(setDefaultAddIndex = 0; setDefaultAddIndex < this.configuredAddresses.size(); ++setDefaultAddIndex) {
                // Empty and duplicate configured entries are skipped.
                if (!TextUtils.isEmpty(this.configuredAddresses.get(setDefaultAddIndex)) && !this.addressList.contains(this.configuredAddresses.get(setDefaultAddIndex))) {
                    this.addressList.add(this.configuredAddresses.get(setDefaultAddIndex));
                }
            }
        }

        this.addDefaultAddresses();
        this.addressIndex = 0;
        this.usingTempAddresses = true;
        if (DebugLog.loggingActive) {
            DebugLog.logInfoToFile("puluPushTrack", "preRetryTempAddress : address=" + this.addressList);
        }

    }
}
