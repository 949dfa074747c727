/*
 * Listener contract with two callbacks keyed by an event id string, one of which returns a
 * boolean.
 */
package com.zalnelor.common.useraccount.adapter;

public interface ICatoonListener {

	public boolean onInterceptEvent(String eventId);

	public void onEvent(String eventId);

}
