/*
 * Shows a screen offering four transfer options: PC transfer, Wi-Fi web server, Bluetooth and
 * Wi-Fi transfer. onCreate marks the shared ModuleStatusManager as TRANSFER, starts
 * PcTransferClient, wires one click handler per option, and registers a broadcast receiver through
 * AppContext that onDestroy unregisters. Three of the handlers first request runtime permissions
 * and act only in the grant callback. Each handler opens its target screen by loading the class by
 * name; if that throws, it resets ModuleStatusManager so the TRANSFER status does not outlive a
 * failed launch. Methods guarded by SwordProxy return early when the proxy reports the call as
 * supported.
 */
package com.zaltatro.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.zaltatro.android.app.swipeback.KGSwipeBackActivity;
import com.zaltatro.common.R;
import com.zaltatro.common.permission.DenyAction;
import com.zaltatro.common.permission.GrantAction;
import com.zaltatro.common.permission.KGCommonRational;
import com.zaltatro.common.permission.KGPermission;
import com.zaltatro.common.permission.Permission;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.zaltatro.framework.service.util.BackgroundServiceUtil;
import com.zaltatro.framework.service.ipc.iservice.pctransfer.PcTransferClient;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvent;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import statistics.EasyTraceReporter;

import app.AppState;

import app.trace.events.TraceEvents;

import app.res.ResIdsGroup4;

import app.AppContext;

import java.util.List;

import transfer.TransferModuleType;
import app.files.ModuleStatusManager;

public class ScanAndWifiFragment extends KGSwipeBackActivity {
    private boolean isActive = true;
    private int miniAppType;
    /**
     * Closes this screen when the goto-local broadcast arrives. The login-success action it is
     * also registered for matches no branch here.
     */
    private class WifiTransferReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy2Arg(context, intent, this, 24133421595658L).isSupported) {
                    return;
                }
            }
            String action = intent.getAction();
            if ("com.zaltatro.android.action.wifi.transfer.goto.local".equals(action)) {
                finish();
            }
        }
    }

    /**
     * Created and registered in onCreate and unregistered in onDestroy; it stays null until
     * onCreate reaches the registration.
     */
    private WifiTransferReceiver wifiReceiver = null;

    /**
     * Asks for the storage and camera permission groups together and shows a rationale built from
     * the storage-camera title and content strings. The caller's action runs only from the grant
     * callback.
     */
    private void requestStorageAndCamera(GrantAction<List<String>> action) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(action, this, 24146306497549L).isSupported) {
                return;
            }
        }
        KGPermission.with(this).runtime().permission(Permission.Group.STORAGE, Permission.Group.CAMERA).rationale(
                new KGCommonRational.Builder(getActivity())
                        .setTitleResId(ResIdsGroup4.storageCameraTitle)
                        .setContentResId(ResIdsGroup4.storageCameraContent)
                        .setLocationResId(ResIdsGroup4.permissionLocation).build()
        ).onGranted(action)
                .onDenied(new DenyAction<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (SwordSwitches.switches1 != null) {
                            if (SwordProxy.proxy1Arg(data, this, 19554986390024L).isSupported) {
                                return;
                            }
                        }

                    }
                })
                .start();
    }


    /**
     * Same flow as requestStorageAndCamera but for storage alone, with the storage-only rationale
     * strings; the web-server and Bluetooth options use it.
     */
    private void requestStorage(GrantAction<List<String>> action) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(action, this, 24142011530252L).isSupported) {
                return;
            }
        }
        KGPermission.with(this).runtime().permission(Permission.Group.STORAGE).rationale(
                new KGCommonRational.Builder(getActivity())
                        .setTitleResId(ResIdsGroup4.storageTitle)
                        .setContentResId(ResIdsGroup4.storageContent)
                        .setLocationResId(ResIdsGroup4.permissionLocation).build()
        ).onGranted(action)
                .onDenied(new DenyAction<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (SwordSwitches.switches1 != null) {
                            if (SwordProxy.proxy1Arg(data, this, 20036022734344L).isSupported) {
                                return;
                            }
                        }

                    }
                })
                .start();
    }

    /**
     * All pending messages and callbacks on this handler are cleared in onDestroy.
     */
    private Handler messageHandler = new SafeHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(savedInstanceState, this, 24137716562955L).isSupported) {
                return;
            }
        }
        // super.onCreate runs before setContentView so the base activity is set up before the
        // layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_and_wifi_activity);
        // Defaults to -1 when the launching intent has no miniapptype extra.
        miniAppType = getIntent().getIntExtra("miniapptype", -1);

        // Status is set to TRANSFER as soon as the screen opens. It is set again before each
        // launch below, because a failed launch resets it.
        ModuleStatusManager.getInstance(AppState.getContext()).setStatus(TransferModuleType.TRANSFER);
        PcTransferClient.start();
        BackgroundServiceUtil.trace(new BaseTraceTask(this, EasyTraceEvent.ENTER_SCAN_WIFI_PAGE));
        enableTitleDelegate();
        initDelegates();
        getTitleDelegate().setTitleRes(R.string.title_wifi_transfering);
        getTitleDelegate().setRightIconVisible(false);
        getTitleDelegate().setMenuVisible(false);


        // The PC transfer option needs camera as well as storage, since one of its paths opens the
        // QR code capture screen.
        findViewById(com.zaltatro.android.R.id.pc_transfer_id).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                requestStorageAndCamera(new GrantAction<List<String>>()
                {
                    @Override
                    public void onTokenAction(String token, List<String> data)
                    {
                        if (SwordSwitches.switches1 != null) {
                            if (SwordProxy.proxy2Arg(token, data, this, 20117627113995L).isSupported) {
                                return;
                            }
                        }

                        BackgroundServiceUtil.trace(new BaseTraceTask(ScanAndWifiFragment.this, EasyTraceEvent.CLICK_PC_TRANSFER));
                        // Decision order: a non-empty client status opens the transfer-song screen
                        // directly. Otherwise, a client that is not running leads to QR capture if
                        // the SD card is available. A running client with empty status also opens
                        // the transfer-song screen. For example, an empty status and a stopped
                        // client with no SD card give only a toast.
                        String status = PcTransferClient.getStatus();
                        if (!TextUtils.isEmpty(status)) {
                            Intent intent = null;
                            try {
                                ModuleStatusManager.getInstance(AppState.getContext()).setStatus(TransferModuleType.TRANSFER);

                                // The target class is loaded by name, so a missing class surfaces
                                // as ClassNotFoundException. That lands in the catch, which clears
                                // the TRANSFER status.
                                Class<?> cls = Class
                                        .forName("com.zaltatro.android.mediatransfer.pctransfer.activity.TransferSongActivity");
                                intent = new Intent(getApplicationContext(), cls);
                                ScanAndWifiFragment.this.startActivity(intent);
                                // Both the success and failure paths of this branch return, so the
                                // checks below run only when the status is empty.
                                return;
                            } catch (Exception e1) {
                                ModuleStatusManager.getInstance(AppState.getContext()).reset();
                            }

                            return;
                        }

                        if (!PcTransferClient.isRunning()) {
                            // Without a mounted SD card the capture screen is not opened; a toast
                            // says song transfer cannot be used yet.
                            if (!SystemUtils.isSDCardAvailable()) {
                                ScanAndWifiFragment.this.showToast("SD卡未挂载,暂不能用传歌功能");
                                return;
                            }

                            startPcTransferCapture();
                            return;
                        }

                        Intent intent = null;
                        try {
                            ModuleStatusManager.getInstance(AppState.getContext()).setStatus(TransferModuleType.TRANSFER);

                            Class<?> cls = Class
                                    .forName("com.zaltatro.android.mediatransfer.pctransfer.activity.TransferSongActivity");
                            intent = new Intent(getApplicationContext(), cls);
                            ScanAndWifiFragment.this.startActivity(intent);
                        } catch (Exception e) {
                            ModuleStatusManager.getInstance(AppState.getContext()).reset();
                        }

                    }
                });

            }
        });

        // The Wi-Fi web server option needs storage permission only.
        findViewById(com.zaltatro.android.R.id.wifi_web_server_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                requestStorage(new GrantAction<List<String>>()
                {
                    @Override
                    public void onTokenAction(String token, List<String> data)
                    {
                        if (SwordSwitches.switches1 != null) {
                            if (SwordProxy.proxy2Arg(token, data, this, 20070382473224L).isSupported) {
                                return;
                            }
                        }

                        try {
                            ModuleStatusManager.getInstance(AppState.getContext()).setStatus(TransferModuleType.TRANSFER);
                            Class<?> cls = Class
                                    .forName("com.zaltatro.android.mediatransfer.webtransfer.fragment.WifiWebServerFragment");
                            Intent intent = new Intent(getApplicationContext(), cls);
                            ScanAndWifiFragment.this.startActivity(intent);
                        } catch (Exception e) {
                            ModuleStatusManager.getInstance(AppState.getContext()).reset();
                        }
                    }
                });




            }
        });

        // The Bluetooth option also needs storage permission only.
        findViewById(com.zaltatro.android.R.id.bluetooth_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                requestStorage(new GrantAction<List<String>>()
                {
                    @Override
                    public void onTokenAction(String token, List<String> data)
                    {
                        if (SwordSwitches.switches1 != null) {
                            if (SwordProxy.proxy2Arg(token, data, this, 24167781334538L).isSupported) {
                                return;
                            }
                        }

                        try {
                            // The legacy event is reported before the status change and the
                            // launch, so it is recorded even if the launch then fails.
                            EasyTraceReporter.reportLegacy(TraceEvents.event17989);
                            ModuleStatusManager.getInstance(AppState.getContext()).setStatus(TransferModuleType.TRANSFER);

                            Class<?> cls = Class.forName("com.zaltatro.android.mediatransfer.bluetooth.BlueToothTransferFragment");
                            Intent intent = new Intent(getApplicationContext(), cls);
                            ScanAndWifiFragment.this.startActivity(intent);
                        } catch (Exception e) {
                            ModuleStatusManager.getInstance(AppState.getContext()).reset();
                        }
                    }
                });




            }
        });

        findViewById(com.zaltatro.android.R.id.pc_transfer_id_text).setSelected(true);
        findViewById(com.zaltatro.android.R.id.wifi_transfer_id_text).setSelected(true);

        // The Wi-Fi transfer option opens its screen without any permission request.
        findViewById(com.zaltatro.android.R.id.wifi_transfer_id).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = null;
                try {
                    EasyTraceReporter.reportLegacy(TraceEvents.PCFolderTransf_Click_Transfer);
                    ModuleStatusManager.getInstance(AppState.getContext()).setStatus(TransferModuleType.TRANSFER);
                    Class<?> cls = Class
                            .forName("com.zaltatro.android.mediatransfer.aptransfer.fragment.WifiTransferSelectFragment");
                    intent = new Intent(getApplicationContext(), cls);

                    ScanAndWifiFragment.this.startActivity(intent);

                    // Traced after startActivity, so the click is recorded only when the launch
                    // did not throw.
                    BackgroundServiceUtil.trace(new BaseTraceTask(getApplicationContext(), EasyTraceEvent.CLICK_WIFI_TRANSFER));
                } catch (Exception e) {
                    ModuleStatusManager.getInstance(AppState.getContext()).reset();
                }
            }
        });

        // Registered through AppContext with two actions; onDestroy is where it is unregistered.
        wifiReceiver = new WifiTransferReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.action.wifi.transfer.goto.local");
        filter.addAction("com.zaltatro.android.user_login_success");
        AppContext.registerReceiver(wifiReceiver, filter);

    }

    /**
     * Opens the QR code capture screen. It marks the status TRANSFER first and resets it if the
     * class cannot be loaded or the activity cannot be started.
     */
    private void startPcTransferCapture() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 24150601464846L).isSupported) {
                return;
            }
        }

        try {
            ModuleStatusManager.getInstance(AppState.getContext()).setStatus(TransferModuleType.TRANSFER);

            Class<?> cls = Class
                    .forName("com.zaltatro.android.mediatransfer.pctransfer.activity.QRCodeCaptureActivity");
            Intent intent = new Intent(getApplicationContext(), cls);

            ScanAndWifiFragment.this.startActivity(intent);
        } catch (Exception e) {
            ModuleStatusManager.getInstance(AppState.getContext()).reset();
        }
    }




    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 24154896432143L).isSupported) {
                return;
            }
        }
        isActive = false;
        super.onDestroy();
        // Undoes the AppContext registration made in onCreate.
        AppContext.unregisterReceiver(wifiReceiver);

        if (messageHandler != null) {
            // Passing null removes every pending message and callback on this handler, so none
            // runs after the screen is gone.
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed here and never reaches the base class; all other keys go to
        // super.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
