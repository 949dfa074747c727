package com.lordaren.fireeye.crash.crashmodule;

/**
 * The fireeye crash module's settings: the app sets the folder its crash records are kept in.
 */
public class CrashManager {

    /**
     * This holds no folder until the app assigns one.
     */
    public static String CRASH_STORE_PATH = "";
}
