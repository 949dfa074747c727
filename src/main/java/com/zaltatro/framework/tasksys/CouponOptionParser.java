/*
 * Turns the "extend" section of a task JSON object into a GroupedMap holding one map per option
 * group, opt0 to opt(count-1), each mapping an option name to a Record. A key outside 1 to 4, a
 * missing extend object, a count of zero or less, or any missing group array makes the whole
 * result null instead of a partial map.
 */
package com.zaltatro.framework.tasksys;

import cache.GroupedMap;
import cache.Record;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponOptionParser {
    /**
     * 解析 extend 中的 opt0..opt(count-1) 选项组，仅处理类型 1~4
     */
    public static GroupedMap parseOptions(int key,  JSONObject dataJsonObject){
        if (1 != key && 2 != key && 3 != key && 4 != key) {
            return null;
        }

        JSONObject jsonObject = dataJsonObject.optJSONObject("extend");
        if (jsonObject == null) {
            return null;
        }

        int optionCount = jsonObject.optInt("count");
        if (0 >= optionCount) {
            return null;
        }

        // With count 2 the loop reads the arrays "opt0" and "opt1" into slots 0 and 1.
        HashMap<String, Record>[] array = new HashMap[optionCount];
        for (int i = 0; i < optionCount; i++){
            HashMap<String, Record> option = new HashMap<>();
            JSONArray optionContent = jsonObject.optJSONArray("opt" + i);
            if (optionContent == null) {
                return null;
            }
            int size = optionContent.length();

            for (int j = 0; j < size; j++) {
                JSONObject object = optionContent.optJSONObject(j);
                Iterator<String> iterable = object.keys();
                Record record = new Record();
                String lastKey = "";

                while (iterable.hasNext()) {
                    try {
                        String k = iterable.next();
                        String v = object.getString(k);
                        // Example: {"equalizer":"5","bass":"Bass"} yields a Record with value "5",
                        // key "bass" and label "Bass"; with several other keys, whichever is
                        // iterated last sets key and label.
                        if ("equalizer".equalsIgnoreCase(k)) {
                            record.setValue(v);
                        } else {
                            lastKey = k;
                            record.setKey(k);
                            record.setLabel(v);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Entries with the same name in one group overwrite each other, so the last one
                // read wins.
                option.put(lastKey, record);
            }
            array[i] = option;
        }
        return new GroupedMap(key, array);
    }

}
