/*
 * Response type with no fields; Gson serializes it as an empty object.
 */
package com.lordaren.lib_webbridge.core;

public class DefaultResponse extends BridgeBaseRsp {

}
