/*
 * Stream-typed path loader. Its factory gives it whatever loader is registered for UriModel to
 * InputStream, so each path request is turned into a URI request and resolved through that
 * registration.
 */
package app.image.loader;

import android.content.Context;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

import com.bumptech.glide.load.model.GenericLoaderFactory;

/**
 * 通过path请求图片，内部其实是转换到了图片的uri+缓存配置
 */
public class PathStreamLoader extends PathUriLoader<InputStream>
    implements StreamModelLoader<PathModel> {

    public PathStreamLoader(ModelLoader<UriModel, InputStream> loader) {
        super(loader);
    }

    public static class Factory implements ModelLoaderFactory<PathModel, InputStream> {
        @Override
        public ModelLoader<PathModel, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new PathStreamLoader(multiFactory.buildModelLoader(UriModel.class, InputStream.class));
        }

        @Override
        public void teardown() {

        }
    }
}
