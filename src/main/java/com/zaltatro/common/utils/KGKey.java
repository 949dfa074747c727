/*
 * Holds six byte arrays, each filled once at class initialization by ByteCipher.decode from its
 * own integer argument and the bytes of the same literal. The class also declares four private
 * native methods that take and return strings. It has no Java method bodies, so all of its
 * behavior comes from the JNI library that binds those natives.
 */
package com.zaltatro.common.utils;

public class KGKey {
    /**
     * Static initializers run in declaration order when the class is first initialized, and the
     * resulting arrays stay mutable.
     */
    private static byte[] keyBlobA = com.zaltatro.common.player.kugouplayer.ByteCipher.decode(1767992171, "null".getBytes());
    private static byte[] keyBlobB = com.zaltatro.common.player.kugouplayer.ByteCipher.decode(1801546603, "null".getBytes());
    private static byte[] keyBlobC = com.zaltatro.common.player.kugouplayer.ByteCipher.decode(1769368427, "null".getBytes());
    private static byte[] keyBlobD = com.zaltatro.common.player.kugouplayer.ByteCipher.decode(1802922859, "null".getBytes());
    private static byte[] keyBlobE = com.zaltatro.common.player.kugouplayer.ByteCipher.decode(1768975211, "null".getBytes());
    private static byte[] keyBlobF = com.zaltatro.common.player.kugouplayer.ByteCipher.decode(1802529643, "null".getBytes());

    private static native String getA(String part1, String part2, String part3, String part4, String part5, String part6, String part7, String part8);

    private static native String getB(String part1, String part2, String part3, String part4, String part5, String part6);

    private static native String native_encryptString(String text);

    private static native String decryptAvatar(String avatar);
}
