package com.zaltatro.common.web.apicacher;

import android.net.Uri;

import app.obderel.ObdeRelContentAdapter;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

public class WebUrlInfo
{
	/**
	 * Query-free form: protocol, host and path for H5, or the rebuilt node URL for v2/v3.
	 */
	private String baseUrl;
	private String url;
	private boolean isH5;
	private boolean isV3;
	private String id;
	private String type;
	private String path;
	private Map<String, String> params;
	/**
	 * Parameters from the query inside the hash; set only for H5 and null otherwise.
	 */
	private Map<String, String> hashParams;
	private boolean preload;
	/**
	 * For H5 this is the base URL if it ends in .html, otherwise the base URL with index.html
	 * appended; for v2/v3 it equals baseUrl.
	 */
	private String entryUrl;

	// 已解析的url -> 解析结果
	static private final HashMap<String, WebUrlInfo> urlCache = new HashMap<String, WebUrlInfo>();

	public static WebUrlInfo parse(String url)
	{
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 184915523181077L);
			if (result.isSupported) {
				return (WebUrlInfo) result.result;
			}
		}
		if (url == null)
		{
			return null;
		}
		try {
			WebUrlInfo cachedInfo;
			if (url.startsWith("https://obderel.example")) {
				String fileUrl = RequestUtils2.getBaseUrl(url);
				cachedInfo = urlCache.get(fileUrl);
			} else {
				cachedInfo = urlCache.get(url);
			}

			if(cachedInfo != null)
			{
				DebugLog.e("apicacher:WebUrlInfo", "parseUrl 遇到cache,直接返回 ->" + url);
				return cachedInfo;
			}

			WebUrlInfo info = new WebUrlInfo();
			info.url = url;
			boolean isV2 = url.contains("https://miniapp.example/node/v2");
			boolean isV3 = url.contains("https://miniapp.example/node/v3");
			String version = isV2 ? "v2" : (isV3 ? "v3" : "");
			// Any URL containing neither node prefix is treated as H5.
			info.isH5 = !isV2 && !isV3;
			info.isV3 = isV3;
			Map<String, String> queryMap = RequestUtils2.queryToMap(RequestUtils2.getQuery2(url));
			info.params = queryMap;

			if(info.isH5)
			{
				info.baseUrl = RequestUtils2.getBaseUrl(url);
				info.entryUrl = info.baseUrl;
				if (!info.baseUrl.endsWith(".html")) {
					if (info.entryUrl.endsWith("/")) {
						info.entryUrl = info.entryUrl + "index.html";
					} else {
						info.entryUrl = info.entryUrl + "/index.html";
					}
				}
				info.type = "0";
				// Reads the query inside the hash: ...#/page?cpre=1 gives {cpre=1}, and a hash
				// without '?' gives an empty map.
				info.hashParams = RequestUtils2.queryToMap(RequestUtils2.getQueryString(RequestUtils2.getHash(url)));
			}
			else
			{
				info.id = queryMap.get("id");
				info.type = (info.params = queryMap).get("type");
				info.path = Uri.decode(info.params.get("path"));
				String path = info.path;
				// A missing or empty path falls back to /index.html.
				if (path == null || path.equals("")) {
					path = "/index.html";
				}

				DebugLog.e("apicacher:WebUrlInfo", "离线包path ->" + path);
				// Anything after the first .html is cut, so /a/b.html#x becomes /a/b.html.
				int pos = path.indexOf(".html");
				if (pos != -1) {
					path = path.substring(0, pos + ".html".length());
				}
				info.baseUrl = String.format("https://miniapp.example/node/" + version + "?type=%s&id=%s&path=%s", info.type, info.id, Uri.encode(path));
				info.entryUrl = info.baseUrl;

				if (info.isV3()) {
					String obderelUrl = ObdeRelContentAdapter.buildObderelUrl(info.getId(), path);
					// Stored under a second key so that a later parse of that URL returns this
					// same object.
					urlCache.put(obderelUrl, info);
				}
			}

			info.preload = "1".equals(info.params.get("cpre"));
			// isH5 is checked first because hashParams is null for node URLs.
			if (!info.preload && info.isH5) {
				if ("1".equals(info.hashParams.get("cpre"))) {
					info.preload = true;
					DebugLog.e("apicacher:WebUrlInfo", "从h5的地址上query中未提取到cpre=1, 但是从hash的query中提取到了cpre=1, 视为打开了预加载 -> " + url);
				}
			}

			// A URL whose parsing throws returns null, and nothing is cached under its own key.
			urlCache.put(url, info);
			return info;
		}
		catch(Exception e) {
			DebugLog.e("apicacher:WebUrlInfo", "parseUrl 失败 ->" + url);
			return null;
		}
	}

	public String getId()
	{
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 184906933246483L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return id;
	}

	public String getBaseUrl()
	{
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 184881163442197L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return baseUrl;
	}

	public String getUrl()
	{
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 184876868474900L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return url;
	}

	public boolean isV3()
	{
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 184894048344592L);
			if (result.isSupported) {
				return ((Boolean) result.result).booleanValue();
			}
		}
		return isV3;
	}

	public boolean isH5()
	{
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 184889753376791L);
			if (result.isSupported) {
				return ((Boolean) result.result).booleanValue();
			}
		}
		return isH5;
	}
}
