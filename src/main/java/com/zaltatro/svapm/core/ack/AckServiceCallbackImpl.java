/*
 * Empty implementation of the service update callback, which declares no methods.
 */
package com.zaltatro.svapm.core.ack;

class AckServiceCallbackImpl implements AckManager.AckServiceUpdateCallback {

}
