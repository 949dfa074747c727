/*
 * Prints sample conversions; "p" is not hex, so the last line prints the default 0.
 */
package com.lordaren.karaoke.lib.lib_util.encryption

fun main(args: Array<String>) {
    println(ConvertUtils.string2HexString("karaoke"))
    println(ConvertUtils.hexString2String("6b6172616f6b65"))
    println(ConvertUtils.int2HexString(233))
    println(ConvertUtils.hexString2Int("p"))
}
