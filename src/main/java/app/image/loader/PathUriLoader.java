/*
 * Converts a PathModel into a UriModel and forwards it to the delegate loader, copying useCache
 * unchanged.
 */
package app.image.loader;

import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;

/**
 * 通过path请求图片，内部其实是转换到了图片的uri+缓存配置
 * 
 */
public class PathUriLoader<T> implements ModelLoader<PathModel, T> {

    private final ModelLoader<UriModel, T> delegate;

    PathUriLoader(ModelLoader<UriModel, T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public DataFetcher<T> getResourceFetcher(PathModel model, int outWidth, int outHeight) {
        // A null or empty path returns no fetcher and never reaches the delegate.
        if (TextUtils.isEmpty(model.path)) {
            return null;
        }
        Uri uri;
        // 如果model.path路径是以/开头的，我们认为他是sd卡上的路径，否则按uri解析，没有scheme时仍当作文件路径。
        if (model.path.startsWith("/")) {
            uri = toUri(model.path);
        } else {
            uri = Uri.parse(model.path);
            // A relative path such as images/a.png parses with no scheme, so it is turned into a
            // file URI just like an absolute path.
            if (uri.getScheme() == null) {
                uri = toUri(model.path);
            }
        }
        UriModel fillModel = new UriModel();
        fillModel.uri = uri;
        fillModel.useCache = model.useCache;
        return delegate.getResourceFetcher(fillModel, outWidth, outHeight);
    }


    /**
     * Wraps the path in a File and returns its file URI.
     */
    private static Uri toUri(String path) {
        return Uri.fromFile(new File(path));
    }
}
