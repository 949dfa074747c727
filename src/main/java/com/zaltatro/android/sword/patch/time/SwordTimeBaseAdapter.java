/*
 * Default adapter: noReport never suppresses, reportCustom sends nothing and returns false, and
 * isMainLooper is true only on the main looper's thread.
 */
package com.zaltatro.android.sword.patch.time;

import android.os.Looper;

public class SwordTimeBaseAdapter implements ISwordTimeBaseAdapter {

    @Override
    public boolean isMainLooper() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public boolean noReport(Object[] args, Object entryTime, int customTimeType) {
        return false;
    }

    @Override
    public boolean reportCustom(String anchor, long cost, int gamma, String desc, boolean isUI) {
        return false;
    }
}
