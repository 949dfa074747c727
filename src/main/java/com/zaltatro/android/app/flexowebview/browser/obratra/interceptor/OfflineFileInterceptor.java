/*
 * Looks up the requested path inside the bundle's directory and, if the file exists there, returns
 * it with extra headers. The path is the config's directory for the bundle name joined to the
 * request's base URL. A canonical-path check rejects any result outside that directory. Hits
 * report 200 and misses report 1001; every outcome other than a hit returns null without calling
 * the next interceptor.
 */
package com.zaltatro.android.app.flexowebview.browser.obratra.interceptor;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.zaltatro.android.app.flexowebview.browser.obratra.BundleRequestHandler;
import com.zaltatro.android.app.flexowebview.browser.obratra.IBundleConfig;
import com.zaltatro.android.app.flexowebview.browser.obratra.utils.LogUtil;
import com.zaltatro.common.utils.KGLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import h5.webview.CodeLabelPair;
import app.obratra.ObraTraRequest;
import response.BundleResponse;

public class OfflineFileInterceptor implements Interceptor {
    private IBundleConfig config;
    private BundleRequestHandler handler;

    public OfflineFileInterceptor(IBundleConfig config,
                                  BundleRequestHandler handler){
        this.handler = handler;
        this.config = config;
    }

    @Override
    public BundleResponse intercept(Chain chain) {
        ObraTraRequest request = chain.request();
        String filePath = "";
        String bundleDir = null;
        if (config != null){
            bundleDir = config.getBundleDir(request.bundleName);
            // Plain concatenation with no separator inserted: directory /data/b/ and base URL
            // index.html give /data/b/index.html.
            filePath = bundleDir + request.getBaseUrl();
        }

        if (TextUtils.isEmpty(filePath)) {
            if (KGLog.isDebugEnabled()){
                LogUtil.debug("ObraTraManager_HTMLInterceptor", "file not exists");
            }
            return null;
        } else {
            File file = new File(filePath);
            // Keeps base URLs with .. segments from resolving to files outside the bundle
            // directory.
            if (!isInsideDir(String.valueOf(bundleDir), file)) {
                if (KGLog.isDebugEnabled()){
                    LogUtil.debug("ObraTraManager_HTMLInterceptor", "file outside bundle dir--" + filePath);
                }
                return null;
            }
            if(file.exists()){
                if (KGLog.isDebugEnabled()){
                    LogUtil.debug("ObraTraManager_HTMLInterceptor", "file exists--" + filePath);
                }
                if (config != null){
                    config.reportStatus(new CodeLabelPair(200,request.url));
                }

                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    if (KGLog.isDebugEnabled()){
                        LogUtil.info("ObraTraManager_HTMLInterceptor", "FileNotFoundException fileName = " +  filePath);
                    }
                    return null;
                }

                Map<String, String> headers = new HashMap<String, String>() {{
                    // Lets pages from other origins read the file through fetch or XHR.
                    put("Access-Control-Allow-Origin", "*");
                }};

                // HTML is sent no-cache so the WebView revalidates it rather than reuse a stored
                // copy; other file types get no cache header.
                if (filePath.endsWith(".html") || filePath.endsWith(".htm")){
                    headers.put("Cache-Control", "no-cache");
                }

                BundleResponse response = new BundleResponse(
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(request.url)),
                        "UTF-8", inputStream);
                response.setResponseHeaders(headers);

                return response;

            }else {
                if (config != null){
                    config.reportStatus(new CodeLabelPair(1001,request.url));
                }
            }

            return null;
        }
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links. The appended separator stops
     * a sibling sharing the prefix from matching, e.g. /data/b2/x is not inside /data/b. The
     * directory itself counts as inside, and any IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, File file) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
