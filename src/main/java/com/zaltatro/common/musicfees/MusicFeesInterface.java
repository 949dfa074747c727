package com.zaltatro.common.musicfees;

import com.zaltatro.android.common.entity.MusicClickSource;
import com.zaltatro.common.base.AbsFrameworkActivity;

/**
 * 付费对话框 意图取消回调 接口
 */
public interface MusicFeesInterface {
    /**
     * Callback surface handed to CollectionUtil2 when FeeTaskDispatcher starts a task. The setters
     * take untyped Object values.
     */
    void onCreate();

    void setTask(Object task);

    void setActivity(AbsFrameworkActivity act);

    void setListener(Object listener);

    void setClickSource(@MusicClickSource int clickSource);

    void setData(Object object);

    void clear();

    void setExtra(Object object);

    void setHandler(Object handler);

    /** The activity that shows the fee dialogs was paused. */
    void onPause(AbsFrameworkActivity act);

    /** The activity that shows the fee dialogs was resumed. */
    void onResume(AbsFrameworkActivity act);
}
