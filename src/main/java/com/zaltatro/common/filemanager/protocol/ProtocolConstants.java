/*
 * Empty final class in the protocol package that declares no members.
 */
package com.zaltatro.common.filemanager.protocol;

public final class ProtocolConstants {
}
