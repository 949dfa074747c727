package app.rating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import app.AppState;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import toast.ToastFactory;

import java.util.List;

/**
 * 唤起其他市场的评论
 */

public class AppMarketLauncher {

    /**
     * 获取应用版本号
     */
    public static long getPackageVersionCode(String pkg) {
        // Returns -1 when the package is not installed, because NameNotFoundException is caught
        // and versionCode keeps its start value. The callers compare the result against positive
        // minimum store versions, so a missing store fails those checks. getLongVersionCode
        // requires API level 28.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(pkg, null, 42275363724298L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        long versionCode = -1;
        try {
            PackageInfo info = AppState.getContext().getPackageManager().getPackageInfo(pkg, PackageManager.GET_META_DATA);
            if (info != null) {
                versionCode = info.getLongVersionCode();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("MarketRate", "getVersionCode: " + pkg + " " + versionCode);
        }
        return versionCode;
    }

    /**
     * 打开当前厂商应用商店的评论页
     */
    public static boolean tryOpenCommentPage(Activity activity) {
        // Returns true only when a start intent went out without an exception; on vivo stores
        // below version 5020 and on other brands it returns false without trying anything.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(activity, null, 42271068757001L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (SystemUtils.isOppoBrand()) {
            String marketUri = "oaps://mk/developer/comment?pkg=" +
                    activity.getPackageName();
            // The HeyTap store is tried first, then the OPPO store. If neither reaches version
            // 84000, the HeyTap package is still targeted, and openCommentInMarket returns false
            // if starting it throws.
            if (getPackageVersionCode("com.heytap.market") >= 84000) {
                return openCommentInMarket(activity, Uri.parse(marketUri), "com.heytap.market");
            } else if (getPackageVersionCode("com.oppo.market") >= 84000) {
                return openCommentInMarket(activity, Uri.parse(marketUri), "com.oppo.market");
            } else {
                return openCommentInMarket(activity, Uri.parse(marketUri), "com.heytap.market");
            }
        } else if (SystemUtils.isVivoDevice()) {
            if (getPackageVersionCode("com.bbk.appstore") >= 5020) {
                return openVivoCommentPage(activity, activity.getPackageName());
            }
        }
        return false;
    }

    public static void openMarketPage(Activity activity) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(activity, null, 42266773789704L).isSupported) {
                return;
            }
        }
        // A vendor comment page that opens ends the method here, so the generic market intent is
        // tried only when none opened.
        if (tryOpenCommentPage(activity)) {
            return;
        }
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Checking for resolvers first means the code shows the toast and switches to the
            // browser URL instead of throwing when no store app can take the intent.
            List<ResolveInfo> resolveInfos = activity.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfos != null && resolveInfos.size() > 0) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return;
            }
            // The toast says no app market is installed and that a browser is opening for the
            // download.
            ToastFactory.makeText(activity.getApplicationContext(), "您手机没有安装应用市场，正在为你跳转到浏览器下载", Toast.LENGTH_SHORT).show();
            // If the configured URL has no handler, the ActivityNotFoundException is caught and
            // nothing more happens.
            uri = Uri.parse(ConfigManager2.getInstance().getString(KGConfigKeys.pluginAppMarketUrl));
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException anfe) {
        }
    }

    /**
     * Sends the URI to the given store package with request code 100, which the calling activity's
     * onActivityResult receives. Returns false only if starting throws, for example when the
     * package has no matching activity.
     */
    private static boolean openCommentInMarket(Activity activity, Uri appDetailUri, String pkg) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(activity, appDetailUri, pkg, null, 42279658691595L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        try {
            Intent appIntent = new Intent();
            appIntent.setAction("android.intent.action.VIEW");
            appIntent.addCategory(Intent.CATEGORY_DEFAULT);
            appIntent.setPackage(pkg);
            appIntent.setData(appDetailUri);
            activity.startActivityForResult(appIntent, 100);
            if (KGLog.loggingActive) {
                KGLog.logInfoWithTag("MarketRate", "打开OPPO应用市场评论页");
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts through a plain Context, so NEW_TASK is added to allow a start from outside an
     * activity; the need_comment parameter travels to the vivo store inside the details link.
     */
    private static boolean openVivoCommentPage(Context context, String pkgName) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, pkgName, null, 42283953658892L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        try {
            Uri redirectData = Uri.parse("market://details?id=" + pkgName + "&th_name=need_comment");
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(redirectData);
            intent.setPackage("com.bbk.appstore");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (KGLog.loggingActive) {
                KGLog.logInfoWithTag("MarketRate", "打开VIVO应用市场评论页");
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
