/*
 * Declares an empty final class with no members.
 */
package com.zaltatro.common.webviewproxy.proxy.flowcontrol;

public final class FlowControlConstants {
}
