/*
 * Empty final class with no fields or methods; it defines nothing.
 */
package com.zaltatro.common.useraccount.protocol;

public final class ProtocolConstants {
}
