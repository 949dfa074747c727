/*
 * Reshapes JSON response bodies so they keep only the fields that a JSON schema lists as required,
 * and fills in empty defaults for required fields that are absent. Three entry points feed
 * validateJson: a callback registered when the class loads, checkBytesByScheme and
 * checkBytesByConfigScheme. Each one strips markers from the body, finds a schema and calls
 * validateJson, which parses both texts and passes them to the recursive buildBySchema. An empty
 * string from validateJson means the check failed, and callers turn it into an empty body. A
 * missing schema or a body that is not a JSON object leaves the data as it came. One shared
 * instance from getInstance holds an optional APM callback, which is told of the summary, start,
 * success and failure of each check.
 */
package com.zaltatro.common.network;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.protocol.RequestPackage;
import com.zaltatro.common.utils.DebugLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.report3.StatsReporter;
import config3.ConfigManager2;
import config3.ConfigSchemeManager;
import net.ConfigUrlRequest;
import okhttp3.SchemeCheckCallBack;
import retrofit2.t_2;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchemeJsonChecker {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    static volatile SchemeJsonChecker instance;
    HashMap<String, String> schemeParams = null;
    Map<String, String> schemeCache = new HashMap<>();
    // Checks response json against the scheme configured for its key
    static{
        // Registers the check callback through t_2.b().c when the class is first loaded, so the
        // hook exists only after something touches SchemeJsonChecker.
        t_2.b().c(new SchemeCheckCallBack() {
            @Override
            public String a(String bodyJson, String configKey) {
				// When SwordSwitches.switches2 is set and the proxy reports the call as supported,
				// the proxy's result replaces the rest of the method. Every method in this class
				// opens with the same check, each with its own long constant.
				if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
					com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(bodyJson, configKey, this, 109594680588820L);
					if (swordProxyResult.isSupported) {
						return (String) swordProxyResult.result;
					}
				}
                try{
                    // Markers are stripped before any early return, so even an unchecked body is
                    // handed back without them.
                    String dischemeJson=Utils.stripMarkers(bodyJson, configKey);
                    SchemeApmModel.SchemeApmCallBack apmCallack=SchemeJsonChecker.getInstance().getCallback();
                    if (apmCallack!=null){
                        apmCallack.onSummaryEvent(configKey);
                    }
                    // The config value found under configKey, not configKey itself, is what the
                    // schema lookup and validateJson receive as the key.
                    String json=ConfigManager2.getInstance().getString(configKey);
                    if (json == null||json.length() == 0)
                        return dischemeJson;
                    String scheme = ConfigSchemeManager.getInstance().getScheme(new ConfigKey(json));
                    if (scheme==null)
                        return dischemeJson;
                    if (scheme.length() == 0)
                        return dischemeJson;
                    // Parsed only to confirm the body is a JSON object. A body that fails to
                    // parse, such as a top-level array, is returned stripped but unchecked.
                    try {
                        JSONObject json_test = new JSONObject(dischemeJson);
                    } catch (Exception e){
                        return dischemeJson;
                    }
                    String retJson = getInstance().validateJson(dischemeJson, scheme, json);
                    // An empty result is thrown as an exception, which the outer catch turns into
                    // an empty string, so a failed check yields "" rather than the original body.
                    if (retJson.length() > 0)
                        return retJson;
                    else
                        throw new NullPointerException("scheme check fail \uff1a" + json);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        });
    }
    SchemeJsonChecker(){
    }
    /**
     * Drains the iterator into a new list, which leaves the iterator exhausted; callers needing a
     * second pass must ask for a fresh iterator.
     */
    public static <T> List<T> toList(Iterator<T> iterator) {
		if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
			com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(iterator, null, 109629040327700L);
			if (swordProxyResult.isSupported) {
				return (List) swordProxyResult.result;
			}
		}
    	List<T> list = new ArrayList<T>();
    	while (iterator.hasNext()) {
    	  list.add(iterator.next());
    	}
    	return list;
    }
    public static SchemeJsonChecker getInstance() {
		if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
			com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(null, 109607565490711L);
			if (swordProxyResult.isSupported) {
				return (SchemeJsonChecker) swordProxyResult.result;
			}
		}
        // The first null check skips locking once the instance exists, and the second, inside the
        // lock, stops two racing threads from each creating one.
        if (instance == null){
            synchronized(SchemeJsonChecker.class){
                if (instance == null){
                    instance = new SchemeJsonChecker();
                }
            }
        }
        return instance;
    }
    /**
     * Null until setCallback is called; every event site checks for null before use.
     */
    SchemeApmModel.SchemeApmCallBack apmCallback;
    public SchemeApmModel.SchemeApmCallBack getCallback(){
		if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
			com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 109603270523414L);
			if (swordProxyResult.isSupported) {
				return (SchemeApmModel.SchemeApmCallBack) swordProxyResult.result;
			}
		}
        return apmCallback;
    }
    public String validateJson(String bodyJson, String scheme, String configkey) {
		if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
			com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy3Arg(bodyJson, scheme, configkey, this, 109624745360403L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
        // Null or empty input is returned as is, without firing any callback events.
        if ((bodyJson == null) || (scheme == null) || (bodyJson.length() == 0) || (scheme.length() == 0))
            return bodyJson;
        // onAdEvent marks the start of a real check, and each call then ends in exactly one of
        // onStateEvent (success) or onTabEvent (exception).
        if (apmCallback!=null){
            apmCallback.onAdEvent(configkey);
        }
        try {
            JSONObject jsonData = new JSONObject(bodyJson);
            JSONObject schemeJson = new JSONObject(scheme);
            DebugLog.logDebugWithPrefix("siganid-fixgson","check success schemeCode:"+configkey);
            DebugLog.logDebugWithPrefix("siganid-fixgson","check success srcJson:"+bodyJson);
            // Any JSONException from a schema lacking "required", "properties" or a property's
            // "type" lands in the catch below.
            JSONObject returnJson = buildBySchema(jsonData, schemeJson);
            String resultJson=returnJson.toString();
            DebugLog.logDebugWithPrefix("siganid-fixgson","check success resultJson:"+resultJson);
            if (apmCallback!=null){
                apmCallback.onStateEvent(configkey);
            }
            return resultJson;
        } catch (Exception e) {
            // On failure the scheme, key and original body are reported to StatsReporter before
            // the error itself is logged.
            DebugLog.logDebugWithPrefix("siganid-fixgson","check error exception:"+e.toString());
            StatsReporter.getInstance().reportJsonSent(scheme, configkey, bodyJson, "");
            DebugLog.reportError(e);
        }
        if (apmCallback!=null){
            apmCallback.onTabEvent(configkey);
        }
		// The empty string is the failure signal that every caller in this class tests for.
		return "";
    }
    /*
     * Builds a json object holding only the schema's required fields.
     *
     * @return returnJson
     */
    JSONObject buildBySchema(JSONObject jsonData, JSONObject schemeJson) throws Exception {
		if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
			com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(jsonData, schemeJson, this, 109633335294997L);
			if (swordProxyResult.isSupported) {
				return (org.json.JSONObject) swordProxyResult.result;
			}
		}
        // Only required fields are copied into the result. Keys the schema does not require are
        // logged and dropped.
        JSONObject returnJson = new JSONObject();
        String key = "";
        Boolean checkResult = false;
        JSONArray required = schemeJson.getJSONArray("required");
        JSONObject obj = schemeJson.getJSONObject("properties");
        // Data keys are listed once up front so each required name can be tested with contains.
        List<String> dataKey = toList(jsonData.keys());
        int dataNum = dataKey.size();
        int reNum = required.length();
        //examine not required params
        Iterator iter = jsonData.keys();
        while (iter.hasNext()) {
            key = (String) iter.next();
            checkResult = false;
            // The loop does not break on a match, so each data key is compared with every required
            // name.
            for (int i = 0; i < required.length(); i++) {
                if (required.get(i).equals(key)) {
                    checkResult = true;
                }
            }
            if (!checkResult) {
                DebugLog.logDebugWithPrefix("siganid-scheme","\u6821\u9a8c\u6587\u4ef6\u7f3a\u5c11"+key+"\u5b57\u6bb5\u622a\u53d6");
            }
        }
        //examine required params
        for (int i = 0; i < required.length(); i++) {

            // Example: required ["a","b"], with "a" typed string and "b" an array whose items are
            // numbers, and data {"a":"x","c":1}, yields {"a":"x","b":[]}; "c" is logged and left
            // out.
            String paramName = required.getString(i);
            // Each required name must also have an entry under "properties", or getJSONObject
            // throws and the whole check fails.
            JSONObject propertiesDetail = obj.getJSONObject(paramName);
            List<String> detailKeys = toList(propertiesDetail.keys());
            String type = propertiesDetail.getString("type");
            if (type.equals("string")) {
                //field string
                if (dataKey.contains((paramName))) {
                    returnJson.put(paramName, jsonData.getString(paramName));
                } else {
                    returnJson.put(paramName, "");
                }
            } else if (type.equals("object")) {
                //json object
                if (dataKey.contains((paramName))) {
                    JSONObject jsonObj = jsonData.getJSONObject(paramName);

                    // The nested property is itself treated as a schema, so an object-typed
                    // property must carry its own "required" and "properties".
                    JSONObject targetJson = buildBySchema(jsonObj, propertiesDetail);
                    returnJson.put(paramName, targetJson);
                } else {
                    returnJson.put(paramName, (new JSONObject()));
                }
            } else if (type.equals("array")) {
                //json array
                JSONArray arr = new JSONArray();
                if (dataKey.contains((paramName))) {
                    // An array property whose schema has no "items" always comes out empty, even
                    // when the data holds elements.
                    if (detailKeys.contains("items")) {
                        JSONArray dataList = jsonData.getJSONArray(paramName);
                        JSONObject propertiesDetail_1 = propertiesDetail.getJSONObject("items");
                        String type_ = propertiesDetail_1.getString("type");
                        for (int j = 0; j < dataList.length(); j++) {
                            if (type_.equals("object")) {
                                // Object elements are rebuilt with the items schema. Elements of
                                // any other item type are copied without checks.
                                JSONObject targetJson = buildBySchema(dataList.getJSONObject(j), propertiesDetail_1);
                                arr.put(targetJson);
                            } else {
                                arr.put(dataList.get(j));
                            }
                        }
                    }
                }
                returnJson.put(paramName, arr);
            } else {
                // Any type other than string, object or array keeps the raw value, or "" when the
                // field is absent.
                if (dataKey.contains((paramName))) {
                    returnJson.put(paramName, jsonData.get(paramName));
                } else {
                    returnJson.put(paramName, "");
                }
            }
        }
        return returnJson;
    }
    public void fillResponse(RequestPackage params, NetResponse response) {
		if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
			if (com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(params, response, this, 109611860458512L).isSupported) {
				return;
			}
		}
        try {
            // For a ConfigUrlRequest the response's scheme key is the config value looked up from
            // the request's config key name. Any other request uses the response's own request
            // key.
            if (params instanceof ConfigUrlRequest) {
                if (((ConfigUrlRequest) params).getConfigKey() != null) {
                    String json = ((ConfigUrlRequest) params).getConfigKey().name;
                    response.setSchemeKey(ConfigManager2.getInstance().getConfigValue(new ConfigKey(json)));
                    if (apmCallback!=null){
                        apmCallback.onSummaryEvent(json);
                    }
                }
            } else {
                response.setSchemeKey(response.getRequestKey());
                if (apmCallback!=null){
                    apmCallback.onSummaryEvent(response.getRequestKey());
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, which can leave the response's scheme key
            // unset.
            e.printStackTrace();
        }
    }
    public void setCallback(SchemeApmModel.SchemeApmCallBack callback){
		if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
			if (com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(callback, this, 109598975556117L).isSupported) {
				return;
			}
		}
        apmCallback=callback;
    }
    /**
     * Checks a raw body against a schema given directly. The schema text is also the marker key,
     * and its hashCode as a string serves as the event key.
     */
    byte[] checkBytesByScheme(byte[] data, String scheme) {
		if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
			com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(data, scheme, this, 109616155425809L);
			if (swordProxyResult.isSupported) {
				return (byte[]) swordProxyResult.result;
			}
		}
        DebugLog.logDebugWithPrefix("siganid-scheme","splitDataByHardCodeScheme");
        // Returns the input bytes unchanged when there is no schema or the body is not a UTF-8
        // JSON object.
        if (scheme == null || scheme.length() == 0)
            return data;

        String bodyJson = "";
        
        try {
            bodyJson = new String(data, "utf-8");
            
            JSONObject json_test = new JSONObject(bodyJson);
            
        } catch (Exception e) {
            return data;
        }
        String dischemeJson = Utils.stripMarkers(bodyJson, scheme);
        
        try {
           // An empty result is thrown so the catch below returns an empty byte array instead of
           // the original data.
           String result = validateJson(dischemeJson, scheme, scheme.hashCode() + "");
           if (result.length() == 0)
               throw new NullPointerException("scheme check fail:" + scheme);
           return result.getBytes("utf-8");

        } catch (Exception exception) {
            exception.printStackTrace();
            try {
                // Encoding to UTF-8 cannot fail on a conforming Java platform, so null is not
                // reached in practice.
                return ("").getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    byte[] checkBytesByConfigScheme(byte[] data, String configKey){
		if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
			com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(data, configKey, this, 109620450393106L);
			if (swordProxyResult.isSupported) {
				return (byte[]) swordProxyResult.result;
			}
		}
        if (configKey == null || configKey.length() == 0)
            return data;

        String bodyJson = "";
        try {
            bodyJson = new String(data, "utf-8");
            
            JSONObject json_test = new JSONObject(bodyJson);
            
        } catch (Exception e) {
            return data;
        }
        // Markers are stripped with the key as passed, before the http lookup below may replace
        // it.
        String dischemeJson = Utils.stripMarkers(bodyJson, configKey);
        // A key containing "http" is swapped for its config string before the scheme lookup and
        // validation.
        if(configKey.contains("http")){
            configKey = ConfigManager2.getInstance().getString(configKey);
        }
        try {
            String scheme = ConfigSchemeManager.getInstance().getScheme(new ConfigKey(configKey));
            // No schema for the key means the original bytes go through untouched.
            if (scheme == null || scheme.length() == 0)
                return data;

            String result = validateJson(dischemeJson, scheme, configKey);

            // In debug builds the checked JSON is logged for one specific key.
            if(com.zaltatro.common.utils.DebugLog.isDebugEnabled()){
                if(configKey.equals("-1608625724")){
                    DebugLog.logDebugWithPrefix("siganid-findkgm","json:"+result);
                }
            }
            if (result.length() == 0)
                throw new NullPointerException("scheme check fail:" + configKey);
            return result.getBytes("utf-8");

         } catch (Exception exception) {
             exception.printStackTrace();
             try {
                 return ("").getBytes("utf-8");
             } catch (UnsupportedEncodingException e) {
                 e.printStackTrace();
             }
             return null;
         }
    }
}
