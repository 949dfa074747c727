/*
 * Holds what the dialog registry needs about one dialog: identity fields, priority and level,
 * timing values, UI and type codes, and the on-screen rectangle of its content view used for
 * overlap checks. Identity is defined by id, priority and level alone, through equals and
 * hashCode, and the registry relies on this when it decides whether a dialog is already
 * registered. The fluent setters return the bean so calls can be chained.
 */
package com.zaltatro.framework.unifydialog;

import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.RequiresApi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

/**
 * 弹窗-注册的弹窗实体类
 */
public class DialogInfoBean {
    /**
     * 弹窗id
     */
    String id;
    /**
     * 弹窗名称
     */
    String dialogName;

    /**
     * 弹窗优先级
     */
    int priority;
    /**
     * 是否需要计算view的位置关系来进行弹窗的互斥逻辑
     * 默认需要检测位置互斥关系
     */
    private boolean needCheckViewRect = true;

    public boolean isNeedCheckViewRect() {
        return needCheckViewRect;
    }

    /**
     * @param view View.getGlobalVisibleRect
     */
    public void setContentViewRect(Rect view) {
        // The reference is stored as given; DialogRegistry later replaces it on other beans with
        // the computed overlap area.
        this.contentViewRect = view;
    }

    /**
     * 需要计算view的位置信息
     */
    Rect contentViewRect;
    /**
     * 弹窗等级
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogLevel {
    }

    /**
     * Level defaults to 2 and takes part in equals and hashCode.
     */
    int level = 2;

    long showTimeMillis;

    public void setShowTime(@IntRange(to = Long.MAX_VALUE) long time) {
        this.showTimeMillis = time;
    }

    /**
     * 上次弹窗消失时间
     */
    private long lastShowTimeMillis;

    /**
     * @param time 配置弹窗最后一次关闭时间
     */
    public void setLastShowTime(@IntRange(from = -1) long time) {
        this.lastShowTimeMillis = time;
    }

    /**
     * 弹窗展示的时间
     */
    long timeoutMillis;

    public void setTimeout(@IntRange(to = Long.MAX_VALUE) long time) {
        this.timeoutMillis = time;
    }

    /**
     * 弹窗展示层级
     */
    @UIType
    int uiType = 1;
    int pageId;

    /**
     * 判断是否重复的核心逻辑
     */
    @Override
    public boolean equals(Object o) {
        // Name, timing, rect and type codes are ignored, so two beans with id "a", priority 1 and
        // level 2 are equal even with different names; TextUtils.equals treats two null ids as
        // equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DialogInfoBean that = (DialogInfoBean) o;
        return TextUtils.equals(id, that.id)
                && priority == that.priority
                && level == that.level;
    }

    @DialogType
    int dialogType = 2;

    /**
     * Returns this so it can be chained with setNeedCheckViewRect.
     */
    public DialogInfoBean setDialogType(int type) {
        dialogType = type;
        return this;
    }

    /**
     * 获取弹窗类型
     */
    public int getDialogType() {
        return dialogType;
    }

    /**
     * 不是特殊情况，推荐携带有意义的字段信息，否则hashCode冲突概率很大。
     */
    public DialogInfoBean(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * 获取弹窗名称
     */
    public String getDialogName() {
        return dialogName;
    }

    /**
     * Hashes the same three fields that equals compares, which keeps the two consistent;
     * Objects.hash accepts a null id.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        return Objects.hash(id, priority, level);
    }

    public DialogInfoBean setNeedCheckViewRect(boolean needCheckViewRect) {
        this.needCheckViewRect = needCheckViewRect;
        return this;
    }

    public void setDialogName(String dialogName) {
        this.dialogName = dialogName;
    }

    @Override
    public String toString() {
        return "DialogInfoBean{" +
                "id='" + id + '\'' +
                ", priority=" + priority +
                ", needCheckViewRect=" + isNeedCheckViewRect() +
                ", level=" + level +
                ", UiType=" + uiType +
                ", PageId=" + pageId +
                ", dialogType=" + dialogType +
                ", contentViewRect=" + contentViewRect +
                '}';
    }
}
