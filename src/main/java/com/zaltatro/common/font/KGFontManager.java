/*
 * Loads font files from the app's assets as Typefaces and caches them by font type in one lazily
 * created instance. getTypeface checks the cache, then maps the type to an asset path. It falls
 * back to Typeface.DEFAULT for an unknown type or a failed load. Only successful loads are cached,
 * so a failed type is retried on the next call.
 */
package com.zaltatro.common.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.AppState;

public class KGFontManager {

    static private volatile KGFontManager instance;
    private final SparseArray<Typeface> typefaceCache = new SparseArray<>(4);
    private final AssetManager assets;

    /**
     * The application context is used, so the instance holds no Activity.
     */
    private KGFontManager(Context context) {
        this.assets = context.getApplicationContext().getAssets();
    }

    static public KGFontManager getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 146673133807637L);
            if (result.isSupported) {
                return (KGFontManager) result.result;
            }
        }
        // Double-checked locking, where volatile makes sure other threads see a fully built
        // instance.
        if (instance == null) {
            synchronized (KGFontManager.class) {
                if (instance == null) {
                    instance = new KGFontManager(AppState.getContext());
                }
            }
        }
        return instance;
    }

    private static String getFontPath(@FontType int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, null, 146681723742231L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The map is rebuilt on every call. Type 2 maps to regular and type 1 to medium, and any
        // other type yields null.
        SparseArray<String> pathArray = new SparseArray<>();
        pathArray.put(2, "fonts/Manrope-Regular.otf");
        pathArray.put(1, "fonts/Manrope-Medium.otf");
        return pathArray.get(type);
    }

    public Typeface getTypeface(@FontType int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 146677428774934L);
            if (result.isSupported) {
                return (Typeface) result.result;
            }
        }
        Typeface typeface = typefaceCache.get(type);
        if (typeface != null) {
            return typeface;
        }

        typeface = Typeface.DEFAULT;
        String path = getFontPath(type);
        // An unknown type returns DEFAULT without caching it.
        if (TextUtils.isEmpty(path)) {
            return typeface;
        }
        try {
            typeface = Typeface.createFromAsset(assets, path);
            // This line is reached only when createFromAsset did not throw, so failures never
            // enter the cache.
            typefaceCache.put(type, typeface);
        } catch (Exception ignore) {
        }
        return typeface;
    }

    /**
     * With SOURCE retention the annotation is dropped at compile time and only serves tooling.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontType {
    }
}
