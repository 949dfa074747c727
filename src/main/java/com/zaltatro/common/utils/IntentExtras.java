/*
 * Reads extras from an Intent and catches any exception the read throws. On failure it prints the
 * stack trace and returns null for strings and bundles, or the caller's default for ints and
 * booleans.
 */
package com.zaltatro.common.utils;

import android.content.Intent;
import android.os.Bundle;

public class IntentExtras {
    public IntentExtras() {
    }

    public static String getStringExtraSafe(Intent intent, String key) {
        // A null intent also lands in the catch, because the NullPointerException from the call is
        // an Exception, so null is returned.
        try {
            return intent.getStringExtra(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getIntExtraSafe(Intent intent, String key, int defValue) {
        try {
            return intent.getIntExtra(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public static boolean getBooleanExtraSafe(Intent intent, String key, boolean defValue) {
        try {
            return intent.getBooleanExtra(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public static Bundle getBundleExtraSafe(Intent intent, String key) {
        try {
            return intent.getBundleExtra(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
