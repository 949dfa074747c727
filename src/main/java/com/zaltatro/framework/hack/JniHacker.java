/*
 * Loads the "jnihook" native library on a background thread, calls its start hook, then passes it
 * reflected native methods of AudioRecord, MediaRecorder and Camera through native_hook_target,
 * together with the class name and an index. The library must load before any native method here
 * is called; if loading fails, the error is caught and no hook runs. The audio and media recorder
 * steps catch their own errors. A failure in the camera step reaches the Runnable's catch.
 */
package com.zaltatro.framework.hack;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadPoolManager;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import app.AppState;

public class JniHacker {
    private static final String TAG = "Hack.Jni";


    private static native void native_hook_target(String className, int index, Method target);
	
	private static native void native_start_hook();

    /**
     * Only non-null methods that are really native are passed on.
     */
    private static boolean isNative(Method m) {
        return m != null && Modifier.isNative(m.getModifiers());
    }

	private static void hookStart() {
		native_start_hook();
	}

    private static void hookAudioRecord() {
        try {
            Class cls = AudioRecord.class;
            // If this signature is absent on the running platform, getDeclaredMethod throws, the
            // error is caught, and that hook is skipped.
            Method m = cls.getDeclaredMethod("native_start", int.class, int.class);
            m.setAccessible(true);
            if (isNative(m)) {
				native_hook_target(cls.getName(), 0, m);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void hookMediaRecorder() {
        try {
            Class cls = MediaRecorder.class;
            Method m = cls.getDeclaredMethod("_prepare");
            m.setAccessible(true);
            if (isNative(m)) {
				native_hook_target(cls.getName(), 0, m);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries two signatures of native_setup and passes index 0 for the four-argument one or 1 for
     * the five-argument one with a trailing boolean. If neither exists, hook stays -1 and nothing
     * is passed.
     */
    private static void hookCamera() {
        Class cls = Camera.class;

        Method m = null;
        int hook = -1;
        try {
            Class<?>[] argTypes = new Class<?>[]{Object.class, int.class, int.class, String.class};
            m = cls.getDeclaredMethod("native_setup", argTypes);
            hook = 0;
        } catch (Throwable e) {}
        if (hook == -1) {
            try {
                Class<?>[] argTypes = new Class<?>[]{Object.class, int.class, int.class, String.class, boolean.class};
                m = cls.getDeclaredMethod("native_setup", argTypes);
                hook = 1;
            } catch (Throwable e) {}
        }

        // hook is 0 or more only after getDeclaredMethod succeeded, so m is non-null here.
        if (hook >= 0 && isNative(m)) {
            m.setAccessible(true);
			native_hook_target(cls.getName(), hook, m);
        }
    }

    static void runStartHook() {
        hookStart();
    }

    static void runAudioRecordHook() {
        hookAudioRecord();
    }

    static void runMediaRecorderHook() {
        hookMediaRecorder();
    }

    static void runCameraHook() {
        hookCamera();
    }

    public static void inject(Context ctx) {
        // On Android R and later, the hooks are skipped when SystemUtils reports them disabled for
        // the app context. The context checked comes from AppState, not ctx.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SystemUtils.isJniHookDisabled(AppState.getContext())) {
            DebugLog.logInfoWithTag(TAG, "don't inject");
            return;
        }
        // Runs off the caller's thread so that library loading and reflection do not block it.
        ThreadPoolManager.executeInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    DebugLog.logInfoWithTag(TAG, "jni hook started");
                    System.loadLibrary("jnihook");

                    JniHacker.runStartHook();
                    JniHacker.runAudioRecordHook();
                    JniHacker.runMediaRecorderHook();
                    JniHacker.runCameraHook();
                    DebugLog.logInfoWithTag(TAG, "jni hook finished");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
