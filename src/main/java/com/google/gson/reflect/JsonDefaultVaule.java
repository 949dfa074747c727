/*
 * Holds one lazily created registry of fallback values keyed by class. The constructor fills one
 * map from String and the boxed number and Boolean types to their empty or zero value. It fills a
 * second map from a set of JDK value types to their own Class objects. getDefaultVaule looks up
 * only the first map and returns null for a null class or any class not registered there.
 */
package com.google.gson.reflect;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.security.Timestamp;
import java.sql.Time;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

import sdk.SdkLoadIndicator_608;
import sdk.SdkMark;

@SdkMark(code = 608)
public class JsonDefaultVaule {

    /**
     * Set once by getInstance and kept for the life of the class.
     */
    private static JsonDefaultVaule instance;
    // 缓存需要特殊处理的类型默认值
    private final ConcurrentHashMap<Class<?>, Object> defaultValues = new ConcurrentHashMap<>();
    /**
     * Holds Class objects rather than instances; the lookup method reads only defaultValues.
     */
    private final ConcurrentHashMap<Class<?>, Object> defaultEmptyObject = new ConcurrentHashMap<>();

    static {
        // Runs once when the class is initialised, before any instance can exist.
        SdkLoadIndicator_608.trigger();
    }

    private JsonDefaultVaule() {

        defaultValues.put(String.class, "");
        defaultValues.put(Integer.class, 0);
        defaultValues.put(Boolean.class, false);
        defaultValues.put(Byte.class, (byte) 0);
        defaultValues.put(Short.class, (short) 0);
        defaultValues.put(Long.class, 0L);
        defaultValues.put(Double.class, 0.0d);
        defaultValues.put(Float.class, 0.0f);
        // Number.class maps to the Integer 0, so a lookup for the abstract Number type yields an
        // Integer.
        defaultValues.put(Number.class, 0);

        defaultEmptyObject.put(AtomicInteger.class, AtomicInteger.class);
        defaultEmptyObject.put(AtomicBoolean.class, AtomicInteger.class);
        defaultEmptyObject.put(AtomicLong.class, AtomicLong.class);
        defaultEmptyObject.put(AtomicLongArray.class, AtomicLongArray.class);
        defaultEmptyObject.put(AtomicIntegerArray.class, AtomicIntegerArray.class);
        defaultEmptyObject.put(Character.class, Character.class);
        defaultEmptyObject.put(StringBuilder.class, StringBuilder.class);
        defaultEmptyObject.put(StringBuffer.class, StringBuffer.class);
        defaultEmptyObject.put(BigDecimal.class, BigDecimal.class);
        defaultEmptyObject.put(BigInteger.class, BigInteger.class);
        defaultEmptyObject.put(URL.class, URL.class);
        defaultEmptyObject.put(URI.class, URI.class);
        defaultEmptyObject.put(UUID.class, UUID.class);
        defaultEmptyObject.put(Currency.class, Currency.class);
        defaultEmptyObject.put(Locale.class, Locale.class);
        defaultEmptyObject.put(InetAddress.class, InetAddress.class);

        defaultEmptyObject.put(BitSet.class, BitSet.class);
        defaultEmptyObject.put(Date.class, Date.class);
        defaultEmptyObject.put(Calendar.class, Calendar.class);
        defaultEmptyObject.put(GregorianCalendar.class, GregorianCalendar.class);
        defaultEmptyObject.put(Time.class, Time.class);
        defaultEmptyObject.put(java.sql.Date.class, java.sql.Date.class);
        defaultEmptyObject.put(Timestamp.class, Timestamp.class);

    }

    /**
     * The first check skips the lock once the instance exists. The check inside the lock makes two
     * threads that both pass the first check still build only one object.
     */
    public static JsonDefaultVaule getInstance() {
        if (instance == null) {
            synchronized (JsonDefaultVaule.class) {
                if (instance == null) {
                    instance = new JsonDefaultVaule();
                }
            }
        }
        return instance;
    }

    /**
     * Matches the exact registered class only, so primitive classes and subclasses are not found.
     * Example: Long.class gives 0L, while int.class or Object.class gives null.
     */
    public Object getDefaultVaule(Class<?> field) {
        if (field != null) {
            return defaultValues.get(field);
        }
        return null;
    }
}
