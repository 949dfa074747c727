package util;

public class ArrayUtil {

    public static boolean isEmpty(Object[] array) {
        // True for null as well as for a zero-length array.
        return array == null || array.length == 0;
    }
}
