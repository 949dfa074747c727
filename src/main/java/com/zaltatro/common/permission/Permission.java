package com.zaltatro.common.permission;

import android.Manifest;

/**
 * The runtime permissions asked for together.
 */
public final class Permission {

    public static final class Group {
        /**
         * Both storage permissions go in one request, so reading and writing are asked for at
         * once.
         */
        public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        public static final String[] CAMERA = {Manifest.permission.CAMERA};
        public static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};
    }
}
