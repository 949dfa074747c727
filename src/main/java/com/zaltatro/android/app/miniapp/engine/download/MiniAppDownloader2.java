package com.zaltatro.android.app.miniapp.engine.download;

import android.text.TextUtils;

import com.zaltatro.android.app.miniapp.route.AppRouteEntity;
import com.zaltatro.android.app.miniapp.utils.MiniAppPaths;
import com.zaltatro.common.utils.KGLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.util9.ZipUtils;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Fetches a mini app's package from its url and unpacks it into the app's directory: the main
 * package into the directory itself, a separate package into the sub-directory of its name.
 */
public class MiniAppDownloader2 {

    /** Told whether a package download and unpack succeeded. */
    public interface DownloadCallback {
        void onResult(boolean success);
    }

    /**
     * @param name  the separate package's name, or empty for the main package
     * @param force fetch even when the package's files are there
     * @return whether the package's files are there afterwards
     */
    public static boolean downloadPackage(String name, String url, boolean force, AppRouteEntity entity,
                                          DownloadCallback callback) {
        // Files already there count as success unless forced; forcing always fetches again.
        boolean success = AppRouteCache.isRouteFileExists(entity, name) && !force;
        if (!success && entity != null && !TextUtils.isEmpty(url)) {
            String appPath = TextUtils.isEmpty(entity.getAppPath())
                    ? MiniAppPaths.getOfflinePath(false, entity.getPid()) : entity.getAppPath();
            File target = TextUtils.isEmpty(name) ? new File(appPath) : new File(appPath, name);
            // One temporary archive per app path, beside the directory, whatever the package name;
            // finally removes it on success and failure alike.
            File zip = new File(appPath + ".download");
            try {
                Response<ResponseBody> response = MiniAppDownloader.getInstance().downloadPackage(url).execute();
                if (response.isSuccessful() && response.body() != null) {
                    zip.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(zip)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    target.mkdirs();
                    ZipUtils.unzip(zip.getAbsolutePath(), target.getAbsolutePath());
                    // success turns true only after unzip returns; any exception leaves it false.
                    success = true;
                }
            } catch (Exception e) {
                KGLog.reportError(e);
            } finally {
                zip.delete();
            }
        }
        if (callback != null) {
            // The callback runs on the calling thread, after the archive is gone, with the
            // returned value.
            callback.onResult(success);
        }
        return success;
    }
}
