package com.zaltatro.ktv.framework.common.utils;

import java.util.Collection;

/**
 * <b>Description: </b> 判空
 *
 */
public class CollectionUtil {

    /**
     * True for null as well as for a collection with no elements, so callers need no separate null
     * check.
     */
    public static boolean isEmpty(Collection collection){
        return collection == null || collection.size() == 0;
    }

    /**
     * Same rule as isEmpty, applied to object arrays.
     */
    public static boolean isArrayEmpty(Object[] array){
        return array == null || array.length == 0;
    }

    /**
     * Interface to convert a value of type T into any
     * type of Object
     *
     */
    public interface Converter<T> {
    }

}
