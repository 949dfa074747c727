/*
 * Helpers for a WebView page container. They turn a picked content Uri into a file path, sort URLs
 * into tel/sms, http(s) or payment-whitelist cases, and open the web fragment or
 * KGFlexoWebActivity with a Bundle of extras. They also relay JavaScript bridge requests: the
 * request JSON is parsed, offered to ApiCacherMgr, and otherwise run through FlexoWebRequest on an
 * io thread, with the result passed back to a named JavaScript function on the main thread. The
 * only shared state is the lazily loaded payment prefix list, and every method first lets
 * SwordProxy supply the result.
 */
package com.zaltatro.android.app.flexowebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zaltatro.android.app.NavigationUtils;
import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.UrlEncodeUtils;
import com.zaltatro.common.web.IKugouBaseWebCommonCallback;
import com.zaltatro.common.web.apicacher.ApiCacherMgr;
import com.zaltatro.common.base.AgreementPageLauncher;
import app.AppState;
import config3.ConfigManager2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.net.URI;
import java.net.URISyntaxException;

import config.switches.AdConfigUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Stateless static helpers apart from whitelistPrefixes; the public constructor is never needed
 * because every member is static.
 */
public class KugouWebUtils {
    /**
     * Cached payment-page URL prefixes, filled at most once by isPayWhiteListUrl and never
     * refreshed by this class; null means not loaded yet, and an empty array means the config gave
     * nothing usable.
     */
    private static String[] whitelistPrefixes;

    public KugouWebUtils() {
    }

    /**
     * Maps a Uri to a filesystem path: document Uris are split by provider authority, a plain
     * content Uri is queried for its _data column, a file Uri returns its path, and anything else
     * gives null.
     */
    @SuppressLint("NewApi")
    public static String getPath(Context context, Uri uri) {
        // Same pattern in every method: when switches1 is set and the proxy reports isSupported,
        // its result is returned instead of running the code below.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, uri, (Object) null, 14525579611149L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        // Document Uris carry a "type:id" document id; the prefix before the colon selects how the
        // id is turned into a path or query.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // Example: id "primary:Music/a.mp3" splits into "primary" and "Music/a.mp3",
                // giving the external storage directory plus "/Music/a.mp3"; any volume other than
                // primary falls through to null.
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(parts[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + parts[1];
                }
            } else {
                if (isDownloadsDocument(uri)) {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    // A downloads document id is numeric and is appended to the public downloads
                    // content Uri; 0L is passed as the fallback argument to parseLong for ids that
                    // are not numbers.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), ImageUrlUtils.parseLong(documentId, 0L));
                    return getDataColumn(context, contentUri, (String) null, (String[]) null);
                }

                if (isMediaDocument(uri)) {
                    // Example: id "image:42" selects the Images external content Uri and queries
                    // the row with _id 42.
                    String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                    String type = parts[0];
                    Uri contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    return getDataColumn(context, contentUri, "_id=?", new String[]{parts[1]});
                }
            }

            // Reached for external-storage documents on a non-primary volume and for document Uris
            // from any other provider authority.
            return null;
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Non-document content Uris are queried directly with no selection, so the first row's
            // _data is used.
            return getDataColumn(context, uri, (String) null, (String[]) null);
        } else {
            // Any scheme other than content or file, including a null scheme, yields null.
            return "file".equalsIgnoreCase(uri.getScheme()) ? uri.getPath() : null;
        }
    }

    /**
     * Reads the _data column of the first row matching the selection; returns null when the
     * resolver gives no cursor, the cursor has no rows, or the query throws.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(context, uri, selection, selectionArgs, (Object) null, 14529874578446L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        Cursor cursor = null;
        String column = "_data";
        String[] projection = new String[]{column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, (String) null);
            // Only the first row is used, even when the selection matches several.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                String path = cursor.getString(columnIndex);
                return path;
            }

            return null;
        } catch (Exception e) {
            // After the error is reported, control leaves the catch and reaches the final return
            // null.
            DebugLog.reportError(e);
        } finally {
            // The cursor is closed on every path, including the early return of the path from
            // inside the try.
            if (cursor != null) {
                cursor.close();
            }

        }

        return null;
    }

    /**
     * Returns true and starts an ACTION_VIEW intent when the URL begins with "tel:" or "sms:"
     * (case-sensitive); any other URL returns false without starting anything, so the caller can
     * keep handling it.
     */
    public static boolean handleTelOrSmsUrl(DelegateFragment fragment, String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(fragment, url, (Object) null, 14568529284623L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        Intent intent;
        if (url.startsWith("tel:")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            fragment.startActivity(intent);
            return true;
        } else if (url.startsWith("sms:")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Only the sms branch adds FLAG_ACTIVITY_NEW_TASK; the tel intent is started with no
            // extra flags.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Exact, case-sensitive comparison of the authority; a Uri with no authority gives false.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(uri, (Object) null, 14538464513544L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Identifies the external-storage documents provider by its authority; getPath uses this to
     * choose the "primary:path" branch.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(uri, (Object) null, 14534169545743L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * True for URLs that start with one of two fixed payment prefixes or with any non-empty prefix
     * from the payPageWhiteList config; empty or null input is false.
     */
    public static boolean isPayWhiteListUrl(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, (Object) null, 14585709154315L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // The two fixed prefixes are checked first, so they match even before, or without, any
        // config being loaded.
        if (!url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb") && !url.startsWith("https://payapp.weixin.qq.com/papay/readentrustwebtemplate")) {
            // lazily load the prefix list from the config
            if (whitelistPrefixes == null) {
                // Double-checked lock so only one thread builds the list; later calls skip the
                // block once the field is non-null.
                synchronized (KugouWebUtils.class) {
                    if (whitelistPrefixes == null) {
                        String config = ConfigManager2.getInstance().getString(KGConfigKeys.payPageWhiteList);
                        if (!TextUtils.isEmpty(config)) {
                            try {
                                // The config value must be a JSON array of strings, for example
                                // ["a","b"] gives two prefixes; text that fails to parse leaves
                                // the field as it was when the exception hit.
                                JSONArray array = new JSONArray(config);
                                int length = array.length();
                                whitelistPrefixes = new String[length];

                                for (int index = 0; index < length; ++index) {
                                    whitelistPrefixes[index] = array.getString(index);
                                }
                            } catch (Exception e) {
                            }
                        }

                        // An empty or unusable config becomes an empty array, so later calls match
                        // only the fixed prefixes and never read the config again.
                        if (whitelistPrefixes == null) {
                            whitelistPrefixes = new String[0];
                        }
                    }
                }
            }

            // A local copy of the array is used, so the loop reads one consistent array.
            String[] prefixes = whitelistPrefixes;
            int count = prefixes.length;

            for (int index = 0; index < count; ++index) {
                String prefix = prefixes[index];
                // Entries that are null or empty are skipped; without this, an empty prefix would
                // match every URL.
                if (!TextUtils.isEmpty(prefix) && url.startsWith(prefix)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Decides whether a URL uses http or https by parsing only the part before the first "?" with
     * java.net.URI and comparing its scheme case-insensitively.
     */
    public static boolean isHttpUrl(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, (Object) null, 14521284643852L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            try {
                // Dropping the query avoids URI syntax errors from characters there; a string
                // starting with "?" leaves an empty first part, whose scheme is null, so the
                // result is false.
                String[] parts = url.split("[?]");
                if (parts != null && parts.length > 0) {
                    url = parts[0];
                }

                URI uri = new URI(url);
                String scheme = uri.getScheme();
                if (TextUtils.isEmpty(scheme)) {
                    return false;
                } else {
                    if (DebugLog.loggingActive) {
                        DebugLog.logDebugWithPrefix("BLUE", "scheme = " + (TextUtils.isEmpty(scheme) ? "" : scheme));
                    }

                    return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
                }
            } catch (URISyntaxException e) {
                // When parsing fails, the decision falls back to a plain prefix test on the
                // query-stripped string, so any text starting with "http" counts as an http URL.
                DebugLog.reportError(e);
                if (url.startsWith("http")) {
                    return true;
                }

                if (url.startsWith("https")) {
                    return true;
                }

                return false;
            }
        }
    }

    /**
     * Identifies the media documents provider; getPath then maps its "image", "video" or "audio"
     * prefix to a MediaStore table.
     */
    public static boolean isMediaDocument(Uri uri) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(uri, (Object) null, 14542759480841L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static void openContributeKGFelxoWebFragment(Context context, Bundle bundle, String source) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(context, bundle, source, (Object) null, 14474040003081L);
            if (result.isSupported) {
                return;
            }
        }

        // Delegates with the flag set to false.
        openContributeKGFelxoWebFragment(context, bundle, source, false);
    }

    public static void openContributeKGFelxoWebFragment(Context context, Bundle bundle, String source, boolean flag) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(context, bundle, source, flag, (Object) null, 14478334970378L);
            if (result.isSupported) {
                return;
            }
        }

        DebugLog.logDebugWithPrefix("cleancode", "KugouWebUtils#openContributeKGFelxoWebFragment");
    }

    public static void openWebFragment(String title, String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(title, url, (Object) null, 14431090329103L);
            if (result.isSupported) {
                return;
            }
        }

        // Defaults to showing the playing bar.
        openWebFragment(title, url, true);
    }

    public static void startWebActivity(Context context, String title, String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(context, title, url, (Object) null, 14482629937675L);
            if (result.isSupported) {
                return;
            }
        }

        // The literal false is a primitive boolean, so this resolves to the sendDestroyMsg
        // overload rather than the Boolean canBackWeb one.
        startWebActivity(context, title, url, false);
    }

    public static void startWebActivityCanNoSwipe(Context context, String title, String url, boolean canBackWeb, boolean isProxy, boolean canSwipe) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(context, title, url, canBackWeb,  isProxy,  canSwipe, (Object) null, 14499809806863L);
            if (result.isSupported) {
                return;
            }
        }

        // Delegates with fullPage set to false, so none of the full-page extras are added.
        startWebActivityCanNoSwipe(context, title, url, canBackWeb, isProxy, canSwipe, false);
    }

    /**
     * Builds the title, URL and playing-bar extras and hands them to openWebFragment(Bundle).
     */
    public static void openWebFragment(String title, String url, boolean hasPlayingBar) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(title, url, hasPlayingBar, (Object) null, 14443975231498L);
            if (result.isSupported) {
                return;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("web_title", title);
        bundle.putString("web_url", url);
        bundle.putBoolean("felxo_fragment_has_playing_bar", hasPlayingBar);
        openWebFragment(bundle);
    }

    public static void startWebActivity(Context context, String title, String url, boolean sendDestroyMsg) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(context, title, url, sendDestroyMsg, (Object) null, 14486924904972L);
            if (result.isSupported) {
                return;
            }
        }

        // Starts KGFlexoWebActivity with title, URL and the "sendDestoryMsg" flag; no
        // FLAG_ACTIVITY_NEW_TASK is added, whatever the Context.
        Intent intent = new Intent(context, KGFlexoWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("web_title", title);
        bundle.putString("web_url", url);
        bundle.putBoolean("sendDestoryMsg", sendDestroyMsg);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Starts KGFlexoWebActivity with back-navigation, proxy and swipe options; the title menu is
     * always turned off here.
     */
    public static void startWebActivityCanNoSwipe(Context context, String title, String url, boolean canBackWeb, boolean isProxy, boolean canSwipe, boolean fullPage) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy7Arg(context, title, url, canBackWeb, isProxy, canSwipe, fullPage, (Object) null, 14504104774664L);
            if (result.isSupported) {
                return;
            }
        }

        Intent intent = new Intent(context, KGFlexoWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("web_title", title);
        bundle.putString("web_url", url);
        bundle.putBoolean("can_back_web", canBackWeb);
        bundle.putBoolean("felxo_fragment_has_title_menu", false);
        bundle.putBoolean("is_proxy", isProxy);
        bundle.putBoolean("canSwipe", canSwipe);
        // Full-page mode adds three extras together: fit system windows, full page, and no head.
        if (fullPage) {
            bundle.putBoolean("EXTRA_FITS_SYSTEM_WINDOWS", true);
            bundle.putBoolean("extra_full_page", true);
            bundle.putBoolean("extra_hashead", false);
        }

        intent.putExtras(bundle);
        // A Context that is not an Activity has no task to join, so NEW_TASK is added only in that
        // case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Like the playing-bar overload, with an int "extra_from" extra added for the fragment.
     */
    public static void openWebFragment(String title, String url, boolean hasPlayingBar, int from) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(title, url, hasPlayingBar, from, (Object) null, 14448270198795L);
            if (result.isSupported) {
                return;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("web_title", title);
        bundle.putString("web_url", url);
        bundle.putBoolean("felxo_fragment_has_playing_bar", hasPlayingBar);
        bundle.putInt("extra_from", from);
        openWebFragment(bundle);
    }

    /**
     * canBackWeb is a Boolean that putBoolean unboxes, so it must not be null; this variant adds
     * no NEW_TASK flag.
     */
    public static void startWebActivity(Context context, String title, String url, Boolean canBackWeb) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(context, title, url, canBackWeb, (Object) null, 14491219872269L);
            if (result.isSupported) {
                return;
            }
        }

        Intent intent = new Intent(context, KGFlexoWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("web_title", title);
        bundle.putString("web_url", url);
        bundle.putBoolean("can_back_web", canBackWeb);
        bundle.putBoolean("felxo_fragment_has_title_menu", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * hasPlayingBar is a Boolean unboxed by putBoolean and must be non-null; isProxy is stored
     * under "is_proxy".
     */
    public static void openWebFragment(String title, String url, Boolean hasPlayingBar, boolean isProxy) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(title, url, hasPlayingBar, isProxy, (Object) null, 14452565166092L);
            if (result.isSupported) {
                return;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("web_title", title);
        bundle.putString("web_url", url);
        bundle.putBoolean("felxo_fragment_has_playing_bar", hasPlayingBar);
        bundle.putBoolean("is_proxy", isProxy);
        openWebFragment(bundle);
    }

    /**
     * Same extras as the Boolean canBackWeb variant plus "is_proxy", and it adds NEW_TASK when the
     * Context is not an Activity.
     */
    public static void startWebActivity(Context context, String title, String url, Boolean canBackWeb, boolean isProxy) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(context, title, url, canBackWeb, isProxy, (Object) null, 14495514839566L);
            if (result.isSupported) {
                return;
            }
        }

        Intent intent = new Intent(context, KGFlexoWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("web_title", title);
        bundle.putString("web_url", url);
        bundle.putBoolean("can_back_web", canBackWeb);
        bundle.putBoolean("felxo_fragment_has_title_menu", false);
        bundle.putBoolean("is_proxy", isProxy);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Passes an identifier under "key_identifier" with no playing-bar extra, leaving that choice
     * to whatever default the fragment reads.
     */
    public static void openWebFragment(String title, String url, String identifier) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(title, url, identifier, (Object) null, 14456860133389L);
            if (result.isSupported) {
                return;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("web_title", title);
        bundle.putString("web_url", url);
        bundle.putString("key_identifier", identifier);
        openWebFragment(bundle);
    }

    /**
     * Sets the identifier and the playing-bar flag together before opening the fragment.
     */
    public static void openWebFragment(String title, String url, String identifier, String extra, boolean hasPlayingBar) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(title, url, identifier, extra, hasPlayingBar, (Object) null, 14461155100686L);
            if (result.isSupported) {
                return;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("web_title", title);
        bundle.putString("web_url", url);
        bundle.putString("key_identifier", identifier);
        bundle.putBoolean("felxo_fragment_has_playing_bar", hasPlayingBar);
        openWebFragment(bundle);
    }

    /**
     * The "source" extra is written only when non-empty, so a missing key and an empty source look
     * the same to the activity.
     */
    public static void startWebActivity(Context context, String title, String url, String source, boolean isProxy) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(context, title, url, source, isProxy, (Object) null, 14508399741961L);
            if (result.isSupported) {
                return;
            }
        }

        Intent intent = new Intent(context, KGFlexoWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("web_title", title);
        bundle.putString("web_url", url);
        bundle.putBoolean("is_proxy", isProxy);
        if (!TextUtils.isEmpty(source)) {
            bundle.putString("source", source);
        }

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Every openWebFragment overload ends here, so the fragment is always launched through
     * AgreementPageLauncher with the bundle as built.
     */
    public static void openWebFragment(Bundle bundle) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(bundle, (Object) null, 14465450067983L);
            if (result.isSupported) {
                return;
            }
        }
        AgreementPageLauncher.startFragment(KGFelxoWebFragment.class, bundle);
    }

    /**
     * Same as the source-and-proxy variant without "is_proxy"; no NEW_TASK flag is added.
     */
    public static void startWebActivity(Context context, String title, String url, String source) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(context, title, url, source, (Object) null, 14512694709258L);
            if (result.isSupported) {
                return;
            }
        }

        Intent intent = new Intent(context, KGFlexoWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("web_title", title);
        bundle.putString("web_url", url);
        if (!TextUtils.isEmpty(source)) {
            bundle.putString("source", source);
        }

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Sets only the URL and the full-page flag; no title extra is written.
     */
    public static void startWebActivity(Context context, String url, boolean fullPage) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(context, url, fullPage, (Object) null, 14516989676555L);
            if (result.isSupported) {
                return;
            }
        }

        Intent intent = new Intent(context, KGFlexoWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        bundle.putBoolean("extra_full_page", fullPage);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Package-level entry so the anonymous error handler in requestAndCallback can reach the
     * private loadErrorCallback.
     */
    static void notifyError(IKugouBaseWebCommonCallback callback, String callbackName, Throwable error, String url) {
        loadErrorCallback(callback, callbackName, error, url);
    }

    /**
     * Sends an error object to the page's JavaScript callback by URL-encoding the JSON and loading
     * "javascript:name(encoded)" into the callback.
     */
    private static void loadErrorCallback(final IKugouBaseWebCommonCallback callback, String callbackName, Throwable error, String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(callback, callbackName, error, url, (Object) null, 14551349415435L);
            if (result.isSupported) {
                return;
            }
        }

        try {
            AdConfigUtil adConfigUtil = AdConfigUtil.INSTANCE;
            // When the "Disable186ErrorWebCall" ad config entry is present, the page gets no error
            // callback at all.
            boolean isInAdConfig = adConfigUtil.isInAdConfig("Disable186ErrorWebCall");
            if (isInAdConfig) {
                return;
            }

            // The object has status 0, errno 0, errMsg from the throwable and an empty data
            // string; a null message leaves errMsg out, because org.json drops keys put with null.
            JSONObject response = new JSONObject();
            response.put("status", 0);
            response.put("errno", 0);
            response.put("errMsg", error.getMessage());
            response.put("data", "");
            callback.loadUrl("javascript:" + callbackName + "(" + UrlEncodeUtils.urlEncode(response.toString()) + ")");
        } catch (Exception e) {
            // Any failure while building or sending the script, including a null callback, is only
            // reported.
            DebugLog.reportError(e);
        }
    }

    /**
     * Relays a bridge request: parses the JSON, answers at once with an error object when offline,
     * otherwise runs FlexoWebRequest off the main thread and calls the page's "AndroidCallback"
     * function with the URL-encoded response.
     */
    public static void requestAndCallback(final String json, final IKugouBaseWebCommonCallback callback, final boolean flag) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(json, callback, flag, (Object) null, 14547054448138L);
            if (result.isSupported) {
                return;
            }
        }

        String url = "";
        String callbackName = null;

        try {
            JSONObject request = new JSONObject(json);
            // url and callbackName are stored before anything that can throw, so the catch block
            // can still send an error when only a later step fails.
            final String pageUrl = request.optString("url");
            url = pageUrl;
            // getString throws when "AndroidCallback" is missing; callbackName then stays null and
            // no callback is attempted.
            callbackName = request.getString("AndroidCallback");
            if (!SystemUtils.isNetworkAvailable(AppState.getContext())) {
                JSONObject response = new JSONObject();
                response.put("status", 0);
                response.put("errno", 0);
                // Same error shape as loadErrorCallback, with a fixed message string instead of
                // the throwable's message.
                response.put("errMsg", "\u65e0\u7f51\u7edc");
                response.put("data", "");
                callback.loadUrl("javascript:" + callbackName + "(" + UrlEncodeUtils.urlEncode(response.toString()) + ")");
                return;
            }
            // Anonymous classes need effectively final locals, so the name is copied before the Rx
            // chain uses it.
            final String callbackFunction = callbackName;
            // The "" item only starts the chain: observeOn(io) moves the blocking request onto the
            // io scheduler, and the second observeOn sends the result back to the main thread,
            // where loadUrl is called.
            Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
                @Override
                public String call(String ignored) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy1Arg(ignored, this, 11484742720521L);
                        if (result.isSupported) {
                            return (String) result.result;
                        }
                    }

                    // The whole original JSON and flag are passed through, so FlexoWebRequest
                    // reparses the request itself.
                    return new FlexoWebRequest().request(json, flag);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String response) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy1Arg(response, this, 18519899255823L);
                        if (result.isSupported) {
                            return;
                        }
                    }

                    // The response is URL-encoded once and placed as the single argument of the
                    // callback call.
                    String encoded = UrlEncodeUtils.urlEncode(response);
                    callback.loadUrl("javascript:" + callbackFunction + "(" + encoded + ")");
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable error) {
                    // Errors from the request are printed and then sent to the same JavaScript
                    // function through notifyError, with the request's "url" value.
                    error.printStackTrace();
                    KugouWebUtils.notifyError(callback, callbackFunction, error, pageUrl);
                }
            });
        } catch (JSONException e) {
            DebugLog.reportError(e);
            // A parse failure before callbackName was read means there is no function to notify,
            // so it is only reported.
            if (callbackName != null) {
                loadErrorCallback(callback, callbackName, e, url);
            }
        }

    }

    /**
     * Lets ApiCacherMgr answer the command from its cache, keyed with the resolved page URL and
     * encoded=false; only when it declines does the request go to the network through
     * requestAndCallback.
     */
    public static void handleRequest(String json, IKugouBaseWebCommonCallback callback, boolean flag, String pageUrl) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(json, callback, flag, pageUrl, (Object) null, 14555644382732L);
            if (result.isSupported) {
                return;
            }
        }

        try {
            JSONObject request = new JSONObject(json);
            if (!ApiCacherMgr.getInstance().interceptCommand(request, callback, NavigationUtils.resolveUrl(pageUrl), false)) {
                requestAndCallback(json, callback, flag);
            }

        } catch (JSONException e) {
            // Malformed JSON is reported and the page gets no reply, since no callback name has
            // been read yet.
            DebugLog.reportError(e);
        }
    }

    /**
     * Same flow as handleRequest, but tells ApiCacherMgr the reply is encoded and falls back to
     * requestAndCallbackEncoded.
     */
    public static void handleEncodedRequest(String json, IKugouBaseWebCommonCallback callback, boolean flag, String pageUrl) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(json, callback, flag, pageUrl, (Object) null, 14559939350029L);
            if (result.isSupported) {
                return;
            }
        }

        try {
            JSONObject request = new JSONObject(json);
            if (!ApiCacherMgr.getInstance().interceptCommand(request, callback, NavigationUtils.resolveUrl(pageUrl), true)) {
                requestAndCallbackEncoded(json, callback, flag);
            }

        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
    }

    /**
     * Encoded counterpart of requestAndCallback: the reply is passed as two quoted string
     * arguments, the response URL-encoded twice and the URL-encoded "#".
     */
    public static void requestAndCallbackEncoded(final String json, final IKugouBaseWebCommonCallback callback, final boolean flag) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(json, callback, flag, (Object) null, 14564234317326L);
            if (result.isSupported) {
                return;
            }
        }

        try {
            JSONObject request = new JSONObject(json);
            // A missing "AndroidCallback" throws here, and the catch below only reports it; no
            // script is loaded.
            final String callbackName = request.getString("AndroidCallback");
            if (!SystemUtils.isNetworkAvailable(AppState.getContext())) {
                JSONObject response = new JSONObject();
                response.put("status", 0);
                response.put("errno", 0);
                response.put("errMsg", "\u65e0\u7f51\u7edc");
                response.put("data", "");
                // The offline error object goes through the same double encoding and "#" second
                // argument as a normal response, so the page can decode both the same way.
                String script = "javascript:" + callbackName + "('" + UrlEncodeUtils.urlEncode(UrlEncodeUtils.urlEncode(response.toString())) + "','" + UrlEncodeUtils.urlEncode("#") + "')";
                callback.loadUrl(script);
                if (DebugLog.loggingActive) {
                    DebugLog.logInfoWithTag("JSBridge", "ackerror=" + script);
                }

                return;
            }

            // Same threading as the plain variant: the request runs on the io scheduler and the
            // script is loaded on the main thread.
            Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
                @Override
                public String call(String ignored) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy1Arg(ignored, this, 11982958934029L);
                        if (result.isSupported) {
                            return (String) result.result;
                        }
                    }

                    return new FlexoWebRequest().request(json, flag);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String response) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy1Arg(response, this, 11587821937161L);
                        if (result.isSupported) {
                            return;
                        }
                    }

                    // Both arguments are wrapped in single quotes inside the script; the response
                    // is encoded twice, and the "#" once.
                    String encodedHash = UrlEncodeUtils.urlEncode("#");
                    String encodedResponse = UrlEncodeUtils.urlEncode(UrlEncodeUtils.urlEncode(response));
                    String script = "javascript:" + callbackName + "('" + encodedResponse + "','" + encodedHash + "')";
                    callback.loadUrl(script);
                    if (DebugLog.loggingActive) {
                        DebugLog.logInfoWithTag("JSBridge", "ackresult=" + script);
                    }

                }
            });
        } catch (JSONException e) {
            // Unlike requestAndCallback, a JSON failure here sends no error callback to the page.
            DebugLog.reportError(e);
        }

    }
}
