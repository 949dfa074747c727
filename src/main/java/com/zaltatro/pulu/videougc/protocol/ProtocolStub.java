/*
 * Empty final class with no members, state or behaviour.
 */
package com.zaltatro.pulu.videougc.protocol;

public final class ProtocolStub {
}
