/*
 * Asks the account-status service about a set of user ids, drops local logins reported with status
 * 127, and returns the other users as SectionItems in a SectionInfo. requestUserStatus builds a
 * UserStatusRequest, whose constructor encrypts the token and id list into a JSON body. It sends
 * that request through HttpClientFactory, then calls UserStatusResponse.setResult to parse the
 * reply. The parser writes its output into the outer result field, which requestUserStatus
 * returns, and looks up names to remove in the accountTokens map given to the constructor.
 * Requests, parsed lists and status or parse errors are reported as trace events.
 */
package com.zaltatro.common.useraccount.protocol;

import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.NetResult;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.userinfo.helper.LoginHelper;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileNameSanitizer;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import account.SectionInfo;
import account.SectionItem;
import config3.ConfigManager2;
import app.net.response.JsonResponseHandler;
import model.Info2;
import net.BaseRequestPackage;
import statistics.EasyTraceReporter;
import user.EnvManager;
import app.util6.CryptoHelper;
import app.util6.ParamCrypto;
import app.util6.StringUtils2;

import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserStatusProtocol {

  /**
   * Static, so it reads no protocol state. The body and parameters are built once in the
   * constructor, and getEntity only wraps the stored body.
   */
  private static class UserStatusRequest extends BaseRequestPackage {

    private final String requestBody;

    public UserStatusRequest(String userids) {
      Info2 userInfo = EnvManager.getUserInfo();
      long currentTimeMillis = System.currentTimeMillis();
      // The body holds plat, the user id taken from Info2.size, and clienttime_ms. pk holds that
      // time and a key from generateAesKey, encrypted by ParamCrypto with the puluAppRsa config
      // value. params holds the token from Info2.name and the id list, encrypted with that same
      // key.
      HashMap hashMap = new HashMap();
      hashMap.put("plat", "1");
      hashMap.put("userid", userInfo.size + "");
      hashMap.put("clienttime_ms", currentTimeMillis + "");
      String key = CryptoHelper.generateAesKey();
      try {
        JSONObject pkJson = new JSONObject();
        pkJson.put("clienttime_ms", currentTimeMillis);
        pkJson.put("key", key);
        hashMap.put("pk", ParamCrypto.encrypt(pkJson.toString(),
            ConfigManager2.getInstance()
                .getString(CommonConfigKeys.puluAppRsa)));
        JSONObject paramJson = new JSONObject();
        paramJson.put("token", userInfo.name);
        paramJson.put("useridlist", userids);
        hashMap.put("params", CryptoHelper.encryptAes(paramJson.toString(), key));
      } catch (Exception e) {
        // If an encryption step throws, the body is still built from the entries added so far,
        // possibly without pk or params.
        e.printStackTrace();
      }
      requestBody = StringUtils2.toJson2(hashMap);
      Hashtable params = new Hashtable();
      // The same millisecond value feeds clienttime_ms and, divided by 1000, this clienttime, so
      // both times agree.
      params.putAll(ParamGenerator.getInstance().newBuilder().put("clienttime", currentTimeMillis / 1000)
          .build(requestBody));

      this.params = params;
    }

    @Override
    public String getRequestMethod() {
      if (SwordSwitches.switches1 != null) {
        SwordProxyResult sr = SwordProxy.proxy0Arg(this, 92990338311178l);
        if (sr.isSupported) return (String) sr.result;
      }
      return "POST";
    }

    @Override
    public String getRequestModuleName() {
      if (SwordSwitches.switches1 != null) {
        SwordProxyResult sr = SwordProxy.proxy0Arg(this, 92994633278475l);
        if (sr.isSupported) return (String) sr.result;
      }
      return "ACCOUNT_STATUS";
    }

    @Override
    public HttpEntity getEntity() {
      if (SwordSwitches.switches1 != null) {
        SwordProxyResult sr = SwordProxy.proxy0Arg(this, 92986043343881l);
        if (sr.isSupported) return (HttpEntity) sr.result;
      }
      try {
        String str = this.requestBody;
        if (DebugLog.loggingActive) {
          DebugLog.logInfoWithTag("dev-log", "请求内容:" + str);
        }
        StringEntity se = new StringEntity(str, "UTF-8");
        se.setContentType("application/json; charset=utf-8");
        return se;
      } catch (UnsupportedCharsetException e) {
        DebugLog.reportError(e);
        return null;
      }
    }

    @Override
    public String getUrl() {
      if (SwordSwitches.switches1 != null) {
        SwordProxyResult sr = SwordProxy.proxy0Arg(this, 92977453408783l);
        if (sr.isSupported) return (String) sr.result;
      }
      // The fixed fallback is used only when the configured URL is empty or null.
      String url = ConfigManager2.getInstance()
          .getString(CommonConfigKeys.getAccountStatusV2Url);
      if (TextUtils.isEmpty(url)) {
        url = "https://userinfoservice.example/v2/get_user_status";
      }
      return url;
    }

    @Override
    public Header[] getHeaders() {
      if (SwordSwitches.switches1 != null) {
        SwordProxyResult sr = SwordProxy.proxy0Arg(this, 92981748376584l);
        if (sr.isSupported) return (Header[]) sr.result;
      }
      return new Header[0];
    }
  }

  /**
   * Inner class because setResult writes UserStatusProtocol.this.result and reads accountTokens.
   */
  class UserStatusResponse extends JsonResponseHandler<SectionInfo> {

    @Override
    public void setResult(SectionInfo sectionInfo) {
      if (SwordSwitches.switches1 != null) {
        SwordProxyResult sr = SwordProxy.proxy1Arg(sectionInfo, this, 91908006536206l);
        if (sr.isSupported) {
          return;
        }
      }
      // A new SectionInfo is built on each call. With empty or null text, it is stored with
      // default id and no items.
      SectionInfo sectionInfo2 = new SectionInfo();
      if (DebugLog.loggingActive) {
        DebugLog.logInfoWithTag("dev-log", "接收到结果:" + this.text);
      }
      String str = this.text;
      if (!TextUtils.isEmpty(str)) {
        try {
          JSONObject json = new JSONObject(str);
          // getInt throws JSONException when status is missing, which lands in the catch below.
          sectionInfo2.id = json.getInt("status");
          if (sectionInfo2.id == 1) {
            String merge_data = "";
            JSONArray jSONArray = json.getJSONObject("data")
                .getJSONArray("list");
            List<SectionItem> arrayList = new ArrayList<>();
            // Example: list [{userid "a", status 1}, {userid "b", status 127}] puts only a in
            // items, removes b's login if accountTokens maps "b" to a name, and traces "a:1,b:0".
            for (int i = 0; i < jSONArray.length(); i++) {
              String status = "1";
              SectionItem item = new SectionItem();
              item.label = jSONArray.getJSONObject(i)
                  .getString("userid");
              item.id = jSONArray.getJSONObject(i)
                  .getInt("status");
              // Users with status 127 are removed from the local login list
              if (item.id == 127) {
                status = "0";
                // accountTokens maps userid to the name passed to removeUserByName; an id missing
                // from the map removes nothing.
                String token_str = accountTokens.get(item.label);
                if (!FileNameSanitizer.isEmpty(token_str)) {
                  LoginHelper.getInstance()
                      .removeUserByName(token_str);
                }

              } else {
                arrayList.add(item);
              }
              // Pairs are userid:flag, where flag is 0 for a removed user and 1 otherwise, joined
              // by commas.
              if (merge_data.length() == 0) {
                merge_data = item.label + ":" + status;
              } else {
                merge_data = merge_data + "," + item.label + ":" + status;
              }
            }
            EasyTraceReporter.reportDefault(new BaseTraceTask(FunctionPart1.accountStatusResult).setSvar1(merge_data));
            // items is assigned only after the whole list parses. A JSONException midway leaves
            // items unset, even though earlier users may already have been removed.
            sectionInfo2.items = arrayList;
          } else {
            // Any status other than 1 reads error_code. If error_code is missing, getInt throws
            // and the catch records errorMsg instead.
            sectionInfo2.title = "errorCode:" + json.getInt("error_code");
            EasyTraceReporter.reportDefault(new BaseTraceTask(FunctionPart1.accountStatusError).setSvar1(sectionInfo2.title));
          }
        } catch (JSONException e) {
          sectionInfo2.title = "errorMsg:" + e.getMessage();
          EasyTraceReporter.reportDefault(new BaseTraceTask(FunctionPart1.accountStatusError).setSvar1(sectionInfo2.title));
          DebugLog.reportError(e);
        }
      }
      // Results are handed back through the outer instance field, not the argument, so the
      // argument to setResult is ignored.
      UserStatusProtocol.this.result = sectionInfo2;
    }

    @Override
    public NetResult getNetResult() {
      if (SwordSwitches.switches1 != null) {
        SwordProxyResult sr = SwordProxy.proxy0Arg(this, 91912301503503l);
        if (sr.isSupported) return (NetResult) sr.result;
      }
      return NetResult.JSON;
    }
  }

  /**
   * Maps userid to the name that removeUserByName takes. It is the caller's own map, so later
   * changes by the caller are seen when parsing.
   */
  private HashMap<String, String> accountTokens;
  /**
   * Written by setResult or by the exception path in requestUserStatus, so each call on this
   * instance overwrites the previous value.
   */
  private SectionInfo result;

  public UserStatusProtocol(HashMap<String, String> hashMap) {
    accountTokens = hashMap;
  }

  /**
   * With rethrow true, network or parse exceptions are rethrown after result is reset to an empty
   * SectionInfo; with rethrow false that empty result is returned instead.
   */
  public SectionInfo requestUserStatus(String userIds, boolean rethrow) throws Exception {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult sr = SwordProxy.proxy2Arg(userIds, rethrow, this, 93007518180366l);
      if (sr.isSupported) return (SectionInfo) sr.result;
    }
    EasyTraceReporter.reportDefault(new BaseTraceTask(FunctionPart1.accountStatusRequest).setSvar1(userIds));
    UserStatusRequest userStatusRequest = new UserStatusRequest(userIds);
    UserStatusResponse userStatusResponse = new UserStatusResponse();
    try {
      HttpClientFactory client = HttpClientFactory.getInstance();
      // Both timeouts are 1000 ms and are set on the object getInstance returns before sending.
      client.setConnectTimeout(1000);
      client.setReadTimeout(1000);
      client.request(userStatusRequest, (ResponsePackage) userStatusResponse);
      // setResult runs only after request succeeds; it overwrites this.result, and the value
      // passed in is not read.
      userStatusResponse.setResult(this.result);
    } catch (Exception e) {
      DebugLog.reportError(e);
      // Also catches non-JSON exceptions escaping setResult. The empty SectionInfo replaces any
      // earlier result.
      this.result = new SectionInfo();
      if (DebugLog.isDebugEnabled()) {
        DebugLog.logDebugWithPrefix("dev-log", "exception " + e);
      }
      if (rethrow) {
        throw e;
      }
    }
    if (DebugLog.isDebugEnabled()) {
      DebugLog.logDebugWithPrefix("dev-log", "result status: " + this.result.id);
    }
    // On success this is the parsed SectionInfo. After a swallowed exception it is the empty one.
    return this.result;
  }
}
