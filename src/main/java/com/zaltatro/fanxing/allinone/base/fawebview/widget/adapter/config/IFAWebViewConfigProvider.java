/*
 * Supplies one overall on/off switch through isEnabled, where true means on.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.config;

public interface IFAWebViewConfigProvider {

    /**
     * 获取总开关配置。
     *
     * @return true开，false关
     */
    boolean isEnabled();
}
