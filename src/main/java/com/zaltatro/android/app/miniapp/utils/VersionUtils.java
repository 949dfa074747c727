/*
 * Compares dotted numeric version strings segment by segment, using the private Version class.
 * isNewerVersion wraps both strings and asks whether newer ranks strictly above old. Missing
 * trailing segments count as zero, so 1.0 and 1 are equal and neither is newer.
 */
package com.zaltatro.android.app.miniapp.utils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class VersionUtils {
    /**
     * Throws IllegalArgumentException if either string is null or is not digits separated by
     * single dots, such as 1.2 or 10. Strings like 1.2.x, 1. or an empty string are rejected.
     */
    public static boolean isNewerVersion(String old, String newer) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(old, newer, null, 21646635493903L);
            if (swordResult.isSupported) {
                return ((Boolean) swordResult.result).booleanValue();
            }
        }
        return new Version(newer).compareTo(new Version(old)) > 0;
    }

    private static class Version implements Comparable<Version> {
        private String version;

        Version(String v) {
            if (v == null) {
                throw new IllegalArgumentException("Version can not be null");
            } else if (v.matches("[0-9]+(\\.[0-9]+)*")) {
                this.version = v;
            } else {
                throw new IllegalArgumentException("Invalid version format");
            }
        }

        /**
         * Compares numerically, not as text: for 1.10 against 1.2, the second segments give 10 - 2
         * = 8, so 1.10 ranks higher. A null other version ranks below this one. A segment too
         * large for int makes Integer.parseInt throw NumberFormatException.
         */
        public int compareTo(Version that) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordResult = SwordProxy.proxy1Arg(that, this, 21728239874058L);
                if (swordResult.isSupported) {
                    return ((Integer) swordResult.result).intValue();
                }
            }
            if (that == null) {
                return 1;
            }
            String[] thisParts = getVersion().split("\\.");
            String[] thatParts = that.getVersion().split("\\.");
            int length = Math.max(thisParts.length, thatParts.length);
            for (int i = 0; i < length; i++) {
                int diff = (i < thisParts.length ? Integer.parseInt(thisParts[i]) : 0) - (i < thatParts.length ? Integer.parseInt(thatParts[i]) : 0);
                if (diff < 0) {
                    return -1;
                }
                if (diff > 0) {
                    return 1;
                }
            }
            return 0;
        }

        public final String getVersion() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 21723944906761L);
                if (swordResult.isSupported) {
                    return (String) swordResult.result;
                }
            }
            return this.version;
        }

        /**
         * Equality follows compareTo, so versions 1.0 and 1 are equal.
         */
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            if (compareTo((Version) o) == 0) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            return this.version.hashCode();
        }
    }
}
