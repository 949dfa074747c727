/*
 * Request with no fields beyond the inherited callback id, which defaults to empty.
 */
package com.lordaren.lib_webbridge.core;

public class DefaultRequest extends BridgeBaseReq {
}
