/*
 * Uploads statistics payloads and reports success as a boolean. When CsccSwitch is on, the raw
 * payload goes to CsccServiceClient. Otherwise a StatisticsRequest is posted through
 * HttpClientFactory, and the send counts as successful only if the response body equals "OK",
 * ignoring case. The posted body is a header block followed by the payload. The URL carries
 * cmd=10000, an optional utf8encode flag and an MD5 of the IMEI. The enabled field is instance
 * state that each send overwrites just before it builds its request.
 */
package app.stats2;

import android.util.Log;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.AbsHttpClient;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.NetResult;
import com.zaltatro.common.network.protocol.RequestPackage;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.statistics.cscc.entity.CsccEntity;
import com.zaltatro.common.utils.ByteConverter;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.service.ipc.iservice.statis.cscc.CsccServiceClient;

import net.BaseRequestPackage;
import net.HttpResponseChecker;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

import app.AppState;

import config3.ConfigManager2;

import statsroute.CsccSwitch;

import user.EnvManager;

public class EasytraceSender {
  /**
   * This becomes the compressed flag of the next StatisticsRequest. sendText sets it to true, and
   * sendBytes copies its zip argument.
   */
  private boolean enabled;

  /**
   * Empty text returns true without sending. Any Exception (including a null text) is reported and
   * gives false, and an Error is printed and also gives false.
   */
  public boolean sendText(String text){
    boolean res = false;

    try
    {
      enabled = true;

      byte[] raw = text.getBytes("UTF-8");

      // Nothing changes raw between these two logs, so both print the same length.
      if(KGLog.loggingActive) {
        KGLog.logDebugWithPrefix("EasytraceSender", "zlib before : " + raw.length);
      }
      if(KGLog.loggingActive) {
        KGLog.logDebugWithPrefix("EasytraceSender", "zlib after : " + raw.length);
      }

      if (raw.length == 0)
        return true;

      StatisticsRequest r = new StatisticsRequest(raw, enabled);

      if (CsccSwitch.isEnabled()) {
        // The CSCC path passes the bare payload, not the header-prefixed body that getPostEntity
        // builds.
        CsccEntity entity = new CsccEntity("", null, r.getRequestType(), r.getRequestParams(), raw, false, true);

        return CsccServiceClient.uploadEntity(entity, true);
      }
      else {
        ResponsePackage p = new StatisticsResponse();
        sendRequest(r, p);

        // The holder receives whatever text the response recorded during sendRequest. If no bytes
        // were delivered, the text is null and the send counts as failed.
        ResultHolder holder = new ResultHolder();
        p.setResult(holder);

        if (holder.text != null && "OK".equalsIgnoreCase(holder.text)) {
          KGLog.logDebugWithPrefix("siganid-bi", "send success:"+text);
          res = true;
        }


      }
    } catch (Exception e) {

      KGLog.reportError(e);

      res = false;
      if(KGLog.loggingActive) {
        KGLog.logDebugWithPrefix("EasytraceSender", "exception throwed");
      }
    }catch (Error error){
      error.printStackTrace();

      res = false;
    }
    return res;
  }

  /**
   * res starts as true, so an empty array returns true without sending. Exceptions, including a
   * null array, give false. Unlike sendText, an Error is not caught here.
   */
  public boolean sendBytes(byte[] text, boolean zip){
    boolean res = true;

    try
    {
      byte[] raw = text;

      if (raw.length == 0)
        return true;
      enabled = zip;

      StatisticsRequest r = new StatisticsRequest(raw, enabled);

      if (CsccSwitch.isEnabled()) {
        CsccEntity entity = new CsccEntity("", null, r.getRequestType(), r.getRequestParams(), raw, false, true);
        return CsccServiceClient.uploadEntity(entity, true);
      }
      else {

        ResponsePackage p = new StatisticsResponse();
        sendRequest(r, p);
        ResultHolder holder = new ResultHolder();
        p.setResult(holder);

        if (holder.text != null && "OK".equalsIgnoreCase(holder.text)) {
          res = true;
        }
        else {
          res = false;
        }

      }
    } catch (Exception e) {
      if(KGLog.loggingActive) {
        KGLog.logDebugWithPrefix("EasytraceSender", "exception throwed");
      }

      KGLog.reportError(e);

      res = false;
    }
    return res;
  }

  /**
   * Both callers in this class pass a StatisticsRequest, which the cast below requires.
   */
  private void sendRequest(RequestPackage r, ResponsePackage<Object> p) throws Exception{

    HttpClientFactory.getInstance().request(r, p);
    StatisticsRequest bcr = (StatisticsRequest)r;
    if(KGLog.isDebugEnabled()) {
      Log.e("EasytraceSender",  null);
    }
  }

  /**
   * Carries the response text out of StatisticsResponse into the send methods.
   */
  class ResultHolder {
    public String text;
  }

  /**
   * compressed only adds a flag to the URL; getPostEntity sends data unchanged.
   */
  public static class StatisticsRequest
      extends BaseRequestPackage
  {
    byte[] data;
    boolean compressed;


    StatisticsRequest(byte[] data,boolean compressed)
    {
      this.data = data;
      this.compressed = compressed;
    }

    public    String getRequestModule()
    {
      return "Statistics";
    }

    public HttpEntity getPostEntity()
    {

      byte[] bs = DataDirHelper.getHeaderBytes();

      byte[] uid = ByteConverter.longToBytes(EnvManager.getUserId());
      byte[] platform = ByteConverter.shortToBytes((short)SystemUtils.getPlatformCode(AppState.getContext()));
      byte[] date = ByteConverter.doubleToBytes(DataDirHelper.toDateValue(System.currentTimeMillis()));

      // A fresh one-byte array is zero, so the source type byte is always 0.
      byte[] sourceType = new byte[1];

      // Writes the payload length into the header so the receiver can find where the payload ends.
      byte[] length = ByteConverter.intToBytes(this.data.length);

      // 23-byte header: prefix, user id, platform, date, source type, payload length
      ByteArrayBuffer eintity = new ByteArrayBuffer(23);
      eintity.append(bs, 0, bs.length);
      eintity.append(uid, 0, uid.length);
      eintity.append(platform, 0, platform.length);
      eintity.append(date, 0, date.length);
      eintity.append(sourceType, 0, sourceType.length);
      eintity.append(length, 0, length.length);

      ByteArrayBuffer raw = new ByteArrayBuffer(this.data.length);
      raw.append(this.data, 0, this.data.length);

      // 23 is only an initial capacity. ByteArrayBuffer grows if the header prefix makes the
      // header longer.
      ByteArrayBuffer entityRaw = new ByteArrayBuffer(this.data.length + 23);
      entityRaw.append(eintity.toByteArray(), 0, eintity.length());
      entityRaw.append(raw.toByteArray(), 0, raw.length());



      ByteArrayEntity entity = new ByteArrayEntity(entityRaw.toByteArray());
      entity.setContentType("application/octet-stream");

      return entity;
    }

    /**
     * For example, with compressed true the URL is the configured base followed by
     * "?cmd=10000&utf8encode=1&imei=" and the hash.
     */
    public String getUrl()
    {


      String compressedFlag = "";
      // Only the MD5 of the IMEI is put into the URL.
      String imei = SystemUtils.getImei(AppState.getContext());
      String imeiMD5 = ImageUrlUtils.toMd5(imei);

      if (compressed){
        compressedFlag = "&utf8encode=1";
      }
      String url = ConfigManager2.getInstance().getConfig(CommonConfigKeys.kg_statsurl_behavior)+ "?cmd=10000" + compressedFlag + "&imei=" + imeiMD5;

      return url;
    }

    public String getRequestType()
    {
      return "POST";
    }
  }

  /**
   * An inner class, created anew for each send, so result starts as null every time.
   */
  class StatisticsResponse extends HttpResponseChecker<ResultHolder>
      implements AbsHttpClient.IStaticsRequest {

    private String result = null;

    public NetResult getResultType() {
      return NetResult.STATISTICS;
    }

    public void setResult(ResultHolder h){
      h.text = result;
    }

    public boolean isCacheable() {
      return false;
    }

    /**
     * A null body records "", "OK" in any letter case is stored as "OK", and any other body is
     * decoded with the platform default charset and stored as is.
     */
    public void setResponseBytes(byte[] bytes)
    {
      if (bytes != null)
      {
        String str = new String(bytes);
        if ("OK".equalsIgnoreCase(str))
        {
          if(KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("EasytraceSender", "OK return");
          }

          result = "OK";
        }
        else
        {
          if(KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("EasytraceSender", "Other return");
          }

          result = new String(bytes);
        }
      }
      else
      {
        if(KGLog.loggingActive) {
          KGLog.logDebugWithPrefix("EasytraceSender", "Null return");
        }
        result = "";
      }
    }

    /**
     * Header and content errors leave result null, so the send method reports failure.
     */
    @Override
    public void onHeaderError(int code, String message, int type, Header[] headers) {

    }

    @Override
    public void onContentError(int code, String message, int type, byte[] content) {

    }

    @Override
    public boolean isResultValid() {
      return true;
    }

  }
}
