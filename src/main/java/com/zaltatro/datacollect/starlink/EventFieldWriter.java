/*
 * Sets fields of protobuf event objects by name through reflection, so callers can fill any event
 * type with one call. setFieldValue looks the field up through findField, which caches Field
 * objects per concrete event class in a concurrent map, and then writes the value. Any failure is
 * logged and reported as false.
 */
package com.zaltatro.datacollect.starlink;

import android.util.Log;

import com.zaltatro.protobuf.event.BaseStartlinkEvent;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util11.DebugLog;

/**
 * 描述：快捷设置Event事件的类
 */
public class EventFieldWriter {
    private static final Map<Class<?>, Map<String, Field>> fieldCache = new ConcurrentHashMap<>();

    private static Field findField(Class<? extends BaseStartlinkEvent> eventClass, String fieldName) throws NoSuchFieldException {
        if (eventClass == null || fieldName == null){
            return null;
        }
        Map<String, Field> classCache = fieldCache.get(eventClass);
        if (classCache != null) {
            Field cachedField = classCache.get(fieldName);
            if (cachedField != null) {
                return cachedField;
            }
        }
        Class<?> currentClass = eventClass;
        // Walks up from the concrete class but stops before BaseStartlinkEvent, so fields declared
        // on the base class are never found. A field found on a superclass is cached under the
        // starting class.
        while (currentClass != null && currentClass != BaseStartlinkEvent.class) {
            try {
                Field field = currentClass.getDeclaredField(fieldName);
                field.setAccessible(true);
                if (classCache == null) {
                    classCache = new ConcurrentHashMap<>();
                    fieldCache.put(eventClass, classCache);
                }
                classCache.put(fieldName, field);
                return field;
            } catch (NoSuchFieldException e) {
                currentClass = currentClass.getSuperclass();
            }
        }
        throw new NoSuchFieldException("Field '" + fieldName + "' not found in " + eventClass);
    }

    public static boolean setFieldValue(BaseStartlinkEvent startlinkEvent, String fieldName, Object value) {
        try {
            if (startlinkEvent == null || fieldName == null){
                return false;
            }
            Field field = findField(startlinkEvent.getClass(), fieldName);
            // A value of the wrong type throws here; the catch below handles it and returns false.
            field.set(startlinkEvent, value);
            return true;
        } catch (Exception e) {
            DebugLog.logError("Starlink", "值设置异常：" + Log.getStackTraceString(e));
            return false;
        }
    }
}
