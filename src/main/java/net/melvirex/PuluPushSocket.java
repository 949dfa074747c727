/*
 * Drives reconnection and heartbeat for a push websocket by answering callbacks from the
 * connection handler it inherits from RetryModeBase. Failures are sorted by the handler's current
 * state and the error kind into a new connect state or a delayed reconnect, under a 40-second
 * quick-retry window and a cap of maxRetryCount attempts kept in failCount, firstRetryTime and
 * lastRetryTime. A successful connect resets those counters, applies the server's ping limits to
 * the PingPongPolicy and schedules the next ping. getUrl rebuilds a signed connection URL on every
 * call and caches it in tag, which the address-listing step later reads.
 */
package net.melvirex;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import app.AppState;
import app.exception.AuthException;
import app.exception.CodedException;
import app.exception.DecodeException;
import app.exception.DetailedException;
import app.exception.InvalidTokenException;
import app.exception.NetworkException;
import app.draravan.UserInfo2;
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
import push.ConnectedCmdParams;
import push.PingPongPolicy;
import push3.ErrorClassifier;
import push3.PushManager;
import user.EnvManager;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class PuluPushSocket extends RetryModeBase
{
  /**
   * Built from the connect params and the url's host and port, then reconfigured on every connect
   * event.
   */
  private PingPongPolicy heartbeat;
  /**
   * With the config value at 0 this is 1, so once the first reconnect from onNetworkStateChanged
   * raises failCount to 1, onRequestFailed stops retrying.
   */
  private int maxRetryCount;
  /**
   * elapsedRealtime timestamps; both are 0 after a connect until a retry sets them.
   */
  private long firstRetryTime;
  private long lastRetryTime;
  /**
   * Reconnect attempts since the last connect or reset; it also scales the backoff delay.
   */
  private int failCount = 0;
  /**
   * True while the 40-second window applies; cleared by onQuickRetryFailed and restored on
   * connect. It picks tagged state 1 over 2 when retries run out.
   */
  private boolean is40Valid;
  /**
   * -1 means no page, and then the URL carries no page parameter.
   */
  private int page = -1;

  public PuluPushSocket(String paramString, ConnectedCmdParams paramConnectedCmdParams, PushManager paramPushManager)
  {
    super(paramString, paramPushManager);
    this.maxRetryCount = (1 + ConfigManager2.getInstance().getInt(CommonConfigKeys.onlinePushConnectRetryTimes, 0));
    this.is40Valid = true;
    // Holds the base url until getUrl replaces it with the full URL.
    this.tag = paramString;
    this.page = paramConnectedCmdParams.page;
    this.heartbeat = new PingPongPolicy(paramConnectedCmdParams, NetworkUtils.getHostAndPort(this.url));
  }

  @Override
  public void onRequestResult(int reason, boolean enableRetry)
  {
    if (DebugLog.loggingActive) {
      DebugLog.logInfoToFile("puluPushTrack", "onFailed : enableRetry=" + enableRetry);
    }
    // Clearing page and failCount makes the next attempt start from scratch.
    this.page = -1;
    this.failCount = 0;
    int state = 1;
    if (enableRetry) {
      connectionHandler.setConnectState(new RetryDecision(0, true));
    } else {
      // Maps reason 2 to state 2 and reason 4 to state 3; any other reason, 1 included, keeps
      // state 1.
      if (reason != 1) {
        if (reason != 2) {
          if (reason == 4) {
            state = 3;
          }
        } else {
          state = 2;
        }
      }
      connectionHandler.setConnectState(new RetryDecision(state, false));
    }
  }

  @Override
  public void onRequestDone(int retCode, String paramString, boolean paramBoolean)
  {
    this.page = -1;
  }

  @Override
  public void onRequestError(int retCode, String paramString, Exception e, long time)
  {
    // Nothing to do for this socket.
  }

  @Override
  public void onRequestFailed(int retCode, String paramString, boolean paramBoolean, Exception e, long time)
  {
    // Only handler states 3 and 4 are handled; failures in any other state are ignored.
    int state = connectionHandler.getState();
    if ((state != 3) && (state != 4)) {
      return;
    }

    // Token problems are not retried here, they go to the error state.
    if ((retCode == 40001) || (e instanceof InvalidTokenException)
        || ((e instanceof IllegalArgumentException) && "token error".equals(e.getMessage()))
        || "token error".equals(paramString))
    {
      // The classified error picks the new state, and the false flag disables retrying.
      connectionHandler.setConnectState(new RetryConnectState(ErrorClassifier.classifyError(retCode, paramString, paramBoolean, e), false));
      return;
    }

    // Code 1000 with message "502" goes straight to tagged state 1 without counting a retry.
    if ((retCode == 1000) && "502".equals(paramString))
    {
      connectionHandler.setConnectState(new TaggedConnectState(1));
      return;
    }
    // Branch for state 4; every path through it returns before the retry logic below.
    if (4 == connectionHandler.getState()) {
      boolean detailed = e instanceof DetailedException;
      if (detailed) {
        List<String> list = ((DetailedException)e).getDetails();
        // Non-empty details are handed to the new state; an empty list falls through to the checks
        // below.
        if ((list != null) && (list.size() > 0)) {
          connectionHandler.setConnectState(new TaggedConnectState(1, list));
          return;
        }
      }
      if ((e instanceof CodedException)) {
        // Only code 0 sets a state here; other codes leave the state unchanged.
        if (((CodedException)e).getCode() == 0) {
          connectionHandler.setConnectState(new TaggedConnectState(0));
        }
      }
      else
      {
        // Retries when a page is known and the failure came within the maximum ping interval plus
        // 10 s, e.g. a 60000 ms maximum accepts times up to 70000.
        if ((this.page != -1) && (time <= getHeartbeat().getMaxIntervalMillis() + 10000L))
        {
          connectionHandler.setConnectState(new RetryDecision(0, true));
        } else {
          connectionHandler.setConnectState(new TaggedConnectState(0));
        }
        // Only errors outside these kinds, and not detailed ones, count as a heartbeat timeout.
        if (!(e instanceof DecodeException) && !(e instanceof AuthException) && !(e instanceof NetworkException) && !detailed) {
          getHeartbeat().onTimeout();
        }
      }
      return;
    }

    // Unlike 40002 there is no return, so after the report the quick-retry logic below still runs.
    if (retCode == 40003)
    {
      connectionHandler.setConnectState(new TaggedConnectState(1));
      ExceptionEntity entity = NetErrorMapper.buildExceptionEntity(retCode, paramString, e, true);
      entity.status = retCode;
      entity.url = this.tag;
      DebugLog.reportErrorMessage("websocket_kugou : retry=" + getType() + ", detail=" + entity, e);
    }
    if (retCode == 40002)
    {
      connectionHandler.setConnectState(new TaggedConnectState(1));
      return;
    }

    if (DebugLog.loggingActive) {
      DebugLog.logInfoToFile("puluPushTrack",
          "onPerClose : code=" + retCode + ", persist=" + this.enabled + ", is40Valid=" + this.is40Valid + ", faildCount=" + this.failCount
          + ", lastConnectTime=" + this.lastRetryTime);
    }
    // Quick retries are limited to 40s after the first one while is40Valid holds, and to maxRetryCount in any case.
    if ((this.is40Valid && SystemClock.elapsedRealtime() - this.firstRetryTime > 40000L) || this.failCount >= this.maxRetryCount)
    {
      // State 1 while the quick window is still in force, state 2 once a quick retry has already
      // failed.
      if (this.is40Valid) {
        connectionHandler.setConnectState(new TaggedConnectState(1));
      } else {
        connectionHandler.setConnectState(new TaggedConnectState(2));
      }
      return;
    }
    if (DebugLog.loggingActive) {
      DebugLog.logInfoToFile("puluPushTrack", "connect 1");
    }
    // Linear backoff of 10 s per past attempt. Example: failCount 2 and the last retry 5 s ago
    // give 20000 >= 5000, so the reconnect runs in 15000 ms.
    long delay = this.failCount * 10000;
    long elapsed = SystemClock.elapsedRealtime() - this.lastRetryTime;
    if (delay >= elapsed)
    {
      // lastRetryTime stores the planned retry time, not the current time.
      long nextRetryTime = this.lastRetryTime = SystemClock.elapsedRealtime() + delay - elapsed;
      boolean valid = this.is40Valid;
      // Checks the window again against the planned time, so a delayed retry that would land past
      // 40 s is not scheduled.
      if ((valid && nextRetryTime - this.firstRetryTime > 40000L) || this.failCount >= this.maxRetryCount)
      {
        if (valid) {
          connectionHandler.setConnectState(new TaggedConnectState(1));
        } else {
          connectionHandler.setConnectState(new TaggedConnectState(2));
        }
        return;
      }
      connectionHandler.connect2(delay - elapsed);
      this.failCount++;
    }
    else
    {
      // The backoff has already passed, so the reconnect runs at once if the count still allows
      // it.
      if (this.failCount >= this.maxRetryCount)
      {
        if (this.is40Valid) {
          connectionHandler.setConnectState(new TaggedConnectState(1));
        } else {
          connectionHandler.setConnectState(new TaggedConnectState(2));
        }
        return;
      }
      connectionHandler.connect2(0L);
      this.failCount++;
      // Stamped after the reconnect so the next backoff is measured from it.
      this.lastRetryTime = SystemClock.elapsedRealtime();
    }
  }

  @Override
  public void onNetworkStateChanged(boolean connect)
  {
    DebugLog.logEvent("puluPushTrack", "onWaitting connect=" + connect + ", persist=" + this.enabled);
    if (DebugLog.loggingActive) {
      DebugLog.logInfoToFile("puluPushTrack", "onWaitting connect=" + connect + ", persist=" + this.enabled);
    }
    // Acts only when the network is back and enabled is false.
    if (connect && !this.enabled)
    {
      if (DebugLog.loggingActive) {
        DebugLog.logInfoToFile("puluPushTrack", "connect 3");
      }
      // failCount 0 marks the first retry, which opens the 40-second window by stamping both
      // times.
      if (this.failCount == 0)
      {
        if (DebugLog.loggingActive) {
          DebugLog.logInfoToFile("puluPushTrack",
              "PING \u8d85\u65f6  \u6216\u8005  40s\u5feb\u901f\u91cd\u8bd5\u7b2c\u4e00\u6b21\u91cd\u8fde  \u6216\u8005 PAGE\u65e0\u6548");
        }
        this.firstRetryTime = this.lastRetryTime = SystemClock.elapsedRealtime();
        this.connectionHandler.connect2(0L);
        this.failCount++;
        if (DebugLog.loggingActive) {
          DebugLog.logInfoToFile("puluPushTrack", "firstRetryTime=" + this.firstRetryTime);
        }
      }
      else
      {
        if (DebugLog.loggingActive) {
          DebugLog.logInfoToFile("puluPushTrack", "CONNECT \u8d85\u65f6 \u6216\u8005 PAGE\u65e0\u6548");
        }
        // Later retries reconnect without counting the attempt or moving the timestamps.
        this.connectionHandler.connect2(0L);
        if (DebugLog.loggingActive) {
          DebugLog.logInfoToFile("puluPushTrack", "lastRetryTime=" + this.lastRetryTime);
        }
      }
    }
  }

  @Override
  public void onUserChanged(UserInfo2 UserInfo2)
  {
    if (DebugLog.loggingActive) {
      DebugLog.logInfoToFile("puluPushTrack", "userid=" + UserInfo2.uid);
    }
    // The new user waits in backupRetryTimer; onConnectEvent compares it with retryTimer, the user
    // in the last built URL, and sends the user state when they differ.
    this.backupRetryTimer = UserInfo2;
  }

  public void onQuickRetryFailed(int paramInt, List<String> paramList)
  {
    if (DebugLog.loggingActive) {
      DebugLog.logInfoToFile("puluPushTrack", "onQuicklyRetryFailed : code=" + paramInt + ", faildCount=" + this.failCount + ", is40Valid=" + this.is40Valid);
    }
    // Any call here ends the quick window, so later exhausted retries yield state 2.
    this.is40Valid = false;
    // Code 0 drops the page and asks for a plain retry.
    if (paramInt == 0)
    {
      this.page = -1;
      this.connectionHandler.setConnectState(new RetryDecision(0, true));
      return;
    }

    if ((paramInt == 1) || (paramInt == 2))
    {
      // A non-empty list means the server gave temporary addresses.
      boolean temporaryAddress = (paramList != null) && (paramList.size() > 0);
      // Without temporary addresses, the current host from tag is set to false in both address
      // lists.
      if ((!temporaryAddress) && (!TextUtils.isEmpty(this.tag)))
      {
        boolean blackListed = ElrezoClient.setBlackListed(NetworkUtils.getHostAndPort(this.tag), false);
        if (DebugLog.loggingActive) {
          DebugLog.logInfoToFile("puluPushTrack", "setWSAddressAvailable result=" + blackListed);
        }
        boolean whiteListed = ElrezoClient.setWhiteListed(NetworkUtils.getHostAndPort(this.tag), false);
        if (DebugLog.loggingActive) {
          DebugLog.logInfoToFile("puluPushTrack", "setWSAddressAvailable result=" + whiteListed);
        }
      }
      // Installs a new retry mode built from the current lists, then requests a retry through it.
      WebSocketRetryClient wbSocketRtryClient = new WebSocketRetryClient(ElrezoClient.getBlackList(), ElrezoClient.getWhiteList(), connectionHandler);
      if (temporaryAddress) {
        wbSocketRtryClient.setTempAddresses(paramList);
      }
      this.connectionHandler.setRetryMode(wbSocketRtryClient);
      connectionHandler.setConnectState(new RetryDecision(0, true));
      return;
    }
  }

  @Override
  public void onConnectEvent(ConnectedCmdParams params)
  {
    // A live connection clears all retry bookkeeping and restores the quick window.
    this.failCount = 0;
    this.is40Valid = true;
    this.lastRetryTime = 0L;
    this.firstRetryTime = 0L;
    this.page = params.page;
    // The policy takes the server's min, max, suggested and reset values; the first ping is then
    // scheduled at the resulting interval.
    this.heartbeat.onConnected(params.min, params.max, params.suggest, params.reset);
    this.connectionHandler.schedulePing(this.heartbeat.getIntervalMillis());
    if (!this.backupRetryTimer.equals(retryTimer)) {
      this.connectionHandler.sendUserState(this.backupRetryTimer);
    }
  }

  @Override
  public void onScreenStateChanged(boolean screenOn)
  {
    this.heartbeat.onScreenChanged(screenOn);
  }

  @Override
  public int getType()
  {
    return 2;
  }

  @Override
  public String getUrl()
  {
    // Rebuilt on every call, so the token, time and signature are fresh; tag keeps the last full
    // URL.
    this.tag = (this.url + buildUrl());
    return this.tag;
  }

  @Override
  public Map<String, String> getHeaders()
  {
    // If reading prefs throws, the error is reported and the headers still go out with empty
    // values.
    String deviceId = "";
    String ts = "";
    try
    {
      CommonSettingPrefs preferences = CommonSettingPrefs.getInstance();
      deviceId = NativeParams.getMachineIdCode(preferences);
      ts = NativeParams.getTimeStamp(preferences);
    }
    catch (Exception e)
    {
      DebugLog.reportError(e);
    }

    return ParamGenerator.newBuilder().put("KG-DEVID", deviceId).put("KG-CLIENTTIMEMS", ts).build();
  }

  @Override
  public int getRetryCount()
  {
    return 10000;
  }

  public PingPongPolicy getHeartbeat()
  {
    return this.heartbeat;
  }

  public int getPage()
  {
    return this.page;
  }

  public void setPage(int page)
  {
    this.page = page;
  }

  public void stopHeartbeat()
  {
    this.heartbeat.onPong();
  }

  /**
   * Also sets retryTimer to the stored user with the current token, which onConnectEvent compares
   * against.
   */
  public String buildUrl() {
        Context context = AppState.getContext();
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("chl", SystemUtils.getChannelId(context));
        params.put("machine", SystemUtils.getMachineName());
        String token = EnvManager.getUsername();
        this.retryTimer = new UserInfo2(this.backupRetryTimer.uid, token, this.backupRetryTimer.userType);
        params.put("uid", Long.valueOf(this.retryTimer.uid));
        // The user type and token are sent only with a non-zero uid and a non-empty token;
        // otherwise only the uid goes out.
        if((this.retryTimer.uid != 0L) && (!TextUtils.isEmpty(token))) {
            params.put("utype", this.retryTimer.userType);
            params.put("token", token);
            if(DebugLog.loggingActive) {
                DebugLog.logInfoToFile("puluPushTrack", "user token = ***");
            }
        }

        if(this.page != -1) {
            params.put("page", Integer.valueOf(this.page));
        }

        params.put("syt", CommonSettingPrefs.getInstance().getUuidForCurrentUser());
        params.put("sv", Integer.valueOf(1));
        String dfid = CommonSettingPrefs.getInstance().getDeviceFingerIdDate();
        long appid = SystemUtils.getAppId();
        String mid = SystemUtils.getMid(context);
        String uuid = CommonSettingPrefs.getInstance().getFormattedUuid(63);
        int versionCode = StringUtils2.getVersionCode(context);
        long currenttime = System.currentTimeMillis() / 1000L;
        params.put("dfid", dfid);
        params.put("appid", Long.toString(appid));
        params.put("mid", mid);
        params.put("uuid", uuid);
        params.put("clientver", String.valueOf(versionCode));
        params.put("clienttime", String.valueOf(currenttime));
        // The signature covers every parameter put so far, so it must be computed after all others
        // and added last.
        String queryToSign = "" + ParamGenerator.joinParams(params);
        String signature = ParamGenerator.sign(queryToSign);
        params.put("signature", signature);
        return buildQuery(params);
    }
}
