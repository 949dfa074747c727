package com.zaltatro.common.utils;

import android.view.View;

/**
 * Writes system UI visibility flags of a view under a mask, leaving the bits outside the mask as
 * they are.
 */
public class ViewFlagUtils {

    public static void updateSystemUiVisibility(View view, int flags, int mask) {
        if (view == null) {
            return;
        }
        int current = view.getSystemUiVisibility();
        int updated = (current & ~mask) | (flags & mask);
        // The flags are written only when a bit actually changes.
        if (updated != current) {
            view.setSystemUiVisibility(updated);
        }
    }
}
