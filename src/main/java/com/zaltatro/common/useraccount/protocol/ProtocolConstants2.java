/*
 * Declares an empty final class that has no fields or methods.
 */
package com.zaltatro.common.useraccount.protocol;

public final class ProtocolConstants2 {
}
