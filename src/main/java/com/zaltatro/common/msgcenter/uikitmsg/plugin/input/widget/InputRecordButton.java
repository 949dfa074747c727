/*
 * Runs a hold-to-talk button. A press shows a record dialog, starts a counting thread and a volume
 * animation, and starts a recording through PlaybackServiceUtil capped at MAX_RECORD_TIME. Sliding
 * up past a threshold marks the take for cancellation. The counting thread adds 0.1 to
 * recordSeconds each 100 ms and posts messages to a Handler, which shows a countdown in the last
 * seconds and closes the dialog near the limit. Release resets or stops the recording, and a saved
 * file from a take over one second goes to the OnRecordListener.
 */
package com.zaltatro.common.msgcenter.uikitmsg.plugin.input.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.dialog.control.BaseDialogControl;
import com.zaltatro.common.permission.KGCommonRational;
import com.zaltatro.common.permission.KGPermission;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.framework.service.kgrecord.OnKGRecordListener;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import res.RationaleRes;
import res.RecordRes;

public class InputRecordButton extends TextView {
    private static final int MSG_DOWN_DELAY = 1;
    private static final int MSG_COUNT_DOWN = 2;
    private static final int MSG_TOUCHDOWN_DELAY = 3;
    /**
     * Upward drag in pixels from the press point beyond which the take is marked for cancellation;
     * NEED_BEGIN_Y is the smaller drag below which the normal state returns, so drags between 20
     * and 50 change nothing.
     */
    private static final float CANCEL_Y = 50;
    private static final float NEED_BEGIN_Y = 20;
    /**
     * Cap in milliseconds; the code derives 59 (dismiss point) and 56 (countdown start) from it as
     * MAX_RECORD_TIME / 1000 - 1 and - 4.
     */
    private static final int MAX_RECORD_TIME = 60 * 1000;

    private Context context;
    /**
     * 1 while a take is counting; the counting loop runs only while it is 1, and ACTION_DOWN
     * ignores a press while it is 1.
     */
    private int recordState = 0;
    /**
     * Seconds counted by the worker loop in 0.1 steps; the code only compares it against
     * thresholds.
     */
    private float recordSeconds = 0;
    /**
     * volatile because the worker loop reads it to skip countdown messages while cancellation is
     * pending.
     */
    private volatile boolean willCancel = false;
    private ImageView voiceIcon, recallIcon;
    private TextView tipsText, timeText;
    private InputVolumeView volumeView;
    /**
     * Y of the ACTION_DOWN, the base for every slide distance.
     */
    private float touchStartY;
    /**
     * Built on the first showDialogState call, which also finds volumeView and the text and icon
     * views inside it, so those stay null until then.
     */
    private Dialog recordDialog;

    private OnRecordListener recordListener;

    public InputRecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public InputRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs on a pool thread and keeps looping until it sees recordState leave 1; the counter still
     * advances while cancellation is pending, only the messages stop.
     */
    private Runnable timerTask = new Runnable() {

        @Override
        public void run() {
            while (recordState == 1) {
                try {
                    Thread.sleep(100);
                    recordSeconds += 0.1;
                    if (!willCancel) {
                        handler.sendEmptyMessage(MSG_COUNT_DOWN);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Bound to the thread that built the view; each case first removes queued messages of its own
     * kind, so a burst of MSG_COUNT_DOWN posts collapses into one update.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(msg, this, 148687473499666L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            switch (msg.what) {
                // Posted on ACTION_DOWN: starts counting and the animation, zeroes the counter and
                // starts a new recording.
                case MSG_DOWN_DELAY:
                    handler.removeMessages(MSG_DOWN_DELAY);
                    beginRecording();
                    recordSeconds = 0;
                    pausePlayback();
                    break;
                case MSG_COUNT_DOWN:
                    handler.removeMessages(MSG_COUNT_DOWN);
                    updateCountdown();
                    break;
                // Unlike the down case, this does not zero recordSeconds, so counting continues
                // from its current value.
                case MSG_TOUCHDOWN_DELAY:
                    handler.removeMessages(MSG_TOUCHDOWN_DELAY);
                    beginRecording();
                    pausePlayback();
                    break;
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing by default.
            return false;
        }
    });

    private OnKGRecordListener recordCallback = new OnKGRecordListener.RecordListenerStub() {

        @Override
        public void onRecordStarted() throws RemoteException {
            if (SwordSwitches.switches2 != null) {
                SwordProxy.proxy0Arg(this, 148700358401557L);
            }
        }

        @Override
        public void onRecordFileSaved(long duration, String path) throws RemoteException {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(duration, path, this, 148704653368854L).isSupported) {
                return;
            }
            // Files from takes counted at one second or less are dropped: 0.9 ignores the file,
            // 1.2 delivers path and duration.
            if (recordSeconds > 1) {
                notifyRecordResult(path, duration);
            }
        }

        @Override
        public void onRecordVolumeChanged(int min, int max) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
                SwordProxy.proxy2Arg(min, max, this, 148713243303952L);
            }
        }

        @Override
        public void onRecordStateChanged(int type, int state) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
                SwordProxy.proxy2Arg(type, state, this, 148708948336151L);
            }
        }
    };

    /**
     * Needs volumeView, which showDialogState(0) on ACTION_DOWN creates before the posted message
     * runs.
     */
    private void beginRecording() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 148670293629974L).isSupported) {
            return;
        }
        ThreadPoolManager.getInstance().executeTask(timerTask);
        volumeView.startVolumeAnimation();
    }

    /**
     * Returns true when RECORD_AUDIO is held. Otherwise it starts a runtime request and returns
     * false, so the touch is dropped and the user must press again. context must be an Activity
     * here, or the cast throws ClassCastException.
     */
    private boolean checkPermission() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 148653113760786L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (!KGPermission.hasPermissions(context, Manifest.permission.RECORD_AUDIO)) {
            KGCommonRational rational = new KGCommonRational.Builder((Activity) context)
                    .setTitleResId(RationaleRes.recordTitle)
                    .setContentResId(RationaleRes.recordContent)
                    .setLocationResId(RationaleRes.recordLocation)
                    .build();

            KGPermission.with(context).runtime()
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .rationale(rational)
                    .onDenied(InputRecordButton::onPermissionDenied)
                    .onGranted(InputRecordButton::onPermissionGranted)
                    .start();
            return false;
        }
        return true;
    }

    private void init(Context context) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(context, this, 148627343956500L).isSupported) {
            return;
        }
        this.context = context;
        setText("按住说话");
    }

    /**
     * Static so it can serve as a method reference; a denial only shows a toast.
     */
    private static void onPermissionDenied(List<String> permissions) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(permissions, null, 148683178532369L).isSupported) {
            return;
        }
        ToastUtil.show("请检查录音权限");
    }

    /**
     * Does nothing beyond the proxy call; the next press passes checkPermission and proceeds.
     */
    private static void onPermissionGranted(List<String> permissions) {
        if (SwordSwitches.switches2 != null) {
            SwordProxy.proxy1Arg(permissions, null, 148678883565072L);
        }
    }

    private void notifyRecordResult(String path, long duration) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(path, duration, this, 148674588597271L).isSupported) {
            return;
        }
        if (recordListener != null) {
            recordListener.onRecordResult(path, duration);
        }
    }

    /**
     * Resets the recorder in the playback service.
     */
    private void cancelRecording() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 148665998662677L).isSupported) {
            return;
        }
        PlaybackServiceUtil.resetKGRecord();
    }

    /**
     * Registers recordCallback first so the save callback is in place. Then it starts a recording
     * at GlobalEnv.RECORD_PATH plus the current epoch milliseconds, capped at MAX_RECORD_TIME.
     */
    private void pausePlayback() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 148657408728083L).isSupported) {
            return;
        }
        PlaybackServiceUtil.setKGRecordListener(recordCallback);
        PlaybackServiceUtil.startRecordForKuqun(GlobalEnv.RECORD_PATH + System.currentTimeMillis(), MAX_RECORD_TIME);
    }

    private void finishRecording() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 148661703695380L).isSupported) {
            return;
        }
        // Stops the recorder; onRecordFileSaved then decides whether the result is delivered.
        PlaybackServiceUtil.stopKGRecord();
    }

    private void updateCountdown() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 148640228858391L).isSupported) {
            return;
        }
        // With a 60000 ms cap this is 56 <= recordSeconds < 59.
        if (recordSeconds < MAX_RECORD_TIME / 1000 - 1 && recordSeconds >= MAX_RECORD_TIME / 1000 - 4) {
            if (recordDialog.isShowing()) {
                showDialogState(2);
            }
        }
        // At 59 seconds the dialog closes and pending messages are dropped; stopping or resetting
        // the recording is left to ACTION_UP.
        if (recordSeconds >= MAX_RECORD_TIME / 1000 - 1) {
            if (recordDialog.isShowing()) {
                recordDialog.dismiss();
                volumeView.stopVolumeAnimation();
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Applies one of three layouts: 1 for pending cancel, 2 for countdown, any other value for
     * normal recording. It then shows the dialog.
     */
    private void showDialogState(int state) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(state, this, 148635933891094L).isSupported) {
            return;
        }
        if (recordDialog == null) {
            recordDialog = new BaseDialogControl(context, R.style.transparentBgDialog, new DialogInfoBean("BI-610"));

            recordDialog.setContentView(R.layout.uikit_chat_voice_dialog);

            voiceIcon = recordDialog.findViewById(R.id.iv_voice);
            recallIcon = recordDialog.findViewById(R.id.iv_voice_recall);
            tipsText = recordDialog.findViewById(R.id.record_dialog_txt);
            timeText = recordDialog.findViewById(R.id.record_dialog_time);
            volumeView = recordDialog.findViewById(R.id.volume);
        }

        switch (state) {
            case 1: //上滑取消
                tipsText.setText("松开手指，取消发送");
                tipsText.setBackgroundResource(R.drawable.uikit_record_tips_bg);
                voiceIcon.setVisibility(GONE);
                volumeView.setVisibility(GONE);
                recallIcon.setVisibility(VISIBLE);
                timeText.setVisibility(GONE);
                setText("松开结束");
                break;
            case 2: //倒计时
                voiceIcon.setVisibility(GONE);
                volumeView.setVisibility(GONE);
                timeText.setVisibility(VISIBLE);
                // Seconds left rounded up: at 56.0 it shows 4; at 57.3 it shows (int)(1.7) + 1 =
                // 2.
                timeText.setText("" + ((int) (MAX_RECORD_TIME / 1000 - 1 - recordSeconds) + 1));
                break;
            default: //正常录音
                recallIcon.setVisibility(GONE);
                voiceIcon.setVisibility(VISIBLE);
                volumeView.setVisibility(VISIBLE);
                tipsText.setText("手指上滑，取消发送");
                tipsText.setBackgroundResource(RecordRes.tipsNormalBg);
                setText("松开结束");
                break;
        }
        if (recordDialog != null) {
            recordDialog.show();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(event, this, 148648818793489L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Returning false on ACTION_DOWN means this view gets no further events of that gesture.
        if (!checkPermission()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Queued messages are cleared so no leftover countdown runs, then recording starts
                // through MSG_DOWN_DELAY, posted without delay.
                if (recordState != 1) {
                    showDialogState(0);
                    touchStartY = event.getY();
                    recordState = 1;
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(MSG_DOWN_DELAY);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float moveMargin = event.getY();
                // E.g. start 300, current 240 gives 60 > 50. recordState 0 ends the counting loop
                // and the dialog shows the cancel state; the recorder is not touched here.
                if (touchStartY - moveMargin > CANCEL_Y) { //向上滑动取消发送
                    willCancel = true;
                    volumeView.stopVolumeAnimation();
                    handler.removeCallbacksAndMessages(null);
                    recordState = 0;
                    setText("按住说话");
                    showDialogState(1);
                }
                // E.g. start 300, current 290 gives 10 < 20; the cancel flag clears and the normal
                // dialog returns.
                if (touchStartY - moveMargin < NEED_BEGIN_Y) { //重新回来录音
                    if (willCancel && !volumeView.isStopped()) {
                        volumeView.startVolumeAnimation();
                        recordState = 1;
                        handler.sendEmptyMessage(MSG_TOUCHDOWN_DELAY);
                    }
                    willCancel = false;
                    showDialogState(0);
                }
                // Repeats the countdown and dismiss checks of updateCountdown so they also apply
                // as the finger moves.
                if (recordSeconds < MAX_RECORD_TIME / 1000 - 1 && recordSeconds >= MAX_RECORD_TIME / 1000 - 4) {
                    if (recordDialog.isShowing()) {
                        showDialogState(2);
                    }
                }
                if (recordSeconds >= MAX_RECORD_TIME / 1000 - 1) {
                    if (recordDialog.isShowing()) {
                        recordDialog.dismiss();
                        volumeView.stopVolumeAnimation();
                        handler.removeCallbacksAndMessages(null);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // UP and CANCEL end the gesture the same way. The loop stops, the dialog and
                // animation close, and the take is reset if cancel is pending or under one second
                // (0.6 s also shows a toast). Otherwise it is stopped so the file is saved.
                recordState = 0;
                if (recordDialog.isShowing()) recordDialog.dismiss();
                volumeView.stopVolumeAnimation();
                handler.removeCallbacksAndMessages(null);
                if (willCancel) { //取消发送
                    cancelRecording();
                } else {
                    if (recordSeconds < 1f) {
                        ToastUtil.showToast(context, "时长不能少于1s");
                        cancelRecording();
                    } else {
                        finishRecording();
                    }
                }
                willCancel = false;
                setText("按住说话");
                break;
        }
        return true;
    }

    /**
     * Holds one listener; a later call replaces it, and null turns delivery off.
     */
    public void setRecordListener(OnRecordListener listener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(listener, this, 148631638923797L).isSupported) {
            return;
        }
        recordListener = listener;
    }

    public interface OnRecordListener {
        /**
         * duration is the service's long value widened to float.
         */
        void onRecordResult(String filePath, float duration);
    }
}
