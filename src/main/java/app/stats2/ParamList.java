/*
 * Collects key/value pairs in insertion order and renders them as a "key=value&key=value" string.
 * String values added through addString are sanitized so they cannot break the format.
 */
package app.stats2;

import com.zaltatro.common.statistics.easytrace.KeyValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ParamList {
    private List<KeyValue> items = null;

    public ParamList() {
        items = new ArrayList<KeyValue>();
    }

    /**
     * For example, "a=b&c\n" becomes "a b c ". Keys are never sanitized.
     */
    private String sanitize(String value) {
        value = value.replace('=', ' ');
        value = value.replace('&', ' ');
        value = value.replace('\r', ' ');
        value = value.replace('\n', ' ');

        return value;
    }

    /**
     * A null pair is ignored, and a pair added here is not sanitized.
     */
    public void add(KeyValue keyValue) {
        if (keyValue != null)
            items.add(keyValue);
    }

    public void addInt(String key, int value) {
        items.add(new KeyValue(key, String.valueOf(value)));
    }

    public void addLong(String key, long value) {
        items.add(new KeyValue(key, String.valueOf(value)));
    }

    /**
     * A null value is skipped, so the key is left out entirely.
     */
    public void addString(String key, String value) {
        if (value != null)
            items.add(new KeyValue(key, sanitize(value)));
    }


    /**
     * An empty list gives "". For example, a=1 and b=x give "a=1&b=x".
     */
    public String toQueryString() {
        String query = "";

        if (items != null && items.size() > 0) {
            StringBuilder parts = new StringBuilder();
            Iterator<KeyValue> i = items.iterator();
            while (i.hasNext()) {
                KeyValue keyValue = i.next();
                parts.append(keyValue.getKey());
                parts.append("=");
                parts.append(keyValue.getValue());
                parts.append("&");
            }
            // Drops the trailing "&" left by the last pair.
            parts = new StringBuilder(parts.substring(0, parts.length() - 1));
            query = parts.toString();
        }

        return query;
    }

    @Override
    public String toString() {
        return this.toQueryString();
    }

    /**
     * Returns the live list, so changes to it alter later query strings.
     */
    public List<KeyValue> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return null == items || items.size() == 0;
    }

    /**
     * Removes the first element that List.remove finds equal to this pair.
     */
    public void remove(KeyValue keyValue) {
        if (keyValue != null)
            items.remove(keyValue);
    }
}
