/*
 * Base activity that lazily obtains a music-fees delegate, forwards pause and resume to it once it
 * exists, and clears it on destroy. It also offers a lazily started worker-thread looper that
 * quits with the activity, keyboard helpers and a finish without animation. In onStop it flags
 * playback as background when the task is no longer on top while the process is in the foreground.
 * The volume keys control the music stream.
 */
package com.zaltatro.android.common.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.zaltatro.android.app.ActivityIndexer;
import com.zaltatro.android.app.KeyIndexer;
import com.zaltatro.android.common.entity.MusicClickSource;
import com.zaltatro.android.common.utils.KGSystemUtil;
import com.zaltatro.common.base.AbsPromptActivity;
import com.zaltatro.common.musicfees.MusicFeesInterface;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.crash.KGUncaughtHandler;
import com.zaltatro.framework.statistics.easytrace.task.PlaybackTask;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import app.AppState;
import app.module.ModuleFactory;

public abstract class AbsBaseActivity extends AbsPromptActivity implements ActivityIndexer,
        KeyIndexer {
    private final int statusOff = 0;
    private final int statusOn = 1;
    private final int statusPending = 2;


    /**
     * This is created on the first getMusicFeesDelegate call, and onDestroy clears it and drops
     * the reference.
     */
    private MusicFeesInterface musicFeesDelegate;
    private HandlerThread handlerThread;
    public static final int REQUESTCODE_DOWNLOAD = 256;

    @Override
    public AbsBaseActivity getActivity() {
        return this;
    }

    public MusicFeesInterface getMusicFeesDelegate() {
        return getMusicFeesDelegate(-1);
    }

    public MusicFeesInterface getMusicFeesDelegate(@MusicClickSource int musicClickSource) {
        if (musicFeesDelegate == null) {
            // The module registry is tried first; reflection is the fallback only when the
            // registry returns null.
            if ((musicFeesDelegate = ModuleFactory.getInstance().getImpl(MusicFeesInterface.class)) == null) {
                try {//获取失败时通过反射创建实例
                    Class<?> factoryClass = Class.forName("com.zaltatro.framework.musicfees.ui.MusicFeesDelegateFactory");
                    Constructor<?> factoryConstructor = factoryClass.getConstructor();
                    Method method = factoryClass.getMethod("getANewImpl");
                    // Instantiates the factory through its no-arg constructor and calls
                    // getANewImpl on it. Any failure is logged and reported, which leaves the
                    // delegate null.
                    musicFeesDelegate = (MusicFeesInterface) method.invoke(factoryConstructor.newInstance());
                } catch (Exception e) {
                    DebugLog.logThrowable("torahlog kugou", e);
                    KGUncaughtHandler.reflectCrashHandlerSaveAnException(e, "反射也失败");
                }
            }
            if (musicFeesDelegate == null) {
                return null;
            }
            // The activity is attached only when the delegate is first obtained; later calls reuse
            // that instance.
            musicFeesDelegate.setActivity(this);
        }
        // The click source is set on every call, so the no-arg overload resets it to -1.
        musicFeesDelegate.setClickSource(musicClickSource);
        return musicFeesDelegate;
    }

    /**
     * 是否已创建付费代理
     */
    public boolean isExistMusicFeesDelegate() {
        return musicFeesDelegate != null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onDestroy() {
        if(promptDialog!=null){
            // The key listener is detached before dismissing so the dialog keeps no callback into
            // this activity; the field is nulled either way.
            promptDialog.setOnKeyListener(null);
            promptDialog.dismiss();
        }
        promptDialog = null;

        if (musicFeesDelegate != null) {
            musicFeesDelegate.clear();
            musicFeesDelegate = null;
        }

        super.onDestroy();

        if(handlerThread!=null){
            // Stops the worker thread's looper once the activity has been destroyed.
            handlerThread.quit();
        }


    }

    @Override
    protected void onPause() {

        super.onPause();
        // The existence check keeps pause from creating a delegate. The no-arg getter used here
        // also resets the click source to -1.
        if (isExistMusicFeesDelegate()) {
            getMusicFeesDelegate().onPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // As in onPause, the check avoids creating a delegate, and the getter resets the click
        // source to -1.
        if (isExistMusicFeesDelegate()) {
            getMusicFeesDelegate().onResume(this);
        }
        Log.d("devuser", "common onResume: ");
    }

    /** Finishes with no closing animation. */
    public void finishWithoutAnimation() {
        finish();
        // Called right after finish so that the zero animation resources replace the pending exit
        // transition.
        overridePendingTransition(0, 0);
    }

    /** The looper of a thread of this activity's own, started on first use; it quits with the activity. */
    public Looper getWorkLooper() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread(getClass().getSimpleName());
            // getLooper waits until the newly started thread has created its looper; the thread is
            // named after the concrete activity class.
            handlerThread.start();
        }
        return handlerThread.getLooper();
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Acts only when some view has focus, because that view's window token is needed.
        if (getCurrentFocus() != null && inputMethodManager != null) {
            try {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state, so it can hide a keyboard that is already
            // shown.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Failures of the top-task query are ignored, which leaves the background flag unchanged.
        try {
            //判断进程是否在后台
            if (!KGSystemUtil.getTopTaskInfo(true).isOnTop
                    && AppState.isForeProcess()) {
                PlaybackTask.setBackground(true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSkinAllChanged() {
        super.onSkinAllChanged();
    }
}
