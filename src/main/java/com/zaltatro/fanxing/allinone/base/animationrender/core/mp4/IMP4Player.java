/*
 * Groups two nested interfaces; only SoLoader declares a method, returning a boolean.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.core.mp4;

/**
 *
 * <p>MP4相关接口</p>
 *
 */
public interface IMP4Player {


    interface EventCallBack {

    }

    interface SoLoader {

        boolean isAvailable();
    }
}
