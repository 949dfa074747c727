/*
 * Handles two WebView events for a fragment: download starts and long presses. A download is
 * either queued with the system DownloadManager, when the fragment's "web_sys_downloader" argument
 * is true, or passed to WebViewUtils.openExternalUrl. A long press reads the hit test from the
 * supplier given to setHitTestSupplier, which must be set before any long click. An image hit
 * shows SavePhotoDialog, whose action requests WRITE_EXTERNAL_STORAGE and, once granted, saves the
 * image through a lazily created LongClickSaveHelper. Each method first returns early when
 * SwordSwitches.switches1 is set and SwordProxy reports the call supported.
 */
package com.zaltatro.android.app.flexowebview;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;

import androidx.fragment.app.Fragment;

import com.zaltatro.android.app.flexowebview.utils.WebViewUtils;
import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.activity.AbsBaseFragment;
import com.zaltatro.common.permission.KGCommonRational;
import com.zaltatro.common.permission.KGPermission;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.Supplier;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;
import java.util.List;

class WebViewDownloadHandler implements DownloadListener, View.OnLongClickListener {
    /**
     * Held weakly so the handler does not keep the fragment alive; onDownloadStart and
     * showImageMenu skip their work once it has been cleared.
     */
    final WeakReference<AbsBaseFragment> fragmentRef;
    /**
     * Null until setHitTestSupplier is called; queried fresh on every long click.
     */
    private Supplier<WebView.HitTestResult> hitTestSupplier;
    /**
     * Created on the first getDialog call and reused afterwards.
     */
    private LongClickSaveHelper dialog;

    WebViewDownloadHandler(AbsBaseFragment value) {
        fragmentRef = new WeakReference<>(value);
    }

    private void startDownload(final Context context, String url, String contentDisposition, String mimetype) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(context, url, contentDisposition, mimetype, this, 11952894162446L).isSupported) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

// 允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
        request.allowScanningByMediaScanner();

// 设置通知的显示类型，下载进行时和完成后显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

// 不允许在计费流量下下载
        request.setAllowedOverMetered(false);

// 不在系统下载界面中显示
        request.setVisibleInDownloadsUi(false);

// 设置下载文件保存的路径和文件名
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("fileName:{}", fileName);
        }

        // Only Wi-Fi is allowed, so a queued download waits for Wi-Fi; roaming is permitted but
        // has no effect beyond that.
        request.setAllowedOverRoaming(true);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        // Saves into the public Downloads directory under the guessed name, e.g. a URL ending in
        // "/files/report.pdf" with no content disposition gives "report.pdf".
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

// 添加一个下载任务
        DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned id is only logged, so this handler does not track the download afterwards.
        long downloadId = downloadManager.enqueue(request);
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("downloadId:{}",downloadId+"");
        }
    }

    private LongClickSaveHelper getDialog() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 11970074032138L);
            if (result.isSupported) {
                return (LongClickSaveHelper) result.result;
            }
        }

        // The fragment is read at creation time and may already be null here.
        if (dialog == null) {
            dialog = new LongClickSaveHelper(fragmentRef.get());
        }
        return dialog;
    }

    private void showDialog(String url, List<String> perms) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(url, perms, this, 11978663966732L).isSupported) {
            return;
        }

        getDialog().saveLongClickImage(url);
    }

    private void requestStoragePermission(AbsBaseActivity context, String url, View v) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(context, url, v, this, 11974368999435L).isSupported) {
            return;
        }

        // The rationale dialog explains the request; on grant the image is saved through
        // showDialog, on denial StorageDenyAction receives the denied list.
        KGPermission.with(context)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(KGCommonRational.newInstance(context, "允许使用您的存储权限？", "用于保存图片到相册。\n可在手机设置->应用管理->权限中取消授予Pulu曲谱该权限"))
                .onGranted((perms) -> showDialog(url, perms))
                .onDenied(new StorageDenyAction(this))
                .start();
    }

    private void handleLongClick(View v) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(v, this, 11961484097544L).isSupported) {
            return;
        }

        // The hit test is read at click time so it reflects the element under the press.
        WebView.HitTestResult result = hitTestSupplier.get();
        if (result != null) {
            final int type = result.getType();
            // Only a plain image or an image inside a link counts; for both, getExtra returns the
            // image URL.
            if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                showImageMenu(result.getExtra());
            }
        }
    }

    private void showImageMenu(final String url) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 11965779064841L).isSupported) {
            return;
        }

        AbsBaseFragment fragment = fragmentRef.get();
        if (fragment != null) {
            final AbsBaseActivity context = fragment.getContext();
            // The dialog's click callback passes its view through to the permission request, which
            // runs only when the user picks the save action.
            new SavePhotoDialog(context, (v) -> requestStoragePermission(context, url, v)).show();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        handleLongClick(v);
        // Returning false leaves the long click unconsumed, so the view's other long-click
        // handling can still run.
        return false;
    }

    /**
     * 设置长按时的碰撞测试结果
     */
    void setHitTestSupplier(Supplier<WebView.HitTestResult> supplier) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(supplier, this, 11957189129743L).isSupported) {
            return;
        }
        this.hitTestSupplier = supplier;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy5Arg(url, userAgent, contentDisposition, mimetype, contentLength, this, 11948599195149L).isSupported) {
            return;
        }

        Fragment fragment = fragmentRef.get();
        if (fragment != null) {
            // Assumes the fragment was given arguments; a missing "web_sys_downloader" flag
            // defaults to false and opens the URL externally instead.
            if (fragment.getArguments().getBoolean("web_sys_downloader", false)) {
                startDownload(fragment.getContext(), url, contentDisposition, mimetype);
            } else {
                WebViewUtils.openExternalUrl(fragment.getContext(), url);
            }
        }
    }
}
