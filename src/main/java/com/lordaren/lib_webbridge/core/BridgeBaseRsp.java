/*
 * Declares no fields; DefaultResponse extends it and adds none either.
 */
package com.lordaren.lib_webbridge.core;

public class BridgeBaseRsp {
}
