/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package com.zaltatro.android.app.miniapp.action;

public interface Action {
}
