/*
 * Holds the content-provider URI that NubiaOaidSupplier queries for support, AAID and OAID.
 */
package com.ixtatix.star.nubia;

import android.net.Uri;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

@SdkMark(code = 532)
public class NubiaConstants {

    public final static Uri CONTENT_URI;

    static {
        SdkLoadIndicator_532.trigger();
        CONTENT_URI = Uri.parse("content://cn.nubia.identity/identity");
    }
}
