/*
 * Declares no methods, so it serves only as a type.
 */
package com.zaltatro.common.msgcenter.utils;

public interface ChatImageUtil$ILocalBitmapCallback {
}
