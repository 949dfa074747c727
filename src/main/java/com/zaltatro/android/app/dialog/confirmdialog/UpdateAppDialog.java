/*
 * Shows a prompt for an app update download. onCreate reads a state code and the download
 * parameters from the launching intent, then sets the button and message texts for that state. The
 * OK button checks the network, popup permission and storage in that order, passes the stored
 * parameters to the shared downloader and starts it; cancel clears the downloader's notification.
 * Either button then finishes the activity, except when an OK check fails, in which case the
 * dialog stays open.
 */
package com.zaltatro.android.app.dialog.confirmdialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.android.common.dialog.BaseDialogActivity;
import com.zaltatro.common.R;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;

import app.dialog.UpdateAppNotiManager;

import app.popup.PopupRecordStore;

@PageInfoAnnotation(id = 124468266)
public class UpdateAppDialog extends BaseDialogActivity implements View.OnClickListener {

    /**
     * State codes read from the launch intent; any other value leaves the layout's own texts in
     * place.
     */
    public static int STATE_DOWNLOADING = 0;
    public static int STATE_NETWORK_ERROR = 1;
    public static int STATE_NETWORK_RETRY = 2;


    private UpdateAppNotiManager downloader;

    private Button okButton;
    private Button cancelButton;
    private TextView messageView;

    /**
     * Starts in the downloading state, which matches the default onCreate uses when the intent has
     * no state extra.
     */
    private int updateState = 0;

    private String apkPath;

    private String apkHash;

    private String apkUrl;

    private boolean patchUpdate;

    private String patchHash;

    private String patchUrl;

    private void startDownload() {
        if (!SystemUtils.isNetworkAvailable(getActivity())) {
            showToast(R.string.no_network);
            return;
        }

        // When the intent gave no path, a fixed file name in the global download directory is used
        // and stored back, so later calls reuse it.
        if (apkPath == null) {
            apkPath = GlobalEnv.APK_DOWNLOAD_DIR + "KugouPlayer.apk";
        }

        downloader.setApkPath(apkPath);
        downloader.setApkHash(apkHash);
        downloader.setUrl(apkUrl);
        downloader.setPatchUpdate(patchUpdate);
        downloader.setPatchUrl(patchUrl);
        downloader.setPatchHash(patchHash);
        // Every setting is written to the shared downloader before each start, and any earlier
        // update notification is cleared first.
        downloader.cancelNotification();
        downloader.startDownload();
    }

    private void updateViewForState() {
        if (updateState == STATE_DOWNLOADING) {
            // In the downloading state the running download is cancelled while this dialog is
            // shown, and OK is relabelled to continue it.
            downloader.cancelDownload();
            okButton.setText("继续更新");
            messageView.setText("正在下载Pulu曲谱的最新安装包");
        } else if (updateState == STATE_NETWORK_ERROR) {
            okButton.setText("重试");
            messageView.setText("网络不给力，请稍后重试");
        } else if (updateState == STATE_NETWORK_RETRY) {
            okButton.setText("重试");
            messageView.setText("网络不给力，请稍后重试");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_dialog_btn_ok) {
            if (!SystemUtils.isNetworkAvailable(getActivity())) {
                showToast(R.string.no_network);
                return;
            }

            if (!PopupRecordStore.canShowPopup()) {
                // When popups may not be shown, the offline dialog opens instead and this one
                // stays open, because the return skips finish.
                startActivity(new Intent(this, OfflineActivityDialog.class));
                return;
            }

            if (!com.zaltatro.common.utils.DisplayUtils.hasSdCard(this)) {
                showToast("没有SD卡，暂时不能下载哦");
                return;
            }

            startDownload();
        } else if (id == R.id.common_dialog_btn_cancel) {
            downloader.cancelNotification();
        }
        // Reached only after a started download or a cancel; each failed check above returns
        // before this line.
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_activity);
        setDialogTitle("提示");

        // Takes the instance from getInstance; startDownload and updateViewForState both act on
        // it.
        downloader = UpdateAppNotiManager.getInstance();

        messageView = (TextView) findViewById(R.id.dialog_scan_confirm_msg);
        okButton = (Button) findViewById(R.id.common_dialog_btn_ok);
        cancelButton = (Button) findViewById(R.id.common_dialog_btn_cancel);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        cancelButton.setText("放弃更新");

        // A missing state extra means downloading, so updateViewForState cancels the current
        // download.
        updateState = getIntent().getIntExtra("APP_UPDATE_STATE", 0);

        apkPath = getIntent().getStringExtra("APP_UPDATE_APK_PATH");
        apkHash = getIntent().getStringExtra("APP_UPDATE_APK_HASH");
        apkUrl = getIntent().getStringExtra("APP_UPDATE_URL");
        // Patch fields default to off and null when the extras are absent, and go to the
        // downloader unchanged.
        patchUpdate = getIntent().getBooleanExtra("APP_UPDATE_PATCH_UPDATE", false);
        patchHash = getIntent().getStringExtra("APP_UPDATE_PATCH_HASH");
        patchUrl = getIntent().getStringExtra("APP_UPDATE_PATCH_URL");

        // Must run after the downloader and the views are assigned, since it uses both.
        updateViewForState();

        if (KGLog.loggingActive)
            KGLog.logDebugWithPrefix("cwf_update_window", "UpdateAppDialog  onCreate  0001");

    }
}
