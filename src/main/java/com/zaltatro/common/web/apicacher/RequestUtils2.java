/*
 * Parses URL strings into their parts (base URL, host, hash, query, extension), turns query text
 * or JSON into parameter maps, and builds a simple GET request description as JSON. Each method
 * first checks SwordSwitches.switches2; when it is set and SwordProxy reports the call as
 * supported, the proxy's result is returned instead of running the body. queryToMap builds on
 * parseQueryMultiMap and keeps only the first value per name. WebUrlInfo chains getQuery2, getHash
 * and getQueryString into queryToMap. Most URL parse failures are caught and turned into an empty
 * string, null or false rather than thrown.
 */
package com.zaltatro.common.web.apicacher;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * url请求相关的工具方法
 */
public class RequestUtils2
{
	/**
	 * 获取url的协议、域名和路径(不含参数和hash)
	 */
	public static String getBaseUrl(String url)
	{
        // When the proxy switch is present and the proxy handles this call, its result replaces
        // the code below; the same guard opens every method in this class.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 185143156451346L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
		try
		{
			URL u = new URL(url);
			return u.getProtocol() + "://" + u.getHost() + u.getPath();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			DebugLog.e("apicacher:RequestUtils", "getBaseUrlFromUrl::failed -> " + url);
			// A malformed URL gives callers an empty string, not null.
			return "";
		}

	}

	public static String getDomain(String urlString)
	{
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(urlString, null, 185186106124820L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
		try
		{
			URL url = new URL(urlString);
			return url.getHost();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			DebugLog.e("apicacher:RequestUtils", "getDomain::failed -> " + urlString);
			// Unlike getBaseUrl, a malformed URL yields null here.
			return null;
		}
	}

	/**
	 * 获取url的Hash
	 */
	public static String getHash(String url)
	{
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 185134566516752L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
		// Everything after the first '#' is returned, so a#b#c gives b#c, and no '#' gives an
		// empty string; a null url throws.
		int position = url.indexOf("#");
		return position == -1 ? "" : url.substring(position + 1);
	}

	/**
	 * 获取url的请求参数(不含hash), 例如: a=1&b=2
	 */
	public static String getQuery2(String urlString)
	{
		// Starts empty so that a malformed URL also yields an empty string after the catch.
		String result = "";
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(urlString, null, 185125976581654L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		try {
			URL url = new URL(urlString);
			// getQuery excludes the hash and returns null when there is no '?', which the next
			// line maps to an empty string.
			result = url.getQuery();
			result = (result == null) ? "" : result;
		}
		catch(MalformedURLException e) {
			e.printStackTrace();
		}
		return result;
	}

    /**
     * 获取url中"?"之后的部分(含hash), 例如: a=1&b=2
     */
    public static String getQueryString(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 185130271548951L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Unlike getQuery2, the result keeps any hash: a?x=1#h gives x=1#h. Applied to a hash
        // fragment it reads the fragment's own query, so /page?cpre=1 gives cpre=1.
        int position = url.indexOf("?");
        return position == -1 ? "" : url.substring(position + 1);
    }

	/**
	 * 获取url的扩展名, 没有扩展名时返回null
	 */
	public static String getExtension(String urlString)
	{
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(urlString, null, 185181811157523L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
		try
		{
			URL url = new URL(urlString);
			String path = url.getPath();
			int pos = path.lastIndexOf(".");
			if(pos == -1)
			{
				return null;
			}
			else
			{
				return path.substring(pos + 1);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			DebugLog.e("apicacher:RequestUtils", "getUrlExtName::failed -> " + urlString);
			return null;
		}
	}

	/**
	 * 是否是api请求(不是静态资源)
	 */
	public static boolean isApiRequest(String urlString)
	{
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(urlString, null, 185177516190226L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
		try
		{
			URL url = new URL(urlString);
			String path = url.getPath();
			// Uses the same extension rule as getExtension; a path with no dot counts as an API
			// request.
			int pos = path.lastIndexOf(".");
			if(pos == -1)
			{
				return true;
			}
			else
			{
				String ext = path.substring(pos + 1);
				// Only these eight static-file extensions, compared case-insensitively, count as
				// non-API; any other extension, such as json, counts as API.
				if(ext.equalsIgnoreCase("js") || ext.equalsIgnoreCase("css") || ext.equalsIgnoreCase("html") 
						|| ext.equalsIgnoreCase("ico") || ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("png") 
						|| ext.equalsIgnoreCase("gif") || ext.equalsIgnoreCase("jpeg"))
				{
					return false;
				}

				return true;
			}
		}
		catch(MalformedURLException e)
		{
			e.printStackTrace();
			DebugLog.e("apicacher:RequestUtils", "isApiRequest::failed -> " + urlString);
			// Malformed URLs count as non-API.
			return false;
		}
	}

	/**
	 * 将Json对象转成Map
	 */
	public static Map<String, String> jsonToMap(JSONObject json)
	{
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(json, null, 185160336320534L);
            if (result.isSupported) {
                return (Map) result.result;
            }
        }
		Map<String, String> map = new HashMap<String, String>();
		if(json == null){
			return map;
		}
		Iterator<String> keys = json.keys();

		while(keys.hasNext())
		{
			String key = keys.next();
			// optString turns each value into its string form, with the empty string as fallback.
			Object value = json.optString(key,"");

			map.put(key, value.toString());
		}

		return map;
	}

	/**
	 * url请求参数转成参数map, 每个参数只取第一个值
	 */
	public static Map<String, String> queryToMap(String url)
	{
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 185121681614357L);
            if (result.isSupported) {
                return (Map) result.result;
            }
        }
		Map<String, String> params = new HashMap<String, String>();
		// Expects query text such as a=1&b=2, with one leading '?' allowed; a null result means
		// parsing failed, and an empty map is returned.
		Map<String, List<String>> temp = parseQueryMultiMap(url);
		if(temp == null){
			return params;
		}
		for(String key : temp.keySet())
		{
			List<String> value = temp.get(key);
			// Each list holds at least one entry by construction. A name without a value, such as
			// b in a=1&b, maps to the empty string, and for a=1&a=2 only 1 is kept.
			params.put(key, (value == null || value.get(0) == null) ? "" : String.valueOf(value.get(0)));
		}

		return params;
	}

	/**
	 * 将正常的url json化
	 */
	public static JSONObject requestUrlToJson(String url)
	{
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 185151746385940L);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
        }
		JSONObject urlJson = new JSONObject();
		try
		{
			// Every request built here is a GET with no parameters and a timeout of 20.
			urlJson.put("url", url);
			urlJson.put("method", "get");
			urlJson.put("param", "");
            urlJson.put("timeout", 20);
			return urlJson;
		}
		catch(JSONException e)
		{
			DebugLog.e("apicacher:RequestUtils", "requesturl2Json::failed -> " + url);
			e.printStackTrace();
			// Callers receive null when building the object fails.
			return null;
		}
	}

	/**
	 * 将请求参数解析成 参数名->值列表 的map, 解析失败时返回null
	 */
	public static Map<String, List<String>> parseQueryMultiMap(String query)
	{
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(query, null, 185117386647060L);
            if (result.isSupported) {
                return (Map) result.result;
            }
        }
		// LinkedHashMap keeps names in the order they first appear.
		Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();

		if (query == null) return params;
		// Only a single leading '?' is removed.
		query = query.replaceFirst("^\\?", "");
		if (query.length() == 0) return params;

		try
		{
			String[] pairs = query.split("&");
			for (String pair : pairs)
			{
				int idx = pair.indexOf("=");
				// A pair with no '=' or starting with '=' keeps its whole raw text, undecoded, as
				// the name: b gives name b and =x gives name =x.
				String key = idx > 0 ? URLDecoder.decode(pair.substring(0, idx), "UTF-8") : pair;
				// The value is null when there is no '=' or nothing follows it, so a= and a both
				// add null; a=1&a=2&b gives a -> [1, 2] and b -> [null].
				String value = idx > 0 && pair.length() > idx + 1 ? URLDecoder.decode(pair.substring(idx + 1), "UTF-8") : null;
				if (!params.containsKey(key))
				{
					params.put(key, new LinkedList<String>());
				}
				List<String> values = params.get(key);
				values.add(value);
			}
		}
		catch (Exception ex)
		{
			// One bad pair, such as a malformed percent sequence like %zz, discards every parsed
			// pair and returns null.
			DebugLog.e("apicacher:RequestUtils", "splitQuery 失败" + ex.getMessage() + "::" + query);
			ex.printStackTrace();
			return null;
		}

		return params;
	}

}
