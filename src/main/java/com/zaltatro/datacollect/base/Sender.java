/*
 * Sends a record now or after a delay given in seconds; each method returns a boolean whose
 * meaning is left to implementations.
 */
package com.zaltatro.datacollect.base;

public interface Sender<T> {
    boolean sendDelayed(T record, long delayedSecond);

    boolean send(T record);
}
