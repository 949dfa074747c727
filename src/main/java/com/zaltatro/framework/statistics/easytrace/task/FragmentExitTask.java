/*
 * Records how the user left a screen. traceFragmentExit turns a mode code into a text label, wraps
 * it in a task for EasyTraceEvent.FRAGMENT_EXIT and hands the task to BackgroundServiceUtil.trace.
 * When the task is assembled it adds a fixed ehc of -1 and the label as svar1.
 */
package com.zaltatro.framework.statistics.easytrace.task;

import app.AppState;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.framework.service.util.BackgroundServiceUtil;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvent;

public class FragmentExitTask extends FunctionTask {

    public static final int TITLE = 0x01; //标题栏

    public static final int KEYBACK = 0x02; //返回键

    public static final int KEYBACK_RECOV = 0x03; //返回键恢复

    public static final int LEFT = 0x04; //左策滑动

    public static final int RIGHT = 0x05; //右侧滑动

    public static final int PLAY_RIGHT = 0x06; //播放页右侧滑动

    public static final int PLAY_LEFT = 0x07;

    /**
     * Written in decimal, 8 continues the run of mode codes from 0x01 to 0x07.
     */
    public static final int PLAY_BACK = 8;

    private String label;

    public FragmentExitTask(EasyTraceEvent info, String label) {
        super(AppState.getContext(), info);
        this.label = label;
    }


    public static void traceFragmentExit(int mode) {
        // An unknown mode matches no case and leaves the label empty, but the event is still
        // traced. For example, mode 2 (KEYBACK) yields 返回键退出, while mode 9 sends an empty svar1.
        String label = "";
        switch (mode) {
            case TITLE:
                label = "标题栏";
                break;
            case KEYBACK:
                label = "返回键退出";
                break;
            case KEYBACK_RECOV:
                label = "返回键恢复";
                break;
            case LEFT:
                label = "界面左滑";
                break;
            case RIGHT:
                label = "界面右滑";
                break;
            case PLAY_RIGHT:
                label = "播放页右滑";
                break;
            case PLAY_LEFT:
                label = "播放页左滑";
                break;
            case PLAY_BACK:
                label = "播放页返回键";
                break;
            default:
                break;
        }
        BackgroundServiceUtil.trace(new FragmentExitTask(EasyTraceEvent.FRAGMENT_EXIT, label));
    }

    @Override
    protected void assembleKeyValueList() {
        super.assembleKeyValueList();
        mKeyValueList.addString("ehc", "-1");
        mKeyValueList.addString("svar1", label);
    }

}
