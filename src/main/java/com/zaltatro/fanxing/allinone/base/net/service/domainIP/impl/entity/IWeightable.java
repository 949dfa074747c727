package com.zaltatro.fanxing.allinone.base.net.service.domainIP.impl.entity;

/**
 * @note chooseIP功能的host必须实现该类，权重计算要用到
 */
public interface IWeightable {
}
