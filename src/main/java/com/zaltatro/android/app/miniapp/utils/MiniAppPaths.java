/*
 * Sets up the mini-app directory layout once at class load and provides helpers that turn package
 * ids and in-package paths into file paths and local URLs. Internal directories sit under the
 * app's files directory, and two media directories sit under the external storage root. The path
 * builders create their directory on demand and throw IllegalStateException if they cannot.
 * getLocalUrlWithPath ties these together: it picks a root, resolves the URL path inside it
 * through resolvePath, and returns a file URL that keeps the original query and fragment.
 */
package com.zaltatro.android.app.miniapp.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.AppState;
import com.zaltatro.android.app.miniapp.route.AppRouteEntity;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.permission.KGPermission;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.CursorUtils;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class MiniAppPaths {
    private static final String binDir;
    public static final String cacheDir;
    public static final String cameraDir;
    public static final String extractDir;
    /**
     * Set before the static block below, because static initialisers run in source order. It needs
     * AppState's context to exist when this class loads.
     */
    private static final String filesDir = AppState.getContext().getFilesDir().getAbsolutePath();
    public static final String jsDir;
    private static final String miniappDir;
    public static final String storageDir;
    public static final String tmpDir;
    public static final String videoDir;

    public static String appendQuery(String url, String param) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(url, param, null, 21874268764172L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        String result = url;
        try {
            URI uri = new URI(result);
            String query = uri.getQuery();
            if (query == null) {
                query = param;
            } else {
                query = query + '&' + param;
            }
            result = new URI(uri.getScheme(), uri.getHost(), uri.getPath(), query, uri.getFragment()).toString();
        } catch (URISyntaxException e) {
        }
        return result;
    }

    static {
        // Layout under the files directory F: F/miniapp/ holds .cache/, storage/, bin/, extract/
        // and js/, and tmp/ sits inside js/. Each constant ends in a slash, so callers can append
        // a file name directly.
        String baseDir = filesDir;
        StringBuilder builder = new StringBuilder();
        builder.append(baseDir);
        builder.append("/miniapp/");
        miniappDir = builder.toString();
        builder = new StringBuilder();
        builder.append(miniappDir);
        builder.append(".cache/");
        cacheDir = builder.toString();
        builder = new StringBuilder();
        builder.append(miniappDir);
        builder.append("storage/");
        storageDir = builder.toString();
        builder = new StringBuilder();
        builder.append(miniappDir);
        builder.append("bin/");
        binDir = builder.toString();
        builder = new StringBuilder();
        builder.append(miniappDir);
        builder.append("extract/");
        extractDir = builder.toString();
        builder = new StringBuilder();
        builder.append(miniappDir);
        builder.append("js/");
        jsDir = builder.toString();
        builder = new StringBuilder();
        builder.append(jsDir);
        builder.append("tmp/");
        tmpDir = builder.toString();
        // The camera directory and a hidden video directory are built from
        // GlobalEnv.externalStorageRoot instead, reusing baseDir.
        baseDir = GlobalEnv.externalStorageRoot;
        builder = new StringBuilder();
        builder.append(baseDir);
        builder.append("/DCIM/Camera/");
        cameraDir = builder.toString();
        builder = new StringBuilder();
        builder.append(baseDir);
        builder.append("/kugou/mini/.video/");
        videoDir = builder.toString();
    }

    /**
     * Writes an encoded copy of src to dest, replacing any existing dest. A missing src gives
     * IOException, and failing to delete or create dest gives IllegalStateException before
     * anything is read. Both streams are closed in finally even on error, and the method returns
     * true whenever no exception escapes.
     */
    public static boolean copyFileWithXor(String src, String dest) throws IOException {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(src, dest, null, 21805549286412L);
            if (swordResult.isSupported) {
                return ((Boolean) swordResult.result).booleanValue();
            }
        }
        if (!FileUtil.fileExists(src)) {
            throw new IOException(String.format("%s file no exist", new Object[]{src}));
        }
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            File fileSrc = new File(src);
            File fileDest = new File(dest);
            // Parsed as (exists && !delete) || !createNewFile: a dest that cannot be deleted stops
            // here; otherwise the file must be newly created.
            if (fileDest.exists() && !fileDest.delete() || !fileDest.createNewFile()) {
                throw new IllegalStateException(String.format("cannot create new file %s", new Object[]{dest}));
            }
            bis = new BufferedInputStream(new FileInputStream(fileSrc));
            bos = new BufferedOutputStream(new FileOutputStream(fileDest));
            byte[] bytes = new byte[65536];
            // Only the bytes read on each pass are encoded and written, so the output length
            // matches the source length.
            int n;
            while ((n = bis.read(bytes)) != -1) {
                // swap the two nibbles of each byte, then xor with 0x42
                for (int i = 0; i < n; i++) {
                    bytes[i] = (byte) ((((bytes[i] & 240) >> 4) | ((bytes[i] & 15) << 4)) ^ 0x42);
                }
                bos.write(bytes, 0, n);
            }
            bos.flush();
        } finally {
            CursorUtils.closeQuietly(bis);
            CursorUtils.closeQuietly(bos);
        }
        return true;
    }

    /**
     * Offline package path with no suffix; the layout is built by getOfflinePathWithSuffix.
     */
    public static String getOfflinePath(boolean isMul, String file_id) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(Boolean.valueOf(isMul), file_id, null, 21818434188303L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        return getOfflinePathWithSuffix(isMul, file_id, "");
    }

    /**
     * Builds extractDir + file_id + suffix, and adds -1 when isMul is true: id 42 with suffix .js
     * gives extract/42.js, or extract/42.js-1. The extract directory is created as a side effect,
     * and the method throws IllegalStateException if it cannot be.
     */
    public static String getOfflinePathWithSuffix(boolean isMul, String file_id, String suffix) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy3Arg(Boolean.valueOf(isMul), file_id, suffix, null, 21822729156104L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        File dirExtract = new File(extractDir);
        if (!dirExtract.exists() && !dirExtract.mkdirs()) {
            throw new IllegalStateException("cannot create dir");
        }
        String path = extractDir.concat(file_id);
        StringBuilder sb2 = new StringBuilder();
        sb2.append(path);
        sb2.append(suffix);
        path = sb2.toString();
        if (!isMul) {
            return path;
        }
        return path.concat("-1");
    }

    /**
     * Returns extractDir + app_id + .zip, so the zip sits beside the extracted packages; the
     * directory is created if needed.
     */
    public static String getZipFilePath(String app_id) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(app_id, null, 21814139221006L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        File dirExtract = new File(extractDir);
        if (dirExtract.exists() || dirExtract.mkdirs()) {
            return extractDir.concat(app_id).concat(".zip");
        }
        throw new IllegalStateException("cannot create dir");
    }

    /**
     * Maps an in-package path to an absolute file path under rootDir. A null or empty path means
     * the package's entry page, found by findFileByPrefix. Any other path is kept only if it stays
     * inside rootDir after canonicalisation, so ../x under root /r resolves to /x and the method
     * returns null.
     */
    public static String resolvePath(String rootDir, String path) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(rootDir, path, null, 21891448633864L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        if (TextUtils.isEmpty(path)) {
            return findFileByPrefix(rootDir, "index.html", "index");
        }
        File file = new File(rootDir, path);
        // Returns the absolute path, not the canonical one, so an accepted path such as a/../b
        // keeps its .. segment.
        return isWithinDir(rootDir, file) ? file.getAbsolutePath() : null;
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links. The separator added to base
     * stops a sibling such as /r2 from matching root /r. Any IOException counts as outside.
     */
    private static boolean isWithinDir(String rootDir, File file) {
        try {
            String base = new File(rootDir, "").getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns binDir + pid + .bin, creating the bin directory if needed, or throws
     * IllegalStateException if it cannot be made.
     */
    public static String getBinFilePath(String pid) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(pid, null, 21809844253709L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        File dirBin = new File(binDir);
        if (dirBin.exists() || dirBin.mkdirs()) {
            return binDir.concat(pid).concat(".bin");
        }
        throw new IllegalStateException("cannot create dir");
    }

    /**
     * Passes an empty oldRootDir, so getLocalUrlWithPath falls back to the route's own app path as
     * the root.
     */
    public static String getLocalUrl(Context context, String url, AppRouteEntity routeEntity) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy3Arg(context, url, routeEntity, null, 21865678829578L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        return getLocalUrlWithPath(context, url, routeEntity, "");
    }

    /**
     * Only the path of url picks the file; its query and fragment are carried over to the result.
     * A non-empty oldRootDir overrides routeEntity.getAppPath as the root. An empty url leaves
     * path null, so the package's index page is chosen.
     */
    public static String getLocalUrlWithPath(Context context, String url, AppRouteEntity routeEntity, String oldRootDir) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy4Arg(context, url, routeEntity, oldRootDir, null, 21869973796875L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        String rootDir = oldRootDir;
        if (TextUtils.isEmpty(oldRootDir)) {
            rootDir = routeEntity.getAppPath();
        }
        String path = null;
        String query = "";
        String afterHash = "";
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            path = uri.getPath();
            afterHash = uri.getFragment();
            query = uri.getQuery();
        }
        String filePath = resolvePath(rootDir, path);
        String localUrl;
        // When the page cannot be found, the route's non-multi offline package path is deleted,
        // and filePath is returned instead of a URL. That value may be null, so callers must
        // handle a null or plain path.
        if (filePath == null || !FileUtil.fileExists(filePath)) {
            if (KGLog.DEBUG) {
                KGLog.e("kg_miniapp", "url is null reload offline pkg");
            }
            FileUtil.deleteFile(getOfflinePath(false, routeEntity.getPid()));
            localUrl = filePath;
        } else {
            // KGPermission.getFileUri supplies the scheme, host and path for the file, and the URL
            // is rebuilt around them so the page's query and fragment survive.
            Uri fileUri = KGPermission.getFileUri(context, new File(filePath));
            try {
                localUrl = new URI(fileUri.getScheme(), fileUri.getHost(), fileUri.getPath(), query, afterHash).toString();
                // When query and fragment are both empty strings, as happens with an empty url,
                // the URI ends in a bare ?#, and this removes those two characters.
                if (localUrl.endsWith("?#")) {
                    localUrl = localUrl.substring(0, localUrl.length() - 2);
                }
            } catch (URISyntaxException e) {
                KGLog.logException(e);
                localUrl = fileUri.toString();
            }
        }
        if (KGLog.DEBUG) {
            StringBuilder sb = new StringBuilder();
            sb.append("======> getLocal Url: ");
            sb.append(localUrl);
            KGLog.e("kg_miniapp", sb.toString());
        }
        return localUrl;
    }

    /**
     * The parameter shadows the class's filesDir field, so the given directory is used: /d gives
     * /d/package.json.
     */
    public static String getPackageJsonPath(String filesDir) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(filesDir, null, 21882858698766L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        return filesDir.concat("/").concat("package.json");
    }

    /**
     * Prefers preferFileName in directory. Otherwise it returns the first entry whose lower-cased
     * name starts with startWith, in the order listFiles gives, which File does not define.
     * Returns null when neither is found or the listing fails.
     */
    private static String findFileByPrefix(String directory, String preferFileName, String startWith) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy3Arg(directory, preferFileName, startWith, null, 21895743601161L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        File dir = new File(directory);
        File file = new File(dir, preferFileName);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            int i = 0;
            if (files != null) {
                int length = files.length;
                while (i < length) {
                    File mayBeIndex = files[i];
                    // Only the file name is lower-cased, so startWith must be lower case to match
                    // anything. With index, as resolvePath passes, names such as Index.htm or
                    // INDEX.js qualify.
                    if (mayBeIndex.getName().toLowerCase().startsWith(startWith)) {
                        return mayBeIndex.getAbsolutePath();
                    }
                    i++;
                }
            }
        }
        return null;
    }

    /**
     * Adds the same -1 suffix that getOfflinePathWithSuffix uses for isMul, so
     * getAlternatePath(getOfflinePath(false, id)) equals getOfflinePath(true, id).
     */
    public static String getAlternatePath(String oldPath) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(oldPath, null, 21878563731469L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        return oldPath.concat("-1");
    }

    /**
     * True when the -1 variant of path exists on disk, whether as a file or a directory.
     */
    public static boolean hasAlternateFile(String path) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(path, null, 21835614057995L);
            if (swordResult.isSupported) {
                return ((Boolean) swordResult.result).booleanValue();
            }
        }
        return new File(path.concat("-1")).exists();
    }
}
