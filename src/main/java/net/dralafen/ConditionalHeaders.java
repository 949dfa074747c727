/*
 * Decides from a response's cache headers whether its cached entry is still fresh, and builds the
 * validator header used to revalidate it. The constructor parses the response headers once into a
 * CacheHeaderParser entry. isFresh combines that entry's max-age or Expires, server date and stale
 * window with the response time. conditionalHeader turns the entry's Last-Modified or ETag into
 * If-Modified-Since or If-None-Match. Methods other than the constructor first offer the call to
 * SwordProxy and return its result when the proxy reports support.
 */
package net.dralafen;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zaltatro.common.network.KotlinResultHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import httpcache.CacheHeaderParser;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 处理缓存的条件HTTP请求头信息(If-Modified-Since, If-None-Match)
 * Conditional GET using If-Modified-Since and If-None-Match in HTTP/1.1
 */
public class ConditionalHeaders {

    private CacheHeaderParser.Entry cacheEntry;

    private KotlinResultHelper.BaseDelegate response;

    public ConditionalHeaders(final KotlinResultHelper.BaseDelegate response) {
        this.response = response;

        // isFresh treats a null entry as not fresh.
        cacheEntry = CacheHeaderParser.parseCacheHeaders(response.getHeaders());
    }

    // 判断请求是否有缓存条件的请求头
    private static boolean hasConditionalHeaders(Header[] requestHeaders) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(requestHeaders, null, 200338750970900L);
            if (swordProxyResult.isSupported) {
                return (Boolean) swordProxyResult.result;
            }
        }
        // A header that is present but has an empty value counts as absent, since
        // TextUtils.isEmpty treats null and empty alike.
        return !TextUtils.isEmpty(CacheHeaderParser.getHeaderValue("If-Modified-Since", requestHeaders))
                || !TextUtils.isEmpty(CacheHeaderParser.getHeaderValue("If-None-Match", requestHeaders));
    }

    /**
     * 缓存是否新鲜, freshness is expiration - age 新鲜度=过期值-已存活时间
     *
     * @return true if the cache entry is still fresh
     */
    public boolean isFresh(long age) {
        // The argument is a point in time in the same units as getResponseTime; subtracting that
        // time gives the age. Example: response time 1000 and argument 1600 give age 600. No
        // max-age, Expires 2000 and server date 1200 give freshness 800. A stale window of 100
        // without must-revalidate adds 100, and 600 < 900, so the entry is fresh.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(age, this, 200334456003603L);
            if (swordProxyResult.isSupported) {
                return (Boolean) swordProxyResult.result;
            }
        }
        // 无cache无新鲜度
        if (cacheEntry == null) {
            return false;
        }

        // 有条件请求头无新鲜度
        if (hasConditionalHeaders(response.getHeaders())) {
            return false;
        }

        // 获取已存活时间
        age -= response.getResponseTime();

        // 过期值
        long freshness = cacheEntry.maxAge;
        // A max-age of 0 or less counts as missing, so freshness falls back to Expires measured
        // from the server's Date.
        if (freshness <= 0) {
            // 当expires存在时，才计算过期值
            if (cacheEntry.expires > 0) {

                // Without a server date, the local response time stands in as the reference.
                long dateRef = cacheEntry.serverDate > 0 ? cacheEntry.serverDate : response.getResponseTime();

                freshness = cacheEntry.expires -  dateRef;
                // An Expires at or before the reference date clamps freshness to 0 rather than
                // letting it go negative.
                if (freshness <= 0) {
                    freshness = 0L;
                }
            } else {
                freshness = 0;
            }
        }

        // 修正值
        long correction = cacheEntry.mustRevalidate ? 0 : cacheEntry.staleWindow;
        // A negative stale window is clamped so it can't shorten freshness; the final check also
        // needs age above 0, so a call at or before the response time is never fresh.
        if (correction <= 0) {
            correction = 0;
        }

        // 判断是否新鲜：存活时间 < (过期值+修正值) 表示新鲜
        return age > 0 && age < freshness + correction;
    }

    /**
     * Returns a header to use as a conditional GET, or null if this entry doesn't have a validator.
     */
    @Nullable
    public Header conditionalHeader() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 200343045938197L);
            if (swordProxyResult.isSupported) {
                return (Header) swordProxyResult.result;
            }
        }
        // Prefers Last-Modified: a nonzero lastModifiedTime sends the raw lastModified string as
        // If-Modified-Since, and the ETag is used only when there is none.
        if (cacheEntry.lastModifiedTime != 0) {
            return new BasicHeader("If-Modified-Since", cacheEntry.lastModified);
        }
        if (!TextUtils.isEmpty(cacheEntry.etag)) {
            return new BasicHeader("If-None-Match", cacheEntry.etag);
        }
        return null;
    }
}
