/*
 * Builds cache file names for URLs. An MD5 hash forms the base, either a 32-character hash passed
 * in by the caller or one computed from the URL, and a short extension taken from the URL's last
 * path segment is added to it. When SwordSwitches.switches3 is non-null, each method first offers
 * the call to SwordProxy and returns that result whenever it reports isSupported.
 */
package com.zaltatro.svplayer.videocache.file;

import android.text.TextUtils;

import com.zaltatro.svplayer.videocache.ProxyCacheUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * FileNameGenerator that generates names for files using md5 algorithm.
 *
 */
public class Md5FileNameGenerator implements FileNameGenerator {

    /**
     * An extension is kept only if it has at most this many characters after the dot; see the
     * check in getExtension.
     */
    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 232705623459868L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The one-argument form delegates with no MD5, so the name is always computed from the
        // URL.
        return generate(url, null);
    }

    @Override
    public String generate(String url, String md5) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(url, md5, this, 232709918427165L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String extension = getExtension(url);
        String fileName;
        // A supplied MD5 is used only when it has exactly 32 characters; anything else falls back
        // to hashing the URL, so a short or padded value cannot produce a malformed base name.
        if(!TextUtils.isEmpty(md5) && md5.length() == 32) {
            fileName = md5 + "." + (TextUtils.isEmpty(extension) && url == null ? "mp4" : extension);
        } else {
            fileName = ProxyCacheUtils.computeMD5(url);
            if (!TextUtils.isEmpty(extension)) {
                fileName += "." + extension;
            }
        }
        return fileName;
    }

    private String getExtension(String url) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 232714213394462L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String extension = "";
        if (url == null) {
            return null;
        }
        int i = url.lastIndexOf('.');
        int p = url.lastIndexOf('/');
        extension = i != -1 && i > p && i + MAX_EXTENSION_LENGTH + 2 > url.length() ? url.substring(i + 1) : "";
        return extension;
    }
}
