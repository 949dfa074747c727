/*
 * Stream-typed loader for UriModel. The base class picks the source by scheme, and this class
 * supplies the asset and local-URI fetchers that produce an InputStream. Network URIs go to the
 * UrlModel loader that the factory obtains from the generic loader factory.
 */
package app.image.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import imagemodel.UrlModel;

/**
 * 以InputStream形式加载UriModel
 * 
 */
public class UriStreamLoader extends BaseUriLoader<InputStream>
    implements StreamModelLoader<UriModel> {
    
    public UriStreamLoader(Context context, ModelLoader<UrlModel, InputStream> loader) {
        super(context, loader);
    }

    @Override
    protected DataFetcher<InputStream> buildAssetFetcher(Context context, String assetPath) {
        // Reads the asset by its path through the application context's AssetManager.
        return new StreamAssetPathFetcher(context.getApplicationContext().getAssets(), assetPath);
    }

    @Override
    protected DataFetcher<InputStream> buildUriFetcher(Context context, Uri uri) {
        // Opens the URI through the given context; the base class only routes file, content and
        // android.resource URIs here.
        return new StreamLocalUriFetcher(context, uri);
    }
    
    public static class Factory implements ModelLoaderFactory<UriModel, InputStream> {
        
        @Override
        public ModelLoader<UriModel, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            // The network loader is whatever is registered for UrlModel to InputStream.
            return new UriStreamLoader(context, multiFactory.buildModelLoader(UrlModel.class, InputStream.class));
        }

        @Override
        public void teardown() {

        }
    }

}
