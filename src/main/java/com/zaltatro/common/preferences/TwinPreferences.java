/*
 * Static facade that reads and writes preferences held by the cache service registered as
 * "@twin:PreferenceCache". Each call looks up the service again through getRemote, turns the file
 * name and key into one flat key with buildKey, and calls the matching IPreferenceCache method.
 * Writes and removals pass update true, so a receiving RemotePreferenceCache forwards them to its
 * own peer. Getters return boxed values and null on any failure, while writers only print
 * failures, so callers cannot tell a missing key from an unreachable service.
 */
package com.zaltatro.common.preferences;

import android.os.RemoteException;

import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class TwinPreferences {

    /**
     * Joins the two parts with an underscore, so "player" and "volume" give "player_volume";
     * underscores are not escaped, so ("a_b", "c") and ("a", "b_c") both give "a_b_c", and a null
     * part becomes the text "null".
     */
    private static String buildKey(String spFile, String key) {
        if (SwordSwitches.switches2 != null) {
            // As in every method here, a supported SwordProxy result replaces the method's own
            // work, and null is passed as the instance because the method is static.
            SwordProxyResult ret = SwordProxy.proxy2Arg(spFile, key, null, 123055108295186L);
            if (ret.isSupported) {
                return (String) ret.result;
            }
        }
        return spFile + "_" + key;
    }

    public static Boolean getBoolean(String spFile, String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy2Arg(spFile, key, null, 123020748556306L);
            if (ret.isSupported) {
                return (Boolean) ret.result;
            }
        }
        try {
            // Any exception, such as a NullPointerException from a null remote or from unboxing an
            // absent value, is caught and turned into a null return.
            return getRemote().getBoolean(buildKey(spFile, key));
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Nothing is cached between calls, so every public method repeats this service lookup.
     */
    private static IPreferenceCache getRemote() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy0Arg(null, 122999273719317L);
            if (ret.isSupported) {
                return (IPreferenceCache) ret.result;
            }
        }
        return IPreferenceCache.PreferenceCacheStub.asInterface(RemoteServiceHelper.getServiceLogged("@twin:PreferenceCache"));
    }

    public static Float getFloat(String spFile, String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy2Arg(spFile, key, null, 123046518360592L);
            if (ret.isSupported) {
                return (Float) ret.result;
            }
        }
        try {
            return getRemote().getFloat(buildKey(spFile, key));
        } catch (Exception ignore) {
            return null;
        }
    }

    public static Integer getInteger(String spFile, String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy2Arg(spFile, key, null, 123012158621712L);
            if (ret.isSupported) {
                return (Integer) ret.result;
            }
        }
        try {
            // The int result is boxed to Integer; only the catch path returns null.
            return getRemote().getInt(buildKey(spFile, key));
        } catch (Exception ignore) {
            return null;
        }
    }

    public static Long getLong(String spFile, String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy2Arg(spFile, key, null, 123029338490900L);
            if (ret.isSupported) {
                return (Long) ret.result;
            }
        }
        try {
            return getRemote().getLong(buildKey(spFile, key));
        } catch (Exception ignore) {
            return null;
        }
    }

    public static String getString(String spFile, String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy2Arg(spFile, key, null, 123037928425494L);
            if (ret.isSupported) {
                return (String) ret.result;
            }
        }
        try {
            return getRemote().getString(buildKey(spFile, key));
        } catch (Exception ignore) {
            return null;
        }
    }

    public static boolean isAvailable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy0Arg(null, 123003568686614L);
            if (ret.isSupported) {
                return (boolean) ret.result;
            }
        }
        try {
            // Only NullPointerException and RemoteException are caught here, unlike in the
            // getters, so any other runtime exception from the lookup or the call reaches the
            // caller.
            return getRemote().isAvailable();
        } catch (NullPointerException | RemoteException ignored) {
            return false;
        }
    }

    public static void putBoolean(String spFile, String key, boolean value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy3Arg(spFile, key, value, null, 123016453589009L);
            if (ret.isSupported) {
                return;
            }
        }
        try {
            // update true asks the receiving cache to pass the value on to its own peer after
            // storing it.
            getRemote().putBoolean(true, buildKey(spFile, key), value);
        } catch (Exception e) {
            // The failure is only printed, so the caller gets no sign that the write was lost.
            e.printStackTrace();
        }
    }

    public static void putFloat(String spFile, String key, float value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy3Arg(spFile, key, value, null, 123042223392791L);
            if (ret.isSupported) {
                return;
            }
        }
        try {
            getRemote().putFloat(true, buildKey(spFile, key), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putInt(String spFile, String key, int value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy3Arg(spFile, key, value, null, 123007863653911L);
            if (ret.isSupported) {
                return;
            }
        }
        try {
            getRemote().putInt(true, buildKey(spFile, key), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putLong(String spFile, String key, long value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy3Arg(spFile, key, value, null, 123025043523603L);
            if (ret.isSupported) {
                return;
            }
        }
        try {
            getRemote().putLong(true, buildKey(spFile, key), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putString(String spFile, String key, String value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy3Arg(spFile, key, value, null, 123033633458197L);
            if (ret.isSupported) {
                return;
            }
        }
        try {
            getRemote().putString(true, buildKey(spFile, key), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void remove(String spFile, String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy2Arg(spFile, key, null, 123050813327889L);
            if (ret.isSupported) {
                return;
            }
        }
        try {
            // Removal uses the same composed key, so it needs the same spFile and key that the
            // write used.
            getRemote().remove(true, buildKey(spFile, key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
