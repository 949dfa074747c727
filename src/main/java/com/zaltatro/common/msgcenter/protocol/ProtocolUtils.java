/*
 * Declares a final class that has no fields, constructors or methods of its own.
 */
package com.zaltatro.common.msgcenter.protocol;

public final class ProtocolUtils {
}
