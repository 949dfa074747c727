/*
 * Declares no fields or methods, so Gson serializes it as an empty object.
 */
package com.lordaren.lib_webbridge.core;

public class BridgeBaseInfo {
}
