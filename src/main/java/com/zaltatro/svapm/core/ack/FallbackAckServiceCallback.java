/*
 * Another empty implementation of the service update callback interface, with no members.
 */
package com.zaltatro.svapm.core.ack;

class FallbackAckServiceCallback implements AckManager.AckServiceUpdateCallback {

}
