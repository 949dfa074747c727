/*
 * Holds mutable static view identifiers for title, icon and content views.
 */
package app.resource.ids;

public final class ViewIds {
    public static int titleViewId = 2131297282;
    public static int iconViewId = 2131298338;
    public static int contentViewId = 2131298884;
}
