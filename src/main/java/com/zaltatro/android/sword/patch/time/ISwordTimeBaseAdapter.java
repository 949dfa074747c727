package com.zaltatro.android.sword.patch.time;

import androidx.annotation.IntRange;

/**
 * Hooks that decide whether a timing sample is reported and how a custom timing is sent.
 */
public interface ISwordTimeBaseAdapter {

    boolean isMainLooper();
    /**
     * 是否不上报
     * @param args              方法的参数列表
     * @return true:不上报
     */
    boolean noReport(Object[] args, Object entryTime, @IntRange(to = Integer.MAX_VALUE) int customTimeType);

    /**
     *
     * @param anchor            锚点或事件
     * @param cost              耗时
     * @param desc              描述信息
     */
    boolean reportCustom(String anchor, long cost, int gamma, String desc, boolean isUI);
}
