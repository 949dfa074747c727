package com.zaltatro.fanxing.allinone.base.net.core.impl.kg;

/**
 * @description 本项目额外自定义的字段
 */
public interface IACKConfig {

    /**
     * 开关
     *
     * @return 0表示关闭，其他表示开启
     */
    int getAckValue(String key);
}
