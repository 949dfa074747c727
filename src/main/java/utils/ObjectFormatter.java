/*
 * Produces key-sorted text from a parameter map and reads a JSON object back into a key-sorted
 * map. TreeMap supplies the ordering in both directions.
 */
package utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * The text that a request's signature is taken over: its parameters in key order.
 */
public class ObjectFormatter {

    /** Protocol parameters as their JSON text; others as "k=v" pairs joined by "&" (SignUtils.buildQuery). */
    public static String format(boolean isProtocol, Map<String, ?> params) {
        if (isProtocol) {
            // The TreeMap copy hands keys to JSONObject in sorted order, so {b=2, a=1} is written
            // with a before b.
            return new JSONObject(new TreeMap<String, Object>(params)).toString();
        }
        return SignUtils.buildQuery(new TreeMap<String, Object>(params));
    }

    /** A JSON object's top-level fields, sorted by key. */
    public static Map<String, Object> parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Map<String, Object> fields = new TreeMap<>();
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            String key = it.next();
            // get returns the raw value, so nested objects and arrays stay JSONObject and
            // JSONArray.
            fields.put(key, object.get(key));
        }
        return fields;
    }
}
