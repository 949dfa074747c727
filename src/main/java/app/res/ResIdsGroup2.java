/*
 * Holds two resource ids as fixed literals in mutable static fields.
 */
package app.res;

public final class ResIdsGroup2
{
    public static int resIdGroup2A = 2131099746;
    public static int resIdGroup2B = 2131099869;
}
