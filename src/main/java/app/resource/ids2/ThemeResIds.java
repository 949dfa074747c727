/*
 * Holds two theme resource ids as mutable static ints.
 */
package app.resource.ids2;

public final class ThemeResIds {

    public static int themeMain = 2131623944;

    public static int themeAlt = 2131623945;
}
