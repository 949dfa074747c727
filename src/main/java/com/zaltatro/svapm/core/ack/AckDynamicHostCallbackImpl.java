/*
 * Empty implementation of the dynamic-host update callback, which declares no methods.
 */
package com.zaltatro.svapm.core.ack;

class AckDynamicHostCallbackImpl implements AckManager.AckDynamicHostUpdateCallback {

}
