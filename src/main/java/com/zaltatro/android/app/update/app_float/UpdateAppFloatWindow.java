/*
 * Shows a draggable floating window over other content that displays the app update download
 * progress and lets the user act on the download. The constructor only prepares WindowManager
 * parameters. showFloatView inflates the layout, adds it to the window and applies skin colors, so
 * it must run before updateProgress, updateError, updateStop or onUpdateComplete touch the
 * inflated views. Those callbacks move mUpdateStatus between downloading, error and complete. A
 * tap on the window and the close-button dialog both branch on that status to show a toast,
 * install the downloaded file or restart the download. Dragging moves mLayoutParams directly; on
 * release the window slides to the nearer screen edge, and updateViewLayout adjusts an inner
 * margin for the chosen side.
 */
package com.zaltatro.android.app.update.app_float;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.core.view.ViewCompat;

import com.zaltatro.android.R;
import com.zaltatro.android.app.dialog.confirmdialog.OfflineActivityDialog;
import com.zaltatro.android.common.widget.WaveProgressBar3;
import com.zaltatro.android.update.float_window.KgUpdateFloatWindowOperateInterface;
import com.zaltatro.android.update.float_window.UpdateInfoEntity;
import com.zaltatro.common.dialog8.PopupDialogBuilder;
import com.zaltatro.common.dialog8.NoopPopDialogClickListener;
import com.zaltatro.common.utils.SystemUtils;
import app.throttle2.Throttle;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.fanxing.base.entity.PtcBaseEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.dialog.UpdateAppNotiManager;

import app.dialog2.MessageDialog;

import app.AppState;

import skin.ColorUtil;
import skin.SkinManager;

import app.ui.config.SkinColorKey;

import vd.SkinStateChecker;

import app.popup.PopupRecordStore;

import updatelog.UpdateTracker;

/**
 * 更新App下载进度悬浮窗，负责处理悬浮窗的UI业务
 */
public class UpdateAppFloatWindow implements View.OnClickListener, KgUpdateFloatWindowOperateInterface, PtcBaseEntity {

    private static final String TAG = "cwf_update_window";
    private UpdateInfoEntity updateInfoEntity;

    private final Context mContext;
    private UpdateAppNotiManager mUpdateAppManager;

    private WaveProgressBar3 mWaveProgressBar;
    private int statusBarHeight;
    private View mUpdateFloatView;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private ValueAnimator mEdgeAnimator;
    private ImageView mKgUpdateCloseIv;

    /**
     * System touch slop in pixels; a move at least this far from the down point turns a tap into a
     * drag.
     */
    private int mTouchSlop;
    /**
     * Last edge target x from a release: 0 on the left, display width minus view width on the
     * right; updateViewLayout measures the right-side margin from it.
     */
    private int mFinalMoveXForRight;
    private View mUpdateRootLayoutView;
    private View mUpdateRootMarginLayout;
    private View mKgUpdateMaskView;
    private TextView mProgressText;
    private ImageView mUpdateErrorIv;

    /**
     * Which edge the window rests on; it is set on each release in the touch handler and read by
     * updateViewLayout, both for the margin and for the window animation style.
     */
    private boolean isFloatShowLeft = true;
    private int mLeftRightDistance;//View距离左右两岸的间距
    /**
     * Last value passed to setProgress; it is clamped to 0..100 only when the progress bar exists.
     */
    public int mProgress = 0;
    private String appDownloadPath;

    /**
     * Current download state, one of the three STATUS constants below; it starts as downloading,
     * so a tap before any callback shows the downloading toast.
     */
    private int mUpdateStatus = STATUS_DOWNLOADING;
    private static final int STATUS_DOWNLOADING = 0x01;
    private static final int STATUS_DOWNLOAD_ERROR = 0x02;
    private static final int STATUS_DOWNLOAD_COMPLETE = 0x03;

    /**
     * The context is stored before the null check, then init measures the status bar, touch slop
     * and edge distance and builds the window parameters; no view is added until showFloatView.
     */
    public UpdateAppFloatWindow(Context mContext) {
        this.mContext = mContext;
        if (mContext == null) {
            throw new NullPointerException("UpdateAppFloatWindow mContext is null");
        }

        init();
    }

    /**
     * 添加一个悬浮窗
     */
    private void addFloatView() {

        // Like most methods here, it returns without doing its own work when
        // SwordSwitches.switches1 is set and SwordProxy reports the call as supported.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11059540951566L).isSupported) {
            return;
        }

        // Inflated with no parent because the window added below becomes its container; the
        // lookups that follow fill the fields that later callbacks write to.
        mUpdateFloatView = LayoutInflater.from(mContext).inflate(R.layout.kg_update_app_float_layout, null);

        mUpdateRootLayoutView = mUpdateFloatView.findViewById(R.id.kg_update_root_layout);
        mWaveProgressBar = mUpdateFloatView.findViewById(R.id.kg_update_progress_circle);
        mUpdateRootMarginLayout = mUpdateFloatView.findViewById(R.id.kg_update_root_margin_layout);
        mKgUpdateMaskView = mUpdateFloatView.findViewById(R.id.kg_update_mask_bg_view);
        mProgressText = mUpdateFloatView.findViewById(R.id.kg_update_progress_txt);
        mKgUpdateCloseIv = mUpdateFloatView.findViewById(R.id.kg_update_close_iv);
        mUpdateErrorIv = mUpdateFloatView.findViewById(R.id.kg_update_progress_error_iv);

        mWaveProgressBar.setTextBehavior(false, false);
        mWaveProgressBar.setTextVisible(true);
        mKgUpdateCloseIv.setOnClickListener(this);

        if (mWindowManager != null) {
            mWindowManager.addView(mUpdateFloatView, mLayoutParams);
        }

        // Drag state lives in this listener: downX and downY are the touch point inside the view,
        // isClick stays true until movement reaches the touch slop, and animateTargetX is the edge
        // chosen on release.
        mUpdateFloatView.setOnTouchListener(new View.OnTouchListener() {
            int downX, downY;
            boolean isClick = false;
            boolean isDragging = false;
            int animateTargetX;

            private void animateToEdge() {

                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11132555396623L).isSupported) {
                    return;
                }

                //区分 浮窗显示在左边还是右边 ： 更改 mLayoutParams.x 值大小来区分（间接实现区分）
                ValueAnimator animator = ValueAnimator.ofInt(mLayoutParams.x, animateTargetX).setDuration(200);
                // Kept in a field so closeFloatView can cancel it; otherwise its frames would keep
                // calling updateViewLayout, which adds the view back once it is detached.
                mEdgeAnimator = animator;
                animator.setInterpolator(new AccelerateInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Each frame writes the animated x and pushes it through updateViewLayout,
                        // so the margin adjustment there runs on every step of the 200 ms slide.
                        mLayoutParams.x = (int) animation.getAnimatedValue();
                        updateViewLayout();
                    }
                });

                animator.start();
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null) {
                    return false;
                }

                switch (event.getAction()) {

                    // Returning true claims the gesture so that the move and up events reach this
                    // listener.
                    case MotionEvent.ACTION_DOWN:
                        isDragging = false;
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        isClick = true;
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isDragging = false;
                        // A tap runs the click logic but still falls through to the edge snap
                        // below.
                        if (isClick) {
                            onViewClickHandle();
                        }

                        // The view's centre decides the side. Example with display width 1080 and
                        // view width 231: x=500 gives 500+115=615 ≥ 540, so it goes right with
                        // target 1080−231=849; x=300 gives 415 < 540, so it goes left with target
                        // 0.
                        if (mLayoutParams.x + mUpdateFloatView.getMeasuredWidth() / 2 >= mWindowManager.getDefaultDisplay().getWidth() / 2) {
                            isFloatShowLeft = false;
                            animateTargetX = mWindowManager.getDefaultDisplay().getWidth() - mUpdateFloatView.getMeasuredWidth();
                            mFinalMoveXForRight = animateTargetX;
                        } else {
                            isFloatShowLeft = true;
                            mFinalMoveXForRight = animateTargetX = 0;
                        }

                        // isFloatShowLeft and mFinalMoveXForRight are updated before the animation
                        // starts, so every frame computes the margin for the new side.
                        animateToEdge();

                        // Returns false after a tap and true after a drag.
                        return !isClick;
                    case MotionEvent.ACTION_MOVE:

                        // Once either axis moves by the touch slop, the gesture stays a drag for
                        // the rest of this touch, even if the finger comes back.
                        if (Math.abs(downX - event.getX()) >= mTouchSlop ||
                                Math.abs(downY - event.getY()) >= mTouchSlop) {
                            isClick = false;
                        }

                        // Subtracting the down offset keeps the finger at the same point inside
                        // the view; in portrait y also subtracts the status bar height measured in
                        // init, while landscape uses the raw offset.
                        mLayoutParams.x = (int) (event.getRawX() - downX);
                        if (v.getContext().getResources().getConfiguration().orientation
                                == Configuration.ORIENTATION_LANDSCAPE) {
                            mLayoutParams.y = (int) (event.getRawY() - downY);
                        } else {
                            mLayoutParams.y = (int) (event.getRawY() - downY - statusBarHeight);
                        }

                        if (!isDragging) {
                            isDragging = true;
                        }

                        updateViewLayout();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Lazily caches the manager singleton; only the dialog's negative button uses it, while the
     * other paths call getInstance directly.
     */
    private UpdateAppNotiManager getUpdateAppManager() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 11123965462029L);
            if (result.isSupported) {
                return (UpdateAppNotiManager) result.result;
            }
        }

        if (mUpdateAppManager == null) {
            mUpdateAppManager = UpdateAppNotiManager.getInstance();
        }

        return mUpdateAppManager;
    }

    private void init() {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11055245984269L).isSupported) {
            return;
        }

        // The touch handler and updateViewLayout read these three values, so they must be set
        // before the view is shown; the constructor takes care of this.
        statusBarHeight = SystemUtils.getStatusBarHeight();
        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        mLeftRightDistance = SystemUtils.dip2px(6.0F);

        initWM();

    }

    /**
     * 初始化悬浮窗口参数
     */
    private void initWM() {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11068130886664L).isSupported) {
            return;
        }

        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        mLayoutParams = new WindowManager.LayoutParams();

        // The window starts at the left edge, at half the second entry returned by
        // SystemUtils.getScreenSize.
        int[] screenSize = SystemUtils.getScreenSize(AppState.getContext());
        mLayoutParams.x = 0;
        mLayoutParams.y = screenSize[1] / 2;
        mLayoutParams.format = 1;
        mLayoutParams.gravity = Gravity.START | Gravity.TOP;
        // Not focusable, so key input stays with the app behind; not touch modal, so touches
        // outside the window pass through to other windows.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Fixed window size of 77 by 120 dp, converted to pixels.
        mLayoutParams.width = SystemUtils.dip2px(77.0F);
        mLayoutParams.height = SystemUtils.dip2px(120.0F);

        // isFloatShowLeft is still true here, so the first window uses the left animation style;
        // updateViewLayout reselects it as the side changes.
        mLayoutParams.windowAnimations = isFloatShowLeft ? com.zaltatro.common.R.style.kg_float_anim_left : com.zaltatro.common.R.style.kg_float_anim_right;

    }

    private void mInstallAppHandle() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11115375527435L).isSupported) {
            return;
        }

        // The check covers a null path from before onUpdateComplete has run as well as an empty
        // one.
        if (!TextUtils.isEmpty(appDownloadPath)) {
            UpdateAppNotiManager.getInstance().installApk(appDownloadPath);
        } else {
            ToastUtil.showToast(mContext, "App下载地址为空");
        }
    }

    private void onErrorAndStopHandle() {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11119670494732L).isSupported) {
            return;
        }

        // Swaps the percentage text for the error icon and a retry prompt; updateProgress undoes
        // all three changes.
        mWaveProgressBar.setTextVisible(false);
        ViewUtils.setVisible(mUpdateErrorIv, true);
        mProgressText.setText("重新下载\n安装包");
    }

    private void onViewClickHandle() {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11111080560138L).isSupported) {
            return;
        }

        // Taps that Throttle reports as rapid within 1000 ms are logged and dropped.
        if (Throttle.isRapidTap(1000)) {
            UpdateTracker.log("UpdateAppFloatWindow 快速点击");
            return;
        }

        // Logs every value that the branches below depend on.
        UpdateTracker.log("UpdateAppFloatWindow  mUpdateStatus :" + mUpdateStatus + "\n" +
                " isAvalidNetSetting:" + SystemUtils.isNetworkAvailable(mContext) + "\n" +
                " isOnline:" + PopupRecordStore.canShowPopup() + "\n" +
                " appDownloadPath:" + appDownloadPath);
        //点击浮窗做逻辑处理

        if (mUpdateStatus == STATUS_DOWNLOADING) {
            ToastUtil.showToast(mContext, "正在下载中");
        } else if (mUpdateStatus == STATUS_DOWNLOAD_COMPLETE) {
            //App下载完成 直接安装App
            mInstallAppHandle();
        } else {
            // Only the error state reaches here. With no network it shows a toast; with a network
            // but a false canShowPopup it opens OfflineActivityDialog; otherwise it restarts the
            // download. The status stays error until updateProgress reports new progress.
            if (!SystemUtils.isNetworkAvailable(mContext)) {
                ToastUtil.showToastRes(mContext, com.zaltatro.common.R.string.no_network);
                return;
            } else if (!PopupRecordStore.canShowPopup()) {
                //离线模式
                Intent intent = new Intent(mContext, OfflineActivityDialog.class);
                mContext.startActivity(intent);
                return;
            }

            ToastUtil.showToast(mContext, "重新下载安装包");
            UpdateAppNotiManager.getInstance().cancelNotification();
            UpdateAppNotiManager.getInstance().startDownload();
        }
    }

    /**
     * 动态更新 悬浮窗 位置
     */
    private void updateViewLayout() {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11063835918863L).isSupported) {
            return;
        }

        // Animator frames can arrive after the fields are cleared or before the view exists; this
        // guard makes those calls do nothing.
        if (mWindowManager == null || mUpdateFloatView == null || mLayoutParams == null) {
            return;
        }

        // Reselected on every layout pass, so the window's animation matches the side chosen on
        // the last release.
        mLayoutParams.windowAnimations = isFloatShowLeft ? com.zaltatro.common.R.style.kg_float_anim_left : com.zaltatro.common.R.style.kg_float_anim_right;


        // A detached view is added back instead of updated, because WindowManager.updateViewLayout
        // needs a view that is already in the window.
        if (ViewCompat.isAttachedToWindow(mUpdateFloatView)) {

            if (KGLog.loggingActive) {
                KGLog.e(TAG, "updateViewLayout  ==>  mLayoutParams.x  " + mLayoutParams.x);
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mUpdateRootMarginLayout.getLayoutParams();

            if (isFloatShowLeft) {
                //显示在左边
                int currentLeftMargin = -mLeftRightDistance + mLayoutParams.x;
                if (currentLeftMargin > 0) {
                    params.leftMargin = 0;
                } else {
                    params.leftMargin = Math.abs(currentLeftMargin) > mLeftRightDistance
                            ? -mLeftRightDistance
                            : currentLeftMargin;
                }
            } else {
                //显示在右边
                int currentLeftMargin = -mLeftRightDistance + (mFinalMoveXForRight - mLayoutParams.x);
                if (currentLeftMargin > 0) {
                    params.leftMargin = 0;
                } else {
                    params.leftMargin = Math.abs(Math.abs(currentLeftMargin) > mLeftRightDistance
                            ? -mLeftRightDistance
                            : currentLeftMargin);
                }
            }

            mUpdateRootMarginLayout.setLayoutParams(params);

            // Window position and inner margin are applied in the same pass, so they change
            // together.
            mWindowManager.updateViewLayout(mUpdateFloatView, mLayoutParams);
        } else {
            mWindowManager.addView(mUpdateFloatView, mLayoutParams);
        }
    }

    @Override
    public void closeFloatView() {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11081015788555L).isSupported) {
            return;
        }

        // Cancelled before removal so that no pending frame re-adds the view through
        // updateViewLayout.
        if (mEdgeAnimator != null) {
            mEdgeAnimator.cancel();
            mEdgeAnimator = null;
        }

        try {
            if (mWindowManager != null && mUpdateFloatView != null) {

                // Removal happens only while the view still has a parent, so a second close call
                // does nothing.
                if (mUpdateFloatView.getParent() != null) {
                    mWindowManager.removeViewImmediate(mUpdateFloatView);
                }


            }
        } catch (Exception e) {

        }
    }

    /**
     * 点击关闭按钮，弹出确认弹窗
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;

        }

        // The dialog text depends on the status: after completion it offers install or cancel; in
        // any other state it offers background download or abandoning the download.
        if (v.getId() == R.id.kg_update_close_iv) {

            if (Throttle.isRapidTap(1000)) {
                return;
            }

            ToastUtil.cancel();

            // Dialog padding is twice the horizontal dialog margin dimension, in pixels.
            int padding = mContext.getResources().getDimensionPixelSize(com.zaltatro.common.R.dimen.dialog8_margin_horizontal) * 2;
            String title2 = "";
            String yesStr = "";
            String cancelStr = "";
            if (mUpdateStatus == STATUS_DOWNLOAD_COMPLETE) {
                title2 = "已下载Pulu曲谱最新安装包";
                cancelStr = "取消安装";
                yesStr = "立即安装";
            } else {
                title2 = "正在下载Pulu曲谱最新安装包";
                cancelStr = "放弃下载";
                yesStr = "后台下载";
            }

            MessageDialog dialog = new PopupDialogBuilder(mContext, padding)
                    .setTitleVisible(false)
                    .setMessage(title2)
                    .setMessageGravity(Gravity.CENTER)
                    .setDismissOnClickView(true)
                    .setCanceledOnTouchOutside(true)
                    .setCancelable(true)
                    .setDimAmount(16.0F)
                    .setButtonMode(2)
                    .setNegativeColor(SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT))
                    .setNegativeHint(cancelStr)
                    .setPositiveHint(yesStr)
                    .setOnDialogClickListener(new NoopPopDialogClickListener() {
                        @Override
                        public void onNegativeClick() {

                            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11050951016972L).isSupported) {
                                return;
                            }

                            // The negative button reports to UpdateTracker and cancels the update
                            // notification; like the positive button, it ignores taps within 500
                            // ms.
                            if (Throttle.isRapidTap(500)) {
                                return;
                            }

                            UpdateTracker.getInstance().report();
                            getUpdateAppManager().cancelNotification();

                        }

                        @Override
                        public void onPositiveClick() {

                            if (Throttle.isRapidTap(500)) {
                                return;
                            }

                            // The status is read when the button is pressed, not when the dialog
                            // opened, so a download that finishes while the dialog is open leads
                            // straight to installation.
                            if (mUpdateStatus == STATUS_DOWNLOAD_COMPLETE) {
                                //安装App
                                mInstallAppHandle();

                            } else {
                                UpdateTracker.getInstance().report();
                                ToastUtil.showToast(mContext, "后台下载中");
                            }
                        }
                    }).getDialog();
            // Pending toasts are cancelled both before building the dialog and after showing it,
            // so none cover it.
            dialog.show();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(dialog, this, 11128260429326L).isSupported) {
                        return;
                    }
                }
            });

            ToastUtil.cancel();
        }

    }

    public void onSkinChange() {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11102490625544L).isSupported) {
            return;
        }

        if (KGLog.loggingActive) {
            KGLog.e(TAG, "换肤更新");
        }

        // The views exist only after showFloatView, so a skin change before that returns here.
        if (mWaveProgressBar == null) {
            return;
        }

        // Wave speed is reset on every skin pass.
        mWaveProgressBar.setmWaveDuration(7000);

        // The layout's background must be a GradientDrawable, or this cast throws.
        GradientDrawable bgDrawable = (GradientDrawable) mUpdateRootLayoutView.getBackground();

        // Night mode and custom-background skins show the mask and use a white background. Other
        // skins hide the mask and take the USER_RANK color. The icon and wave colors are the same
        // on both branches.
        if (SkinStateChecker.isNightMode() || SkinStateChecker.isCustomBackgroundSkin()) {
            mKgUpdateMaskView.setVisibility(View.VISIBLE);

            mKgUpdateCloseIv.setColorFilter(ColorUtil.getReplacedAlphaColor(SkinManager.getInstance().getColor(SkinColorKey.BASIC_WIDGET), 0.6F));
            mWaveProgressBar.setmFillColor(ColorUtil.getReplacedAlphaColor(SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET), 0.5F));
            mWaveProgressBar.setmWaveColor(SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET));
            bgDrawable.setColor(Color.WHITE);

        } else {

            mKgUpdateMaskView.setVisibility(View.INVISIBLE);
            mKgUpdateCloseIv.setColorFilter(ColorUtil.getReplacedAlphaColor(SkinManager.getInstance().getColor(SkinColorKey.BASIC_WIDGET), 0.6F));
            mWaveProgressBar.setmFillColor(ColorUtil.getReplacedAlphaColor(SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET), 0.5F));
            mWaveProgressBar.setmWaveColor(SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET));
            bgDrawable.setColor(SkinManager.getInstance().getColor(SkinColorKey.USER_RANK));
        }

        mWaveProgressBar.invalidate();
    }

    /**
     * Adds the view first, so that onSkinChange finds inflated views to recolor.
     */
    public void showFloatView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11076720821258L).isSupported) {
            return;
        }

        addFloatView();

        onSkinChange();
    }

    @Override
    public void updateError() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11089605723149L).isSupported) {
            return;
        }

        // Entering the error state makes the next tap check the network and restart the download.
        mUpdateStatus = STATUS_DOWNLOAD_ERROR;

        onErrorAndStopHandle();

    }

    public void updateInfo(UpdateInfoEntity updateInfoEntity) {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(updateInfoEntity, this, 11106785592841L).isSupported) {
            return;
        }

        this.updateInfoEntity = updateInfoEntity;
    }

    public void updateProgress(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int progress) {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(progress, this, 11085310755852L).isSupported) {
            return;
        }

        // Coming from error or complete, it restores the downloading text, progress text and icon
        // before showing the new value.
        if (mUpdateStatus != STATUS_DOWNLOADING) {
            mProgressText.setText("正在下载\n安装包");
            mWaveProgressBar.setTextVisible(true);
            ViewUtils.setVisible(mUpdateErrorIv, false);
        }

        setProgress(progress);


        // Set after setProgress, so any progress report puts the window back into the downloading
        // state.
        mUpdateStatus = STATUS_DOWNLOADING;
    }

    public void setProgress(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int progress) {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(progress, this, 11072425853961L).isSupported) {
            return;
        }


        if (KGLog.loggingActive) {
            KGLog.e(TAG, "UpdateAppFloatWindow  ==>  progress:" + progress);
        }

        // The raw value is stored first; it is clamped only if the progress bar has been inflated.
        mProgress = progress;
        if (mWaveProgressBar != null) {
            // Example: −5 becomes 0; 130 is logged and becomes 100; 100 itself is logged once more
            // below.
            if (mProgress < 0) {
                mProgress = 0;
            } else if (mProgress > 100) {
                UpdateTracker.log("UpdateAppFloatWindow mProgress 超过100了，mProgress:" + mProgress);
                mProgress = 100;
            }

            if (mProgress == 100) {
                UpdateTracker.log("UpdateAppFloatWindow mProgress is 100");
            }

            mWaveProgressBar.setProgress(mProgress);
        }
    }

    public void onUpdateComplete(String appDownloadPath) {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(appDownloadPath, this, 11098195657743L).isSupported) {
            return;
        }

        UpdateTracker.log("UpdateAppFloatWindow 下载完成  appDownloadPath:" + appDownloadPath);
        // The path is saved for mInstallAppHandle, which the window tap and the dialog's positive
        // button reach in this state.
        this.appDownloadPath = appDownloadPath;
        mUpdateStatus = STATUS_DOWNLOAD_COMPLETE;
        // The progress bar is left unchanged here; a later updateProgress call would switch back
        // to the downloading text and status.
        mProgressText.setText("下载完成\n点击安装");
    }

    public void updateStop() {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11093900690446L).isSupported) {
            return;
        }

        // Handled exactly like updateError: error status and retry prompt.
        mUpdateStatus = STATUS_DOWNLOAD_ERROR;
        onErrorAndStopHandle();
    }
}
