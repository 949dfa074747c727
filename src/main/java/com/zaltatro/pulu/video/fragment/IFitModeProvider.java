package com.zaltatro.pulu.video.fragment;

import java.io.Serializable;

/**
 * 视频适配模式提供者接口
 *
 */
public interface IFitModeProvider extends Serializable {
    /**
     * 获取视频适配模式
     *
     * @return 适配模式常量
     */
    int getFitMode();
}
