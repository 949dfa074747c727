/*
 * Persistent cache entry for one web resource URL, serialized to a file under the persist-cache
 * directory whose name is the URL-encoded URL. PersistCacheManager gets entries through
 * getOrCreate, which restores a saved entry or starts an empty one, and then asks getResponse for
 * a WebResourceResponse. getResponse serves the bytes held in memory, downloads them on the
 * calling thread when none are held, and refreshes in the background when they are stale. download
 * stores the body, computes expiryTime from Cache-Control and calls saveToFile.
 */
package app.webcache;

import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.UrlEncodeUtils;
import com.zaltatro.common.web.persistcache.FileDownloader;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.MimeTypeMap;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * H5资源的持久化缓存项，持有url、body及过期时间
 */

public class CachedFileItem implements Serializable {
    private String url = "";
    /**
     * Epoch milliseconds after which isExpired is true; a new entry holds 0, so it counts as
     * expired until a download sets this.
     */
    private long expiryTime = 0L;

    /**
     * Response body, serialized with the entry so it survives restarts; getResponse clears it when
     * stale.
     */
    private byte[] bodyBytes = null;
    /**
     * Transient, so it is not written to the file; getOrCreate sets it after every read or
     * creation, and saveToFile needs it set.
     */
    private transient String filePath = null;

    /**
     * Falls back to bodyBytes when given null or empty bytes, looks up the MIME type from the
     * URL's file extension and fixes the charset to UTF-8. Returns null when there are no bytes or
     * when construction throws.
     */
    private WebResourceResponse toWebResourceResponse(byte[] bytes) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(bytes, this, 185765926718483L);
            if (result.isSupported) {
                return (WebResourceResponse) result.result;
            }
        }
        if (bytes == null || bytes.length == 0) {
            bytes = this.bodyBytes;
        }
        if (bytes != null && bytes.length != 0) {
            String extensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(this.url);
            String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionFromUrl);
            try {
                WebResourceResponse response = new WebResourceResponse(mimeTypeFromExtension, "UTF-8", new ByteArrayInputStream(bytes));
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebugWithPrefix("psc:CachedFileItem", "生成WebResourceResponse成功 ->" + this.url);
                }
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebugWithPrefix("psc:CachedFileItem", "生成WebResourceResponse失败 ->" + e.getMessage() + " ->");
                }
                return null;
            }
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("psc:CachedFileItem", "bytesCache为空");
        }
        return null;
    }

    /**
     * The path is the persist-cache directory plus "files/" plus the URL-encoded URL, so each URL
     * maps to one file. A missing or unreadable file yields a new entry with an empty body and
     * expiryTime 0.
     */
    public static CachedFileItem getOrCreate(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 185740156914197L);
            if (result.isSupported) {
                return (CachedFileItem) result.result;
            }
        }
        CachedFileItem cachedFileItem = null;
        String path = GlobalEnv.PERSIST_CACHE_DIR + "files/" + UrlEncodeUtils.urlEncode(url);
        FileUtil.prepareFile(path);
        if (FileUtil.exists(path)) {
            cachedFileItem = CachedFileItem.readFromFile(path);
        }
        if (cachedFileItem == null) {
            cachedFileItem = new CachedFileItem();
            cachedFileItem.url = url;
        }
        cachedFileItem.filePath = path;
        return cachedFileItem;
    }

    /**
     * Runs download on a worker thread started by getResponse; holding the entry's monitor stops
     * two refreshes of the same entry from downloading at once.
     */
    private void refreshAsync() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 185770221685780L).isSupported) {
            return;
        }
        synchronized (this) {
            download();
        }
    }

    /**
     * Fills bodyBytes only when it is empty, which is why getResponse clears it before a refresh.
     * A failed read leaves it unchanged.
     */
    private void cacheBytes(ResponseBody responseBody) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(responseBody, this, 185761631751186L).isSupported) {
            return;
        }
        if (this.bodyBytes == null || this.bodyBytes.length <= 0) {
            if (responseBody != null) {
                try {
                    this.bodyBytes = responseBody.bytes();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null on any failure, including a missing file, a read error or a wrong class, and
     * getOrCreate treats that as a cache miss.
     */
    public static synchronized CachedFileItem readFromFile(String path) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(path, null, 185748746848791L);
            if (result.isSupported) {
                return (CachedFileItem) result.result;
            }
        }
        try (ObjectInputStream stream = new ObjectInputStream(new FileInputStream(path))) {
            return (CachedFileItem) stream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void download() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 185753041816592L).isSupported) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("psc:CachedFileItem", "download pos 0, time -> 0ms");
        }
        // A null response ends the download without touching the body, expiryTime or the file.
        Response<ResponseBody> downloadFile = new FileDownloader().downloadFile(this.url);
        if (downloadFile == null) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("psc:CachedFileItem", "download pos 1, time -> " + (System.currentTimeMillis() - currentTimeMillis));
        }
        cacheBytes(downloadFile.body());
        // Expiry is set and the entry saved only when a non-empty body was obtained; otherwise the
        // entry stays as it was.
        if (this.bodyBytes != null && this.bodyBytes.length > 0) {
            // 过期时间取自Cache-Control的max-age，缺省60秒
            String str = "Cache-Control";
            String cacheControl = downloadFile.headers().get(str);
            // For "max-age=300, public", cutting at offset 8 gives "300, public", cutting at the
            // comma gives "300", and the expiry becomes 300000 ms from now. A header that does not
            // start with max-age, such as "public, max-age=300", uses the default.
            if (cacheControl == null || !cacheControl.startsWith("max-age=")) {
                cacheControl = "60";
            } else {
                cacheControl = cacheControl.substring(8);
                int end = cacheControl.indexOf(',');
                if (end >= 0) {
                    cacheControl = cacheControl.substring(0, end);
                }
                cacheControl = cacheControl.trim();
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebugWithPrefix("psc:CachedFileItem", "max-age::" + cacheControl);
                }
            }
            // A non-numeric or out-of-range max-age falls back to the 60-second default.
            long maxAge;
            try {
                maxAge = Integer.parseInt(cacheControl);
            } catch (NumberFormatException e) {
                maxAge = 60;
            }
            // maxAge is a long, so the seconds-to-milliseconds product is computed in long
            // arithmetic.
            this.expiryTime = System.currentTimeMillis() + (maxAge * 1000);
            saveToFile();
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("psc:CachedFileItem", "download pos 2, time -> " + (System.currentTimeMillis() - currentTimeMillis));
        }
    }

    /**
     * Bytes held in memory are always returned, even when stale. When none are held, the download
     * runs on the calling thread and the new body is returned if one arrived, else null.
     */
    public WebResourceResponse getResponse() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 185757336783889L);
            if (result.isSupported) {
                return (WebResourceResponse) result.result;
            }
        }
        byte[] bytes = this.bodyBytes;
        if (bytes != null && bytes.length > 0) {
            // 已过期时仍返回旧内容，并在后台重新下载
            if (isExpired()) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebugWithPrefix("psc:CachedFileItem", "对应缓存已过期 ->" + this.url);
                }
                // Clearing the body lets cacheBytes accept the new download, while the local copy
                // still serves this call.
                this.bodyBytes = null;
                ThreadUtils2.execute(() -> refreshAsync());
            }
            return toWebResourceResponse(bytes);
        }
        download();
        return toWebResourceResponse(null);
    }

    public boolean isExpired() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 185735861946900L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // True only when the time is strictly later than expiryTime; an entry that was never
        // downloaded has expiryTime 0, so it is expired.
        return System.currentTimeMillis() > this.expiryTime;
    }

    /**
     * Writes the whole entry (URL, expiry and body) to filePath with Java serialization and
     * returns false on any failure; download ignores the result.
     */
    public synchronized boolean saveToFile() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 185744451881494L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        try {
            try (ObjectOutputStream stream = new ObjectOutputStream(new FileOutputStream(this.filePath))) {
                stream.writeObject(this);
                stream.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
