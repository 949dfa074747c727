/*
 * Stand-in for the app-info hooks of the changed Glide that the app was built with (stock Glide 3
 * has none): it keeps the app and page info providers that the app's Glide module hands in.
 */
package com.bumptech.glide.util;

public final class AppInfoUtil {

    /** Tells the image loader about the app. */
    public interface AppInfoProvider {
    }

    /** Tells the image loader about the page that asks for an image. */
    public interface PageInfoProvider {
    }

    private static volatile AppInfoProvider appInfoProvider;
    private static volatile PageInfoProvider pageInfoProvider;

    private AppInfoUtil() {
    }

    public static void f(AppInfoProvider provider) {
        appInfoProvider = provider;
    }

    public static void g(PageInfoProvider provider) {
        pageInfoProvider = provider;
    }
}
