/*
 * Holds one resource id in a public, non-final static field.
 */
package app.starlink;

public final class ResourceIdsA {
    public static int resourceId = 2131166462;
}
