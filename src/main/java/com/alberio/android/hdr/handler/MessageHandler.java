/*
 * Empty handler interface whose only member is an empty nested callback interface.
 */
package com.alberio.android.hdr.handler;

public interface MessageHandler {

    interface LifeCycleCallback {}

}
