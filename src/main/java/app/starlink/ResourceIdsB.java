/*
 * Exposes a single resource id through a static field that callers can overwrite.
 */
package app.starlink;

public final class ResourceIdsB {
    public static int resourceId = 2131690968;
}
