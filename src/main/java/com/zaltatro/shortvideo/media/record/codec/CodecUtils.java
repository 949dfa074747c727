/*
 * Declares an empty final class with no fields or methods.
 */
package com.zaltatro.shortvideo.media.record.codec;

public final class CodecUtils {
}
