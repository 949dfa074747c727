package com.zaltatro.common.utils;

/**
 * The prompts of the main page that take turns (the types {@link FlagChangeNotifier} is told of) and
 * whether each has already been shown in this launch (its flag). While {@link #enabled} is on, a
 * change of a prompt whose flag is not yet set is posted.
 */
public class NetProbeHelper {

    /**
     * Plain static fields without locks; every caller reads and writes them directly.
     */
    public static boolean enabled = true;

    /**
     * The types run from 1 to 9; 0 is FlagConstants.AUTO_LOGIN_FLAG, kept outside these turns.
     */
    public static final int typeB = 1;
    public static final int typeC = 2;
    /** The upgrade prompt ({@link FlagConstants#UPDATE}). */
    public static final int typeD = 3;
    public static final int typeE = 4;
    /** The prompt that waits on both typeB's and typeC's. */
    public static final int typeF = 5;
    public static final int typeG = 6;
    public static final int typeH = 7;
    public static final int typeI = 8;
    public static final int typeJ = 9;

    /**
     * Static booleans start false in each new process, so every prompt counts as not yet shown at
     * launch.
     */
    public static boolean flagK;
    public static boolean flagL;
    public static boolean flagM;
    public static boolean flagN;
    public static boolean flagO;
    public static boolean flagP;
    public static boolean flagQ;
    public static boolean flagR;
}
