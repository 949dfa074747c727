/*
 * Declares two native formatting entry points whose library ReLinker loads once, in the static
 * initializer, before any instance can exist.
 */
package com.zaltatro.common.id3;

import com.zaltatro.common.relinker.ReLinker;

import soloader.LibraryId;

import app.AppState;

public class ID3Formatter {
    public native int formatID3(String str, String str2, String str3, byte[] bArr, String[] strArr);

    public native int pureWavFormatID3(String str, String str2, byte[] bArr, String[] strArr);

    static {
        ReLinker.loadLibrary(AppState.getContext(), LibraryId.LIB_ID3FORMATTER);
    }
}
