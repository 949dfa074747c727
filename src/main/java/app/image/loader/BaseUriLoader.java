/*
 * Routes a UriModel to a fetcher by its URI scheme. File, content and android.resource URIs go to
 * an asset fetcher when AssetUriHelper recognises an asset URI, and to a local URI fetcher
 * otherwise; subclasses build both. Http and https URIs are rewrapped as a UrlModel, keeping
 * useCache, and handed to the wrapped loader. Any other scheme, or a network URI with no wrapped
 * loader, yields a null fetcher.
 */
package app.image.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import imagemodel.AssetUriHelper;
import imagemodel.UrlModel;

/**
 * 按uri的scheme选择assets、本地或网络方式加载
 * 
 * @param <T> 加载的数据类型
 */
public abstract class BaseUriLoader<T> implements ModelLoader<UriModel, T> {

    private final Context context;
    /**
     * Network loader for http and https URIs; when null, those URIs get no fetcher.
     */
    private final ModelLoader<UrlModel, T> loader;

    public BaseUriLoader(Context context, ModelLoader<UrlModel, T> loader) {
        this.context = context;
        this.loader = loader;
    }

    @Override
    public final DataFetcher<T> getResourceFetcher(UriModel model, int outWidth, int outHeight) {
        final DataFetcher<T> result;

        // A URI without a scheme gives null here, matches neither check and ends in a null
        // fetcher.
        final String scheme = model.uri.getScheme();
        if (isLocalScheme(scheme)) {
            if (AssetUriHelper.isAssetUri(model.uri)) {
                String path = AssetUriHelper.toAssetPath(model.uri);
                result = buildAssetFetcher(context, path);
            } else {
                result = buildUriFetcher(context, model.uri);
            }
        } else if (loader == null || !("http".equals(scheme) || "https".equals(scheme))) {
            result = null;
        } else {
            result = loader.getResourceFetcher(new UrlModel(model.uri.toString(), model.useCache), outWidth, outHeight);
        }

        return result;
    }


    protected abstract DataFetcher<T> buildAssetFetcher(Context context, String assetPath);

    protected abstract DataFetcher<T> buildUriFetcher(Context context, Uri uri);


    private static boolean isLocalScheme(String scheme) {
        return "file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(
            scheme);
    }

}
