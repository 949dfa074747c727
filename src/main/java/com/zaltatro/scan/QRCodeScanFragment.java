/*
 * Hosts the camera scan page and forwards its lifecycle to a scan delegate. The constructor
 * registers the shared ListenerGroup and looks up a scan handler from the feature module.
 * onViewCreated reads the arguments, styles the title bar with an album text button and installs
 * the QR delegate through switchDelegate, without starting the camera. Scanning begins when
 * startScan is called: the camera permission is requested one request at a time and, once granted,
 * the delegate is started on the UI thread. Pause, resume and activity results go to the current
 * delegate, and onDestroy releases every delegate it created.
 */
package com.zaltatro.scan;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Space;

import androidx.annotation.NonNull;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.scan.bdar.IScanDelegate;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.permission.KGCommonRational;
import com.zaltatro.common.permission.KGPermission;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.service.util.BackgroundServiceUtil;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.zaltatro.pulu.massif.api.IPuluMassifFeature;
import com.zaltatro.pulu.massif.api.IScanContext;
import com.zaltatro.pulu.massif.api.IScanHandler;
import com.zaltatro.scan.scan.QRCodeScanDelegate;

import hive.HiveFactory;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import app.picker.MediaType;
import app.picker.OptionsCreatorFactory;

import res.StringResIds;

import scanner.LayoutIds;
import scanner.ListenerGroup;
import scanner.ViewIds;

import statistics.EasyTraceReporter;

/**
 * 处理扫描的主Fragment
 */
@PageInfoAnnotation(id = 326648226)
public class QRCodeScanFragment extends DelegateFragment implements IScanContext {

    /**
     * Shared by all instances; onDestroy copies currentMode into it, so the value outlives the
     * fragment that set it.
     */
    public static int savedMode;
    /**
     * The mode last passed to switchDelegate; onConfigurationChanged reuses it to rebuild the same
     * mode.
     */
    private int currentMode = 0;

    /**
     * 已创建的扫描 delegate，销毁时统一释放。
     */
    private List<IScanDelegate> delegates = new ArrayList<>();
    /**
     * 当前使用的 delegate。
     */
    private IScanDelegate currentDelegate;

    /**
     * 二维码解析 delegate
     */
    private IScanDelegate qrCodeDelegate;


    /**
     * Assigned in onViewCreated before the first switchDelegate, which sets its visibility, so it
     * must not be read earlier.
     */
    private View contentView;

    /**
     * Stays null when no feature implementation is returned; launchImagePicker then does nothing.
     */
    private IScanHandler scanHandler;


    /**
     * 是否需要把结果转交到Host处理
     */
    private boolean needTransmitToHost;


    /**
     * Registration here is paired with unregister and clear in onDestroy.
     */
    public QRCodeScanFragment() {
        ListenerGroup.getInstance().register();
        IPuluMassifFeature puluMassifFeature = HiveFactory.createImpl(IPuluMassifFeature.class);
        if (puluMassifFeature != null) {
            scanHandler = puluMassifFeature.getScanHandler();
        }
    }

    /**
     * 选择扫描 delegate，目前只有二维码模式
     */
    private boolean selectDelegate(int newMode) {
        // The QR delegate is created lazily on the first call and added to delegates so onDestroy
        // can release it; later calls reuse the same instance whatever newMode is.
        if (qrCodeDelegate == null) {
            qrCodeDelegate = new QRCodeScanDelegate(this);
            delegates.add(qrCodeDelegate);
        }
        currentDelegate = qrCodeDelegate;

        // True for every mode, so switchDelegate always goes past its failure branch with this
        // selector.
        return true;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key leaves the default false, and a null bundle leaves the field at false
            // as well.
            needTransmitToHost = bundle.getBoolean("params_needTransmitToHost", false);
        }
    }

    public boolean needsTransmitToHost() {
        return needTransmitToHost;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The screen stays on while scanning; onPause clears the flag and onResume sets it again.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        readArguments();
        enableTitleDelegate();
        initDelegates();
        getTitleDelegate().setBackgroundColor(0);
        getTitleDelegate().setTitle("扫一扫");
        getTitleDelegate().setMenuVisible(false);

        getTitleDelegate().setCustomTextVisible(true);
        getTitleDelegate().getCustomTextView().setText("相册");

        getTitleDelegate().setTitleColor(Color.WHITE);
        getTitleDelegate().getCustomTextView().setTextColor(Color.WHITE);
        getTitleDelegate().tintTitleIcons(Color.WHITE);

        getTitleDelegate().getCustomTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album click is traced before the picker is launched.
                BackgroundServiceUtil.trace(new BaseTraceTask(getContext(),
                        FunctionPart1.SCAN_ALBUM_CLICK));
                launchImagePicker();
            }
        });

        Space statusBarSpace = (Space) findViewById(ViewIds.scan_status_bar_space);
        SystemUtils.fitStatusBar(statusBarSpace, getActivity());

        // Must be found before switchDelegate below, which hides this view.
        contentView = findViewById(ViewIds.content_wrapper);

        // isInit true installs the delegate's view but skips startScan, so no camera permission is
        // asked here.
        switchDelegate(0, true);

        FunctionTask task = new FunctionTask(getContext(),
                EasyTraceEvents.SCAN_PAGE_ENTER);
        // The page source path is attached to the enter event before it is reported.
        task.setFo(getSourcePath());
        EasyTraceReporter.reportDefault(task);
    }

    @Override
    public int getStatusBarActionType() {
        return 2;
    }


    @Override
    public boolean onLayerChange() {
        return false;
    }

    @Override
    public boolean canSlide() {
        return true;
    }

    @Override
    public boolean hasMenu() {
        return false;
    }

    @Override
    public boolean hasPlayingBar() {
        return false;
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // currentDelegate is null until the first switchDelegate, so each forwarded lifecycle call
        // checks it.
        if (currentDelegate != null) {
            currentDelegate.onFragmentResume();
        }
    }

    @Override
    public void onFragmentResumeAfterPause() {
        super.onFragmentResumeAfterPause();
        if (currentDelegate != null) {
            currentDelegate.onFragmentResumeAfterPause();
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (currentDelegate != null) {
            currentDelegate.onFragmentPause();
        }
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        return layoutInflater.inflate(LayoutIds.fragment_qrcode_scan_index, parent, false);
    }

    public void startScan() {
        requestCameraPermission();
    }

    public void onResultReceived(@NonNull String result) {
    }

    /** Called by the decode thread for each preview frame: the camera runs, so the cover goes. */
    public void onPreviewStarted() {
        hideContentView();
    }

    /**
     * The finish is posted on the fragment's root view, e.g. 500 finishes about half a second
     * later; if the view is already gone nothing is scheduled and the fragment stays open.
     */
    public void finishSelfDelay(long delayMs) {
        View view = getView();
        if (view != null) {
            view.postDelayed(this::finish, delayMs);
        }
    }

    @Override
    public DelegateFragment getFragment() {
        return this;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Rebuilds the current mode with isInit false, so the delegate is stopped, its view
        // restarted and startScan asks for the camera again.
        switchDelegate(currentMode, false);
    }

    @Override
    public boolean hasFakeNavigationBar() {
        return false;
    }

    /**
     * 切换扫描模式
     */
    private void switchDelegate(int newMode, boolean isInit) {
        // On the first call this is null and nothing is stopped; afterwards it is the same QR
        // delegate that gets selected again, so that one object is stopped and then restarted.
        IScanDelegate oldDelegate = currentDelegate;
        if (!selectDelegate(newMode)) {
            showToast("打开失败");
            return;
        }
        // The content wrapper is hidden on every switch; hideContentView hides it again once
        // preview frames arrive.
        contentView.setVisibility(View.GONE);

        currentMode = newMode;
        if (oldDelegate != null) {
            oldDelegate.stopView();
            oldDelegate.stop();
        }
        if (currentDelegate != null) {
            currentDelegate.startView();
        }

        // Only later switches, such as after a configuration change, restart scanning; the initial
        // switch leaves that to startScan.
        if (!isInit) {
            startScan();
        }
    }

    //============================= 相册 ======================================================

    private Unit buildImagePicker() {
        // Request code 116 returns through onActivityResult to the current delegate. The null
        // return is all the Unit callback needs.
        OptionsCreatorFactory.forFragment(this)
                .withTypes(MediaType.JPEG, MediaType.PNG)
                .withConfirmText("确定")
                .startForResult(116);
        return null;
    }

    private void launchImagePicker() {
        // Without a scan handler a tap on the album button has no effect.
        if (scanHandler == null) {
            return;
        }
        // The handler receives this page and a callback that opens the picker; when the callback
        // runs is up to the handler.
        scanHandler.startScan(this, () -> buildImagePicker());
    }

    //================================= 相册结束 ====================================================


    //=============================== 权限检测与启动 ===========================================================
    public void hideContentView() {
        // Posted to the UI thread because onPreviewStarted is called from the decode thread and
        // views may only be touched on the UI thread.
        runOnUITread(new Runnable() {
            @Override
            public void run() {
                contentView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Set before a permission request and cleared on denial or after the delegate starts, so two
     * startScan calls before the user answers produce only one request.
     */
    private boolean permissionRequesting = false;

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private void requestCameraPermission() {
        if (permissionRequesting) {
            return;
        }

        permissionRequesting = true;
        // Only the camera permission is requested, with a rationale built from the title, content
        // and location strings.
        KGPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .rationale(new KGCommonRational.Builder(getActivity())
                        .setTitleResId(StringResIds.cameraPermissionTitle)
                        .setContentResId(StringResIds.cameraPermissionContent)
                        .setLocationResId(StringResIds.cameraPermissionLocation)
                        .build())
                .onDenied(this::onPermissionDenied)
                .onGranted(this::onPermissionGranted)
                .start();
    }

    private void onPermissionDenied(List<String> data) {
        permissionRequesting = false;
    }

    private void onPermissionGranted(String permission, List<String> grantPermissions) {
        // The delegate is started through runOnUiThread, so start always runs on the main thread.
        getActivity().runOnUiThread(this::startDelegate);
    }

    private void startDelegate() {
        if (currentDelegate != null) {
            currentDelegate.start();
        }
        // Cleared only after start so a later startScan can request the permission again.
        permissionRequesting = false;
    }

    //=============================== 权限检测与启动 结束 ===========================================================


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, including the album picker's request code 116, goes to the current
        // delegate.
        if (currentDelegate != null) {
            currentDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the keep-screen-on flag while the page is not in front.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (currentDelegate != null) {
            currentDelegate.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (currentDelegate != null) {
            currentDelegate.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener group is unregistered and then cleared, pairing the registration in the
        // constructor.
        ListenerGroup.getInstance().unregister();
        ListenerGroup.getInstance().clear();
        savedMode = currentMode;
        // Each delegate that selectDelegate created is destroyed; null entries are skipped.
        for (IScanDelegate delegate : delegates) {
            if (delegate != null) {
                delegate.onDestroy();
            }
        }
    }

    @Override
    public void onSkinAllChanged() {
        super.onSkinAllChanged();
        // Reapplies the transparent background and white title, icons and album text set in
        // onViewCreated.
        if (getTitleDelegate() != null) {
            getTitleDelegate().setBackgroundColor(0);
            getTitleDelegate().setTitleColor(Color.WHITE);
            getTitleDelegate().getCustomTextView().setTextColor(Color.WHITE);
            getTitleDelegate().tintTitleIcons(Color.WHITE);
        }
    }
}
