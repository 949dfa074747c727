package com.zaltatro.common.utils;

/**
 * The prompt types that the app's jobs report to {@link FlagChangeNotifier}.
 */
public class FlagConstants {

    /** The auto login's prompt: a type of its own, outside the main page's turns. */
    public static final int AUTO_LOGIN_FLAG = 0;

    /** The upgrade prompt. */
    public static final int UPDATE = NetProbeHelper.typeD;
}
