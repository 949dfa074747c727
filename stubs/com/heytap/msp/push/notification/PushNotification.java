/*
 * Stand-in for the OPPO/HeyTap push SDK's notification, which no registry serves: the app reads only
 * the small icon that its builder holds (an Icon, or a resource with an optional level; 0 is unset).
 */
package com.heytap.msp.push.notification;

import android.graphics.drawable.Icon;

/** Stand-in (HeyTap push): a push notification. */
public class PushNotification {

    /** Stand-in (HeyTap push): the notification's builder. */
    public static class Builder {
        /**
         * Nothing here sets these, so the getters always give 0, 0 and null.
         */
        private int iconRes;
        private int iconLevel;
        private Icon icon;

        public int getIconRes() {
            return iconRes;
        }

        public int getIconLevel() {
            return iconLevel;
        }

        public Icon getIcon() {
            return icon;
        }
    }
}
