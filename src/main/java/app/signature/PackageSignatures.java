/*
 * Builds and caches, per package name, a Glide key made from the installed app's version code, so
 * cache entries keyed with it change when the app version changes. getSignature reads the map,
 * creates a key on a miss and keeps whichever key was stored first.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PackageSignatures {
    private static final ConcurrentHashMap<String, Key> cache = new ConcurrentHashMap<>();

    public static Key getSignature(Context context) {
        String packageName = context.getPackageName();
        Key signature = cache.get(packageName);
        if (signature == null) {
            signature = PackageSignatures.createSignature(context);
            // Two threads may both miss and create keys; putIfAbsent keeps the first stored one
            // and the other thread adopts it, so every caller shares one key per package.
            Key existing = cache.putIfAbsent(packageName, signature);
            if (existing != null) {
                signature = existing;
            }
        }

        return signature;
    }

    private static Key createSignature(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionCode;
        if (info != null) {
            // For example, versionCode 42 gives StringSignature("42").
            versionCode = String.valueOf(info.versionCode);
        } else {
            // Without package info a random key is used, so cached entries only match within this process
            versionCode = UUID.randomUUID().toString();
        }
        Key key = new StringSignature(versionCode);
        return key;
    }
}
