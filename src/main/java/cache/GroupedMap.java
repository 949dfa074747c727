/*
 * Holds a count and an array of string-keyed Record maps, both set only in the constructor; the
 * array is stored and returned by reference.
 */
package cache;

import java.util.HashMap;

public class GroupedMap {
    private int count;
    private HashMap<String, Record>[] buckets;

    public GroupedMap(int count, HashMap<String, Record>[] buckets) {

        this.buckets = buckets;
        this.count = count;
    }

    public HashMap<String, Record>[] getBuckets() {
        return buckets;
    }

    public int getCount() {
        return count;
    }
}
