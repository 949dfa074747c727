package com.zaltatro.fanxing.allinone.base.animationrender.service.fainteract;

/**
 * <p>description: 互动实现接口
 */
public interface IInteractPlayer {
}
