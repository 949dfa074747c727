/*
 * Sends a byte payload as a signed HTTP POST and turns the JSON reply into a PostResult. sendPost
 * can deflate the payload, then encrypts it with CsccCrypto. It adds uuid, version, packet id,
 * cookie, original length and an optional t2 to the caller's headers, signs them together with the
 * body, and posts through the shared HttpClientFactory. The client hands the raw reply to
 * CsccPostProtocol.setContent, and sendPost then calls setResult to copy status and errcode into
 * the result, which PostResult's predicates classify. Most methods first defer to SwordProxy when
 * SwordSwitches.switches2 is set and the proxy reports support.
 */
package com.zaltatro.common.datacollect.senter;

import android.text.TextUtils;
import android.util.Base64;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.datacollect.cache.DataCollectDao;
import com.zaltatro.common.datacollect.util.DataCollectConfig;
import com.zaltatro.common.network.NetworkRecord;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.NetErrorHelper;
import com.zaltatro.common.network.NetResult;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.zip.Deflater;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

import app.apm2.NetApmData;
import digest.ParamSigner;
import net.ConfigUrlRequest;
import app.apm.ApmResponse;
import app.report3.StatsReporter;
import cscc.CsccCrypto;

public class CsccPoster {
	
	/**
	 * Outcome of one post: status and errCode come from the server's JSON, while sendPost sets
	 * message and response only when the request throws.
	 */
	public static class PostResult {
		public int status;
		public int errCode;
		public String message;
		
		public long timestamp = 0;
		
		public NetworkRecord response;
		public boolean isRetryable(boolean senter) {
			if(SwordSwitches.switches2!=null){
				SwordProxyResult proxyResult=SwordProxy.proxy1Arg(senter,this,106059922451477L);
				if(proxyResult.isSupported){
					return (Boolean)proxyResult.result;
				}
			}
			// Both branches test the same conditions, so the flag does not change the answer: the
			// post is retryable when status is 1 or errCode is 1310 or 1311.
			return senter ? (status == 1) || errCode == 1310 || errCode == 1311
					: (status == 1) || errCode == 1311 || errCode == 1310;
		}

		public boolean isAuthError() {

			if(SwordSwitches.switches2!=null){
				SwordProxyResult proxyResult=SwordProxy.proxy0Arg(this,106072807353872L);
				if(proxyResult.isSupported){
					return (Boolean)proxyResult.result;
				}
			}
			return errCode == 1201 || errCode == 1202;
		}
		
		public boolean isFailed() {

			if(SwordSwitches.switches2!=null){
				SwordProxyResult proxyResult=SwordProxy.proxy0Arg(this,106064217418774L);
				if(proxyResult.isSupported){
					return (Boolean)proxyResult.result;
				}
			}
			// In sendPost a message is set only when the request throws, so any transport
			// exception counts as a failure, alongside errCode 1203 or 1299.
			return !TextUtils.isEmpty(message) || errCode == 1203 || errCode == 1299;
		}

		public boolean isWarning() {
			
			if(SwordSwitches.switches2!=null){
				SwordProxyResult proxyResult=SwordProxy.proxy0Arg(this,106068512386071L);
				if(proxyResult.isSupported){
					return (Boolean)proxyResult.result;
				}
			}
			// Reduces to: message non-empty or errCode 1299, and errCode not 1201, 1202 or 1203;
			// for example message "timeout" with errCode 0 is a warning, while errCode 1203 never
			// is.
			boolean warning = !(
					TextUtils.isEmpty(message) && errCode != 1299
					|| errCode == 1201
					|| errCode == 1202
					|| errCode == 1203
					);
			return warning;
		}
		
		@Override
		public String toString() {
			return "status:" + status + "errCode:" + errCode;
		}
	}
	
	/**
	 * Returns a new PostResult on every local path, never null; headers must be non-null because
	 * its entries are copied with putAll.
	 */
	public PostResult sendPost(byte[] postDataRaw, boolean compress, long now, long t2, Hashtable<String, String> headers, int pkId) {
		if(SwordSwitches.switches2!=null){
			SwordProxyResult proxyResult=SwordProxy.proxy6Arg(postDataRaw,compress,now,t2,headers,pkId,this,106051332516883L);
			if(proxyResult.isSupported){
				return (PostResult)proxyResult.result;
			}
		}
		PostResult result = new PostResult();
		
		// A null or empty payload returns status 0, errCode 0 and no message, which every
		// predicate treats as neither retryable, auth error, failure nor warning.
		if(postDataRaw==null||postDataRaw.length==0){
			StatsReporter.getInstance().reportMessage("postDataRaw is null");
			return result;
		}
		
		byte[] postData;
		// Stays 0 when the body is not compressed, so the length header carries a real size only
		// for deflated bodies.
		int originLen = 0;
		if(compress) {
			originLen = postDataRaw.length;
			postData = compress(postDataRaw);
		}else {
			postData = postDataRaw;
		}
		
		// The body is compressed first, then encrypted, and the signature below is computed over
		// these final bytes, which are exactly the bytes the request sends.
		CsccCrypto config = CsccCrypto.getInstance();
		postData = config.encrypt(postData);
		Hashtable<String, Object> tempHeaders = new Hashtable<String, Object>();
		tempHeaders.putAll(headers);
		String mid = CommonSettingPrefs.getInstance().getFormattedUuid(26);
		tempHeaders.put("uuid", mid);
		tempHeaders.put("ver", "" + DataCollectDao.getInstance().getDataVersion());
		tempHeaders.put("pkid", pkId);
		tempHeaders.put("cookie", CsccCrypto.getInstance().getCookie());
		tempHeaders.put("length", originLen);
		// t2 is added only when positive; zero or negative values leave the header out entirely.
		if(t2>0){
			tempHeaders.put("t2", t2);
		}
		
		// The map returned by the signer, not tempHeaders, becomes the request's parameters.
		Hashtable<String, Object> headerMap = ParamSigner.signRequestWithBody(tempHeaders,
				CsccCrypto.appId,
				CsccCrypto.appKey, now, postData, true);
		
		CsccPostRequest request= new CsccPostRequest(postData);
		CsccPostProtocol protocol = new CsccPostProtocol();
		request.setParams(headerMap);
		KGLog.logDebugWithPrefix("siganid", "url:" + request.getUrl());
		KGLog.logDebugWithPrefix("siganid", "Params:" + request.getQueryString());
		
		HttpClientFactory client = HttpClientFactory.getInstance();
		// This only switches debug mode on for the shared client and never turns it off.
		if(DataCollectConfig.getInstance().isDebugMode()){
			client.setDebugMode(true);
		}
		try {
			// setResult parses the string that the client delivered to setContent during request,
			// so it must run after request returns.
			client.request(request, (ResponsePackage) protocol);
			protocol.setResult(result);
			KGLog.logDebugWithPrefix("siganid", "result:" + result.toString());
		}catch(Exception e) {
			StatsReporter.getInstance().reportSentDataError(protocol.getResultHolder());
			KGLog.reportError(e);
			result.message = NetErrorHelper.getErrorMessage(e);
			result.response = client.getNetworkRecord();
		}finally{
			// The client is released on both the success and the exception path.
			client.release();
		}
		return result;
	}
	
	/**
	 * Deflates with default Deflater settings, draining output in 8 KB chunks until finished, and
	 * end frees the deflater's native resources; null input returns null.
	 */
	private byte[] compress(byte[] input) {
		
		if(SwordSwitches.switches2!=null){
			SwordProxyResult proxyResult=SwordProxy.proxy1Arg(input,this,106055627484180L);
			if(proxyResult.isSupported){
				return (byte[])proxyResult.result;
			}
		}
		if(input==null){
			return null;
		}
		byte[] compressedBytes;
		Deflater compresser = new Deflater();
		compresser.setInput(input);
		compresser.finish();
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	    byte[] buffer = new byte[8192];
	    while (!compresser.finished()) {
	    	int byteCount = compresser.deflate(buffer);
	      byteArrayOutputStream.write(buffer, 0, byteCount);
	    }

		compresser.end();
		compressedBytes = byteArrayOutputStream.toByteArray();
		return compressedBytes;
	}
	
	
	/**
	 * Response handler the client drives: it stores the reply text, keeps APM data for error
	 * reporting, and parses status and errcode when sendPost asks.
	 */
	private static class CsccPostProtocol extends ApmResponse<PostResult> {

		/**
		 * Null until setContent receives a non-empty body.
		 */
		String responseString;
		private NetApmData resultHolder;

		@Override
		public void setContent(byte[] arg0) {
			
			if(SwordSwitches.switches2!=null&&SwordProxy.proxy1Arg(arg0,this,106115757027346L).isSupported){
				return;
			}

            // A null or empty body leaves responseString unchanged, so setResult then has nothing
            // to parse.
            if(arg0 != null && arg0.length != 0) {
				try {
					responseString = new String(arg0, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					KGLog.reportError(e);
				}
			}
			
			KGLog.logErrorWithTag("BLUE", "CsccPostProtocol got result " + responseString);
		}

		@Override
		public void setResult(PostResult arg0) {
			
			if(SwordSwitches.switches2!=null&&SwordProxy.proxy1Arg(arg0,this,106120051994643L).isSupported){
				return;
			}

			try {
				KGLog.logDebugWithPrefix("siganid", "mRawString:" + responseString);
				// On JSONException the result keeps its earlier values; because status is read
				// before errcode, a reply without errcode leaves status set but errCode at 0.
				JSONObject jsonObject = new JSONObject(responseString);
				arg0.status = jsonObject.getInt("status");
				arg0.errCode = jsonObject.getInt("errcode");
			} catch (JSONException e) {
				KGLog.reportError(e);
			}
		}

		@Override
		public NetResult getNetResult() {
			
			if(SwordSwitches.switches2!=null){
				SwordProxyResult proxyResult=SwordProxy.proxy0Arg(this,106124346961940L);
				if(proxyResult.isSupported){
					return (NetResult)proxyResult.result;
				}
			}
			// Outside the proxy path this is always NetResult.DEFAULT.
			return NetResult.DEFAULT;
		}

		@Override
		public void onApmData(NetApmData obj) {

			if(SwordSwitches.switches2!=null&&SwordProxy.proxy1Arg(obj,this,106102872124951L).isSupported){
			return;
                }
			// Stored so that sendPost can report it through getResultHolder if the request throws.
			resultHolder = obj;
		}

		public NetApmData getResultHolder() {
			
			if(SwordSwitches.switches2!=null){
				SwordProxyResult proxyResult=SwordProxy.proxy0Arg(this,106098577157654L);
				if(proxyResult.isSupported){
					return (NetApmData)proxyResult.result;
				}
			}
			return resultHolder;
		}

		@Override
		public void onContentException(int resutlstatus, String mark, int category,
				byte[] errorcontent) {
			// The content-exception and response-header callbacks do nothing beyond the proxy
			// check.
			if(SwordSwitches.switches2!=null&&SwordProxy.proxy4Arg(resutlstatus,mark,category,errorcontent,this,106111462060049L).isSupported){
				return;
			}
		}

		@Override
		public void onResponseHeaders(int resutlstatus, String mark, int category,
				Header[] headers) {
			if(SwordSwitches.switches2!=null&&SwordProxy.proxy4Arg(resutlstatus,mark,category,headers,this,106107167092752L).isSupported){
				return;
			}
		}
		
	}
	/**
	 * Request that carries the encrypted body as a raw byte entity; its URL comes from the
	 * statsDPost config key, and the method is POST.
	 */
	private static class CsccPostRequest extends ConfigUrlRequest {
		private byte[] body;

		public CsccPostRequest(byte[] body) {
			this.body = body;
			// Every request logs its whole body as Base64 when it is constructed.
			String printText = Base64.encodeToString(this.body, Base64.NO_WRAP);
			KGLog.logErrorWithTag("siganid", "post data is " + printText);
		}

		@Override
		public String getRequestModuleName() {
			
			if(SwordSwitches.switches2!=null){
				SwordProxyResult proxyResult=SwordProxy.proxy0Arg(this,105802224410129L);
				if(proxyResult.isSupported){
					return (String)proxyResult.result;
				}
			}
			return "CsccPost";
		}

		@Override
		public HttpEntity getEntity() {
			
			if(SwordSwitches.switches2!=null){
				SwordProxyResult proxyResult=SwordProxy.proxy0Arg(this,105793634475031L);
				if(proxyResult.isSupported){
					return (HttpEntity)proxyResult.result;
				}
			}
			// Each call wraps the same body array in a new entity.
			return new ByteArrayEntity(body);
		}

		@Override
		public ConfigKey getConfigKey() {
			
			if(SwordSwitches.switches2!=null){
				SwordProxyResult proxyResult=SwordProxy.proxy0Arg(this,105806519377426L);
				if(proxyResult.isSupported){
					return (ConfigKey)proxyResult.result;
				}
			}
			return CommonConfigKeys.statsDPost;
		}
		
		@Override
		public String getRequestMethod() {
			
			if(SwordSwitches.switches2!=null){
				SwordProxyResult proxyResult=SwordProxy.proxy0Arg(this,105797929442832L);
				if(proxyResult.isSupported){
					return (String)proxyResult.result;
				}
			}
			return "POST";
		}
	}
}
