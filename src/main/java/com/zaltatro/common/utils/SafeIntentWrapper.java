/*
 * Wraps an Intent so that reading its extras cannot crash the caller. The constructor copies the
 * given intent, or an empty one when null. It then probes the passed-in intent's extras and
 * replaces them with an empty Bundle when unparceling fails because a Serializable class is
 * missing. Every getter override calls the Intent implementation inside a try block. On any
 * exception it returns a fallback: the caller's default for primitives, an empty array, list or
 * Bundle, an empty string, false, or null for the Parcelable and Serializable lookups.
 */
package com.zaltatro.common.utils;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class SafeIntentWrapper extends Intent {
    /**
     * Java requires the super call first, so a null intent is swapped for an empty Intent to copy
     * from, and sanitizing runs only after that copy.
     */
    public SafeIntentWrapper(Intent intent) {
        super(intent == null ? new Intent() : intent);
        sanitizeExtras(intent);
    }

    /**
     * Looking up any key forces the Bundle to unparcel its contents, so a class that cannot be
     * loaded fails here instead of in a later getter; the returned value is ignored.
     */
    private void sanitizeExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        // Reads extras through the plain Intent method, not this class's catching override, so an
        // unparcel failure can still reach the catch below.
        BaseBundle extras = intent.getExtras();
        if(extras == null){
            return;
        }
        try {
            extras.get("com.zaltatro.intent_pchecker");
        } catch (RuntimeException e) {
            // 反序列化 Serializable 时出现 ClassNotFoundException 则清空Extras
            if (e.getMessage().contains("Parcelable encountered ClassNotFoundException reading a Serializable object")) {
                // Only this exact message clears the extras; any other RuntimeException is
                // swallowed and leaves them unchanged.
                intent.replaceExtras(new Bundle());
            }
        }
    }

    // 以下为防止Unmarshalling Intent的各种runtimeException失败而导致app崩溃
    @Override
    public String getAction() {
        // A failed read gives an empty string, while an intent with no action still returns
        // whatever Intent itself returns.
        try {
            return super.getAction();
        } catch (Exception e) {

        }
        return "";
    }

    @Override
    public boolean[] getBooleanArrayExtra(String name) {
        try {
            return super.getBooleanArrayExtra(name);
        } catch (Exception e) {

        }
        // A failure gives an empty array, but an absent key still returns null from Intent, so
        // callers must handle both null and empty.
        return new boolean[]{};
    }

    @Override
    public boolean getBooleanExtra(String name, boolean defaultValue) {
        try {
            return super.getBooleanExtra(name, defaultValue);
        } catch (Exception e) {

        }
        // The caller's default comes back both for an absent key and for a failed read, so a
        // corrupted extra looks the same as a missing one.
        return defaultValue;
    }

    @Override
    public Bundle getBundleExtra(String name) {
        try {
            return super.getBundleExtra(name);
        } catch (Exception e) {

        }
        // A failed read gives an empty Bundle; an absent key still returns null from Intent.
        return new Bundle();
    }

    @Override
    public byte[] getByteArrayExtra(String name) {
        try {
            return super.getByteArrayExtra(name);
        } catch (Exception e) {

        }
        return new byte[]{};
    }

    @Override
    public byte getByteExtra(String name, byte defaultValue) {
        try {
            return super.getByteExtra(name, defaultValue);
        } catch (Exception e) {

        }
        return defaultValue;
    }

    @Override
    public char[] getCharArrayExtra(String name) {
        try {
            return super.getCharArrayExtra(name);
        } catch (Exception e) {

        }
        return new char[]{};
    }

    @Override
    public char getCharExtra(String name, char defaultValue) {
        try {
            return super.getCharExtra(name, defaultValue);
        } catch (Exception e) {

        }
        return defaultValue;
    }

    @Override
    public CharSequence[] getCharSequenceArrayExtra(String name) {
        try {
            return super.getCharSequenceArrayExtra(name);
        } catch (Exception e) {

        }
        // Array getters follow the same rule: empty array on failure, null for an absent key.
        return new CharSequence[]{};
    }

    @Override
    public ArrayList<CharSequence> getCharSequenceArrayListExtra(String name) {
        try {
            return super.getCharSequenceArrayListExtra(name);
        } catch (Exception e) {

        }
        return new ArrayList<CharSequence>();
    }

    @Override
    public CharSequence getCharSequenceExtra(String name) {
        try {
            return super.getCharSequenceExtra(name);
        } catch (Exception e) {

        }
        // A failed read gives "", while a missing key gives null.
        return "";
    }

    @Override
    public double[] getDoubleArrayExtra(String name) {
        try {
            return super.getDoubleArrayExtra(name);
        } catch (Exception e) {

        }
        return new double[]{};
    }

    @Override
    public double getDoubleExtra(String name, double defaultValue) {
        try {
            return super.getDoubleExtra(name, defaultValue);
        } catch (Exception e) {

        }
        return defaultValue;
    }

    @Override
    public Bundle getExtras() {
        try {
            return super.getExtras();
        } catch (Exception e) {

        }
        // An empty Bundle on failure lets callers iterate keys without a null check in that case;
        // an intent with no extras can still return null.
        return new Bundle();
    }

    @Override
    public float[] getFloatArrayExtra(String name) {
        try {
            return super.getFloatArrayExtra(name);
        } catch (Exception e) {

        }
        return new float[]{};
    }

    @Override
    public float getFloatExtra(String name, float defaultValue) {
        try {
            return super.getFloatExtra(name, defaultValue);
        } catch (Exception e) {

        }
        return defaultValue;
    }

    @Override
    public int[] getIntArrayExtra(String name) {
        try {
            return super.getIntArrayExtra(name);
        } catch (Exception e) {

        }
        return new int[]{};
    }

    @Override
    public int getIntExtra(String name, int defaultValue) {
        try {
            return super.getIntExtra(name, defaultValue);
        } catch (Exception e) {

        }
        // Numeric getters pass the default straight through, so getIntExtra("x", -1) on broken
        // extras returns -1.
        return defaultValue;
    }

    @Override
    public ArrayList<Integer> getIntegerArrayListExtra(String name) {
        try {
            return super.getIntegerArrayListExtra(name);
        } catch (Exception e) {

        }
        return new ArrayList<>();
    }

    @Override
    public long[] getLongArrayExtra(String name) {
        try {
            return super.getLongArrayExtra(name);
        } catch (Exception e) {

        }
        return new long[]{};
    }

    @Override
    public long getLongExtra(String name, long defaultValue) {
        try {
            return super.getLongExtra(name, defaultValue);
        } catch (Exception e) {

        }
        return defaultValue;
    }

    @Override
    public Parcelable[] getParcelableArrayExtra(String name) {
        try {
            return super.getParcelableArrayExtra(name);
        } catch (Exception e) {

        }
        return new Parcelable[]{};
    }

    @Override
    public <T extends Parcelable> ArrayList<T> getParcelableArrayListExtra(String name) {
        try {
            return super.getParcelableArrayListExtra(name);
        } catch (Exception e) {

        }
        // Unlike the String and Integer list getters, which fall back to empty lists, Parcelable
        // lists fall back to null.
        return null;
    }

    @Override
    public <T extends Parcelable> T getParcelableExtra(String name) {
        try {
            return super.getParcelableExtra(name);
        } catch (Exception e) {

        }
        // Typed Parcelable and Serializable reads have no empty instance to build, so failure
        // yields null.
        return null;
    }

    @Override
    public Serializable getSerializableExtra(String name) {
        try {
            return super.getSerializableExtra(name);
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public short[] getShortArrayExtra(String name) {
        try {
            return super.getShortArrayExtra(name);
        } catch (Exception e) {

        }
        return new short[]{};
    }

    @Override
    public short getShortExtra(String name, short defaultValue) {
        try {
            return super.getShortExtra(name, defaultValue);
        } catch (Exception e) {

        }
        return defaultValue;
    }

    @Override
    public String[] getStringArrayExtra(String name) {
        try {
            return super.getStringArrayExtra(name);
        } catch (Exception e) {

        }
        return new String[]{};
    }

    @Override
    public ArrayList<String> getStringArrayListExtra(String name) {
        try {
            return super.getStringArrayListExtra(name);
        } catch (Exception e) {

        }
        return new ArrayList<String>();
    }

    @Override
    public String getStringExtra(String name) {
        try {
            return super.getStringExtra(name);
        } catch (Exception e) {

        }
        // A failed read gives "", but a missing key still gives null from Intent.
        return "";
    }

    @Override
    public boolean hasExtra(String name) {
        try {
            return super.hasExtra(name);
        } catch (Exception e) {

        }
        // An extra that exists but cannot be unparceled reports false, matching the fallback
        // getters.
        return false;
    }
}
