package com.zaltatro.framework.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import app.database4.BaseProvider;

/**
 * The content provider that the manifest registers at CommonProfile.providerAuthority. The
 * contracts' URIs (KugouMedia, SearchHistoryContract, SingerNameContract ...) name the
 * BaseProvider that serves them in one path segment, its class name: this host makes one of each
 * such provider, inits it with its context, and hands it the URI without that segment. A query on
 * rawQuery/&lt;class&gt; runs its selection as SQL on that provider, one on
 * rawQueryAttach/&lt;class&gt; the same through safeRawQuery.
 */
public class ProviderHost extends ContentProvider {

    private final Map<String, BaseProvider> providers = new HashMap<>();

    @Override
    public boolean onCreate() {
        // Providers are made lazily, on first use of their URIs, not here.
        return true;
    }

    private static String className(Uri uri) {
        for (String segment : uri.getPathSegments()) {
            // The first segment with a dot after its first character is taken as the class name; a
            // segment with no dot, or one that starts with a dot, is passed over.
            if (segment.indexOf('.') > 0) return segment;
        }
        throw new IllegalArgumentException("Unknown Uri: " + uri);
    }

    /**
     * Synchronized so that one class is never made and inited twice. Each class gets a single
     * instance per host.
     */
    private synchronized BaseProvider provider(Uri uri) {
        String name = className(uri);
        BaseProvider provider = providers.get(name);
        if (provider == null) {
            try {
                // With initialize false, the class's static init waits until the type check has
                // passed.
                Class<?> type = Class.forName(name, false, getClass().getClassLoader());
                // Checked before any instance exists, so no other class's constructor is run.
                if (!BaseProvider.class.isAssignableFrom(type)) {
                    throw new IllegalArgumentException("Unknown Uri: " + uri);
                }
                // A class without an accessible no-arg constructor ends in
                // IllegalArgumentException.
                provider = (BaseProvider) type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Unknown Uri: " + uri, e);
            }
            // Inited before it is stored. If init throws, nothing is stored and the next call
            // tries again.
            provider.init(getContext());
            providers.put(name, provider);
        }
        return provider;
    }

    /** The URI that the named provider matches: the same one less the class name segment. */
    private static Uri inner(Uri uri) {
        String name = className(uri);
        Uri.Builder builder = new Uri.Builder().scheme(uri.getScheme())
                .encodedAuthority(uri.getEncodedAuthority());
        for (String segment : uri.getPathSegments()) {
            // Every segment equal to the name is dropped: p/com.x.Y/q becomes p/q.
            if (!segment.equals(name)) builder.appendPath(segment);
        }
        // The query is kept; a fragment is not.
        return builder.encodedQuery(uri.getEncodedQuery()).build();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String first = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        if ("rawQuery".equals(first)) {
            // Runs with no inner URI, and projection and sortOrder are ignored.
            return provider(uri).rawQuery(selection, selectionArgs);
        }
        if ("rawQueryAttach".equals(first)) {
            return provider(uri).safeRawQuery(selection, selectionArgs);
        }
        return provider(uri).query(inner(uri), projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return provider(uri).getType(inner(uri));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return provider(uri).insert(inner(uri), values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return provider(uri).delete(inner(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return provider(uri).update(inner(uri), values, selection, selectionArgs);
    }
}
