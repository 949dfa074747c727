/*
 * Provides an inject(Context) entry point whose body is empty, so calling it has no effect.
 */
package com.zaltatro.framework.hack;

import android.content.Context;

public class FileSystemHacker {

    public static void inject(Context context) {
    }
}
