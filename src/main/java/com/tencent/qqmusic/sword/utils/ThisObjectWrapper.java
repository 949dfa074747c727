/*
 * Keeps, for each thread, a stack of objects pushed for a patch object, so that reflective calls
 * made for that patch object reach whichever object sits on top. get finds the ThisObjectWrapper
 * stored in a field named thisWrapper on the given object or its superclasses, and memoizes it in
 * a static map. put pushes an entry and returns it as a token, remove takes that token off again,
 * and getThisObject reads the top of the calling thread's list.
 */
package com.tencent.qqmusic.sword.utils;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ThisObjectWrapper {

    private static final String TAG = "ThisObjectWrapper";

    /**
     * Keys are matched with equals and hashCode, and only non-null wrappers are stored, so an
     * object without a wrapper is looked up by reflection on every call.
     */
    private static ConcurrentHashMap<Object,ThisObjectWrapper> refMap = new ConcurrentHashMap();

    /**
     * Each wrapper has its own per-thread list, so entries pushed on one thread are invisible to
     * other threads.
     */
    public ThreadLocal<List<ObjectWrapper>> thisObjectWrapperThreadLocal = new ThreadLocal();

    public static ThisObjectWrapper get(Object object) {
        if (refMap.containsKey(object)){
            return refMap.get(object);
        }

        Field field = RefUtil.getDeclaredField(object, "thisWrapper");
        Log.i(TAG, "get 1 object = " + object +",field = " + field);
        if (field != null){
            try {
                ThisObjectWrapper wrapper = (ThisObjectWrapper) field.get(object);
                if (wrapper != null){
                    refMap.put(object,wrapper);
                }
               Log.i(TAG, "get 2 object = " + object +",field = " + field + ",wrapper = " + wrapper);
                return wrapper;
            }catch (Throwable e){
                e.printStackTrace();
                Log.i(TAG, "get 3 error" + e);
            }
        }
        return null;
    }

    /**
     * Returns null both when no wrapper exists and when the calling thread has nothing pushed.
     */
    public static Object getThisObject2(Object object){
        ThisObjectWrapper thisObjectWrapper = get(object);
        if (thisObjectWrapper != null){
            Object newPatchObject = thisObjectWrapper.getThisObject();
            Log.i(TAG, "getThisObject patchObj = " + object + ",new = " + newPatchObject);
            return newPatchObject;
        }
        return null;
    }

    public Object getThisObject() {
        List<ObjectWrapper> objectWrappers = (List<ObjectWrapper>) this.thisObjectWrapperThreadLocal.get();
        if (objectWrappers != null && !objectWrappers.isEmpty()) {
            Log.i(TAG, "getThisObject 1 = " + objectWrappers.size());
            // The last element is the most recent put: after put(A) and then put(B) this returns B
            // until B is removed, and then A.
            Object temp =  objectWrappers.get(objectWrappers.size() - 1).thisObject;
            Log.i(TAG, "getThisObject 1.1 = " + objectWrappers.size() + ",result = " +temp);
            return temp;
        } else {
            Log.i(TAG, "getThisObject 2 return null");
            return null;
        }
    }

    /**
     * Every put needs a matching remove with the returned entry on the same thread; an entry left
     * behind stays on top and keeps being returned.
     */
    public ThisObjectWrapper.ObjectWrapper put(Object obj) {
        List<ObjectWrapper> objectWrappers = (List<ObjectWrapper>) this.thisObjectWrapperThreadLocal.get();
        if (objectWrappers == null) {
            objectWrappers = new ArrayList();
            this.thisObjectWrapperThreadLocal.set(objectWrappers);
        }

        ThisObjectWrapper.ObjectWrapper out = new ThisObjectWrapper.ObjectWrapper();
        out.thisObject = obj;
        objectWrappers.add(out);
        Log.i(TAG, "put 1 thisObject = " + obj + ",wrapper = " + out + ",list = " + objectWrappers.size());
        return out;
    }

    /**
     * Removal is by reference, since ObjectWrapper keeps Object's equals, so only the exact entry
     * that put returned is taken out, wherever it sits in the list.
     */
    public void remove(ThisObjectWrapper.ObjectWrapper in) {
        List<ObjectWrapper> objectWrappers = (List<ObjectWrapper>) this.thisObjectWrapperThreadLocal.get();
        if (objectWrappers != null) {
            objectWrappers.remove(in);
        }
        Log.i(TAG, "remove 1 wrapper = " + in + ",thisObject = " + in.thisObject);
    }

    public static class ObjectWrapper {
        public Object thisObject;
    }
}
