/*
 * Null-tolerant helpers for lists, arrays and collections. Each returns null, false or zero
 * instead of throwing when the container is null or empty, or when the index is out of range.
 */
package com.zaltatro.common.utils;

import java.util.Collection;
import java.util.List;

public class ListUtil {
    public interface Convert<T, R> {
    }

    public static <T> T getOrNull(List<T> list, int index){
        // Index 3 or -1 on a list of size 3 yields null rather than an IndexOutOfBoundsException;
        // a stored null element also yields null.
        if(list==null||list.isEmpty()||index >= list.size() || index < 0){
            return null;
        }
        return list.get(index);
    }

    public static <T> T getArrayItemOrNull(T[] array, int index){
        if(array==null||index >= array.length || index < 0){
            return null;
        }
        return array[index];
    }

    public static boolean isNullOrEmpty(Collection collection){
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection collection){
        return collection != null && collection.isEmpty() == false;
    }

    public static int sizeOf(Collection collection){
        return isNullOrEmpty(collection) ? 0 : collection.size();
    }

}
