/*
 * All four methods have empty bodies, so calling any of them leaves the passed table, map or list
 * unchanged and has no other effect.
 */
package plugin;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class HttpParamUtils {


    public static void putSortedParams(
            Hashtable<String, String> map) {
    }

    public static void putHashParams(
            Hashtable<String, String> map) {
    }

    public static void putMapParams(
            Map<String, String> map) {
    }

    public static void putNameValuePairs(
            List<NameValuePair> params) {}
}
