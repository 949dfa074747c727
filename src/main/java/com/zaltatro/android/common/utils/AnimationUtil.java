/*
 * Keeps a static String-to-View map, two empty listener interfaces and a static Handler.
 * releaseMusicNote and the handler's message callback only write debug log lines.
 */
package com.zaltatro.android.common.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltatro.common.utils.KGLog;

import java.util.HashMap;

public class AnimationUtil {
    static HashMap<String, View> viewCache = new HashMap<>();

    public static void releaseMusicNote() {
        KGLog.logDebugWithPrefix("cleancode", "AnimationUtil#releaseMusicNot");
    }

    public interface MusicAnimationListener {
    }

    public interface NavigationGroupIndicatorAnimationListener {
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            KGLog.logDebugWithPrefix("cleancode", "UnknownClass#handleMessage");
        }
    };
}
