/*
 * Public interface with no methods, usable only as a marker type.
 */
package com.alberio.android.hdr.handler;

public interface MessageThread$ErrorCallback {}
