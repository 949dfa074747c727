package android.content;

/**
 * The app's base for a ContentResolver that wraps another: it sits in android.content so that
 * the call* helpers can reach the wrapped resolver's hidden provider methods.
 */
public abstract class ContentResolverKGStub extends ContentResolver {

    /**
     * The context goes to ContentResolver's own constructor; the static helpers take the resolver
     * to act on.
     */
    public ContentResolverKGStub(Context context) {
        super(context);
    }

    /**
     * Each provider acquired here goes back through callReleaseProvider, an unstable one through
     * callReleaseUnstableProvider.
     */
    public static IContentProvider callAcquireProvider(ContentResolver resolver, Context context, String name) {
        return resolver.acquireProvider(context, name);
    }

    public static IContentProvider callAcquireExistingProvider(ContentResolver resolver, Context context, String name) {
        return resolver.acquireExistingProvider(context, name);
    }

    public static IContentProvider callAcquireUnstableProvider(ContentResolver resolver, Context context, String name) {
        return resolver.acquireUnstableProvider(context, name);
    }

    public static boolean callReleaseProvider(ContentResolver resolver, IContentProvider provider) {
        return resolver.releaseProvider(provider);
    }

    public static boolean callReleaseUnstableProvider(ContentResolver resolver, IContentProvider provider) {
        return resolver.releaseUnstableProvider(provider);
    }

    /**
     * Tells the wrapped resolver that an unstable provider's process died.
     */
    public static void callUnstableProviderDied(ContentResolver resolver, IContentProvider provider) {
        resolver.unstableProviderDied(provider);
    }

    public static void callAppNotRespondingViaProvider(ContentResolver resolver, IContentProvider provider) {
        resolver.appNotRespondingViaProvider(provider);
    }
}
