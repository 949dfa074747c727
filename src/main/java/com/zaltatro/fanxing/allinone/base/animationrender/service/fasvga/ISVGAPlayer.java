package com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga;

/**
 * <p>description: SVGA 播放器
 */
public interface ISVGAPlayer {
}
