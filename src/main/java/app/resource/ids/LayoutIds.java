/*
 * Holds mutable static layout identifiers for banner and no-more items.
 */
package app.resource.ids;

public final class LayoutIds {
    public static int bannerItemLayout = 2131493248;
    public static int noMoreItemLayout = 2131493249;
}
