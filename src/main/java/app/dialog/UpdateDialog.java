/*
 * Shows an app-upgrade prompt built from server-supplied fields and reports analytics when it
 * appears and on each button. onCreate fills the title, the scrollable content and a banner image
 * chosen by gray-release type. Tapping update either takes the market path, when the installed
 * version already meets the target, or configures the shared download manager and saves install
 * details to the "install" preferences. Both update paths set isInstallRequested before calling
 * dismiss, because dismiss reads it; when no install was requested, a remindType of 2 makes
 * closing exit the app.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.AppState;
import app.behavior.BehaviorStatReporter;
import com.zaltatro.common.R;
import com.zaltatro.common.dialog.control.BaseDialogControl;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.framework.statistics.easytrace.EasyTraceIds;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.unifydialog.DialogInfoBean;

import statistics.EasyTraceReporter;

import user.EnvManager;

import time.ServerTime;

import java.io.File;
import java.util.regex.Pattern;

public class UpdateDialog extends BaseDialogControl implements View.OnClickListener {
    private Context context;
    private String apkHash;
    private String downloadUrl;
    private String content;
    /**
     * dismiss reads this when no install was requested: 2 resets the pop date to 0 and exits the
     * app, 1 stamps the current time, and other values do neither; onCreate also skips its
     * pop-date stamp for 2.
     */
    private int remindType;
    private boolean forceUpdate;
    private String extraInfo;
    private boolean grayUpdate;
    private String title;
    private String updateType;
    private String source;
    private String apkPath;
    private int fromType;
    private String versionName;
    /**
     * Set just before dismiss on both update paths so that dismiss calls clearBehinds instead of
     * running the remindType branch.
     */
    private boolean isInstallRequested = false;
    private int currentVersion;
    /**
     * Target version; onClick compares it with currentVersion to choose between the market path
     * and a download.
     */
    private int versionNumber;


    public UpdateDialog(@NonNull Context context, String title, String apkHash,
                        String downloadUrl, String apkPath, String content, int remindType, boolean forceUpdate, String extraInfo, String source, boolean isGray
            , int fromType, int versionNumber, String updateType, int currentVersion) {
        super(context, R.style.PopDialogTheme, new DialogInfoBean("D-42"));
        this.context = context;
        this.apkHash = apkHash;
        this.downloadUrl = downloadUrl;
        this.apkPath = apkPath;
        this.content = content;
        this.remindType = remindType;
        this.forceUpdate = forceUpdate;
        this.extraInfo = extraInfo;
        this.source = source;
        this.grayUpdate = isGray;
        this.title = title;
        this.updateType = updateType;
        this.fromType = fromType;
        this.versionNumber = versionNumber;
        this.currentVersion = currentVersion;
        // The first line of the content holds the version name
        versionName = content.split("\r\n")[0];
        // Runs in the constructor, so the window is sized and padded before onCreate sets the
        // content.
        configWindow(context);
        // Outside taps cannot close the dialog, so in this class it closes through the buttons or
        // the back key, each of which reports its button type.
        setCanceledOnTouchOutside(false);


    }

    /**
     * Taken when currentVersion is at or above versionNumber: it records a click with the literal
     * label and the current version, then raises the install flag before dismiss so the app does
     * not exit.
     */
    private void installFromMarket() {
        ServerTime.sync(context);
        BehaviorStatReporter reporter = new BehaviorStatReporter();
        reporter.send(0, getDialogInfoBean());
        SettingPrefs.getInstance().setDialogUpdatePopDate(System.currentTimeMillis());
        FunctionTask task = new FunctionTask(AppState.getContext(), EasyTraceIds.UPGRADE_POPUP_CLICK).setIvar1("应用商店自更新").setAbsSvar3(String.valueOf(currentVersion));
        EasyTraceReporter.reportDefault(task);
        isInstallRequested = true;
        dismiss();
        reportDialogEvent(1);
    }

    /**
     * A leading slash in the child name is still resolved under the storage root by File(File,
     * String); onClick only checks whether this file exists.
     */
    private File getApkFile() {
        return new File(Environment.getExternalStorageDirectory(), "/examplemusic/market/ExampleMusicPlayer.apk");
    }

    // dialogBtnType: 1 update, 2 close, 3 back key
    private void reportDialogEvent(int dialogBtnType) {
        // Called after dismiss on every close path, reporting the hash, target version, gray flag
        // as 1 or 0 and fromType alongside the button type.
        FunctionTask functionTask = new FunctionTask(getContext(), EasyTraceIds.UPGRADE_POPUP_CLICK);
        functionTask.setSvar1(apkHash);
        functionTask.setIvar1(String.valueOf(versionNumber));
        functionTask.setIvarr2(String.valueOf(grayUpdate ? 1 : 0));
        functionTask.setIvar3(String.valueOf(fromType));
        functionTask.setIvar4(String.valueOf(dialogBtnType));
        EasyTraceReporter.reportDefault(functionTask);
    }

    /**
     * onCreate calls both this and reportShow, so each creation sends two events under the same
     * exposure id with different fields.
     */
    private void reportExposure() {
        FunctionTask functionTask = new FunctionTask(getContext(), EasyTraceIds.UPGRADE_POPUP_EXPOSE);
        functionTask.setSvar1(apkHash);
        functionTask.setIvar1(String.valueOf(versionNumber));
        functionTask.setIvarr2(String.valueOf(grayUpdate ? 1 : 0));
        functionTask.setIvar3(String.valueOf(fromType));
        EasyTraceReporter.reportDefault(functionTask);
    }

    private void reportShow() {
        // Any exception is printed and swallowed so that a reporting failure cannot stop onCreate.
        try {
            String id = "";
            // A null or empty hash is reported as "".
            if (!TextUtils.isEmpty(apkHash))
                id = apkHash;
            String versionCode = String.valueOf(versionNumber);
            String isGrayUpdate = String.valueOf(grayUpdate ? 1 : 0);
            FunctionTask functionTask = new FunctionTask(AppState.getContext(), EasyTraceIds.UPGRADE_POPUP_EXPOSE)
                    .setSvar2(id)
                    .setAbsSvar3(versionCode)
                    .setSvar4(isGrayUpdate);
            EasyTraceReporter.reportDefault(functionTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void configWindow(Context context) {
        Window window = getWindow();
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dialog8_margin_horizontal);
        // Horizontal padding on the decor view, together with the MATCH_PARENT width, insets the
        // dialog by the dimen value on both sides.
        window.getDecorView().setPadding(padding, 0, padding, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        // The showing flag is cleared and the class name plus "dismiss" recorded on every dismiss,
        // whichever button caused it.
        EnvManager.setTipDialogShowing(false);
        EnvManager.setMainActivityTipDialogShowingName(getClass().getName() + "dismiss");
        if (!isInstallRequested) {
            if (remindType == 2) {
                SettingPrefs.getInstance().setDialogUpdatePopDate(0L);
                AppState.exitApp();
            } else if (remindType == 1) {
                SettingPrefs.getInstance().setDialogUpdatePopDate(System.currentTimeMillis());
            }
        } else {
            clearBehinds();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // id, versionCode and the gray flag are computed once and used by both button branches.
        String id = "";
        if (!TextUtils.isEmpty(apkHash))
            id = apkHash;
        String versionCode = String.valueOf(versionNumber);
        String isGrayUpdate = grayUpdate ? "1" : "0";
        if (v.getId() == R.id.dialog_update_v2_btn) {
            // Example: current 100 and target 100 take the market path; current 99 goes on to
            // download.
            if (currentVersion >= versionNumber) {
                installFromMarket();
                return;
            }
            BehaviorStatReporter reporter = new BehaviorStatReporter();
            reporter.send(0, getDialogInfoBean());
            UpdateAppNotiManager updateAppNotiManager = UpdateAppNotiManager.getInstance();
            updateAppNotiManager.setApkPath(apkPath);
            updateAppNotiManager.setApkHash(apkHash);
            updateAppNotiManager.setUrl(downloadUrl);
            // Fields go to differently named setters: forceUpdate to setPatchUpdate, source to
            // setPatchHash and extraInfo to setPatchUrl, all before startDownload.
            updateAppNotiManager.setPatchUpdate(forceUpdate);
            updateAppNotiManager.setPatchHash(source);
            updateAppNotiManager.setPatchUrl(extraInfo);
            updateAppNotiManager.setApkVersionNum(versionNumber);
            updateAppNotiManager.startDownload();
            updateAppNotiManager.showFloatWindow(getContext());
            SettingPrefs.getInstance().setDialogUpdatePopDate(System.currentTimeMillis());
            // The downloading toast appears only when no APK exists yet at the fixed path.
            if (!getApkFile().exists()) {
                ToastUtil.show(getContext(), "安装包下载中...");
            }
            // isgray is stored true whenever versionName lacks the literal "正式版".
            AppState.getContext().getSharedPreferences("install", Context.MODE_PRIVATE).edit().putBoolean("isgray", !versionName.contains("正式版")).apply();
            // The last two characters are dropped, then every CJK ideograph is removed: "V10.2正式版"
            // (8 chars) becomes "V10.2正" and then "V10.2"; names of two characters or fewer are
            // only stripped.
            AppState.getContext().getSharedPreferences("install", Context.MODE_PRIVATE).edit().putString("version", Pattern.compile("[\u4e00-\u9fa5]").matcher(versionName.length() > 2 ? versionName.substring(0, versionName.length() - 2) : versionName).replaceAll("")).apply();
            AppState.getContext().getSharedPreferences("install", Context.MODE_PRIVATE).edit().putString("path", apkPath).apply();
            // installed is reset to 0 for this new package.
            AppState.getContext().getSharedPreferences("install", Context.MODE_PRIVATE).edit().putInt("installed", 0).apply();
            AppState.getContext().getSharedPreferences("install", Context.MODE_PRIVATE).edit().putString("apk_hash", apkHash).apply();
            AppState.getContext().getSharedPreferences("install", Context.MODE_PRIVATE).edit().putInt("version_number", versionNumber).apply();
            FunctionTask functionTask = new FunctionTask(AppState.getContext(), EasyTraceIds.UPGRADE_POPUP_CLICK)
                    .setIvar1("立即升级")
                    .setSvar2(id)
                    .setAbsSvar3(versionCode)
                    .setSvar4(isGrayUpdate);
            EasyTraceReporter.reportDefault(functionTask);
            // Raised before dismiss so the exit branch is skipped.
            isInstallRequested = true;
            dismiss();
            reportDialogEvent(1);
        } else if (v.getId() == R.id.dialog_update_v2_close) {
            // The behavior stat uses 1 here against 0 on the update paths; isInstallRequested
            // stays false, so dismiss applies remindType and 2 exits the app.
            BehaviorStatReporter reporter = new BehaviorStatReporter();
            reporter.send(1, getDialogInfoBean());
            FunctionTask functionTask = new FunctionTask(AppState.getContext(), EasyTraceIds.UPGRADE_POPUP_CLICK)
                    .setIvar1(getContext().getString(R.string.kg_barrier_free_close))
                    .setSvar2(id)
                    .setAbsSvar3(versionCode)
                    .setSvar4(isGrayUpdate);
            EasyTraceReporter.reportDefault(functionTask);
            dismiss();
            reportDialogEvent(2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_v2);
        TextView child1 = (TextView) findViewById(R.id.dialog_update_v2_title);
        TextView child3 = (TextView) findViewById(R.id.dialog_update_v2_content);
        TextView btn1 = (TextView) findViewById(R.id.dialog_update_v2_btn);
        ImageView img = (ImageView) findViewById(R.id.dialog_update_v2_title_img);
        btn1.setOnClickListener(this);
        // Button text is fixed at 14dip regardless of the layout.
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        child1.setText(title);
        child1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // An empty or null title hides the title view entirely.
        if (TextUtils.isEmpty(title)) {
            child1.setVisibility(View.GONE);
        } else {
            child1.setVisibility(View.VISIBLE);
        }
        // Content is capped at 40% of the screen height, e.g. 800px on a 2000px screen, and
        // scrolls beyond that.
        child3.setMaxHeight((int) (DisplayUtils.getScreenHeight(getContext()) * 0.4));
        child3.setText(content);
        child3.setMovementMethod(ScrollingMovementMethod.getInstance());

        ImageView close = (ImageView) findViewById(R.id.dialog_update_v2_close);
        close.setOnClickListener(this);
        // A gray update with neither updateType literal sets no image, leaving whatever the layout
        // supplies; non-gray updates always show the new-release image.
        if (grayUpdate && context != null) {
            if (TextUtils.equals(updateType, "发现内测版本")) {
                img.setImageResource(R.drawable.kg_find_bate_versions);
            } else if (TextUtils.equals(updateType, "新版抢先体验")) {
                img.setImageResource(R.drawable.kg_new_release_taste);
            }
        } else {
            img.setImageResource(R.drawable.kg_find_new_release);
        }

        // With remindType 2 the pop date is not stamped here; dismiss without install resets it to
        // 0.
        if (remindType != 2) {
            SettingPrefs.getInstance().setDialogUpdatePopDate(System.currentTimeMillis());
        }
        reportShow();
        reportExposure();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is treated like close: dismiss runs first, so remindType 2 exits the app, then
        // button type 3 is reported and the key still reaches the parent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            reportDialogEvent(3);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
    }
}
