/*
 * Marker type that extends the standard concurrent Future without adding any members.
 */
package com.alberio.android.hdr.handler;

public interface Future<V> extends java.util.concurrent.Future<V> {}
