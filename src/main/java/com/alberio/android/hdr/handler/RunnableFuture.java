/*
 * Package-private type joining this package's Future with Runnable, adding no methods.
 */
package com.alberio.android.hdr.handler;

interface RunnableFuture<V> extends Future<V>, Runnable {
}
