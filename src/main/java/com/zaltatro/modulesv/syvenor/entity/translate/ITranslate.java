package com.zaltatro.modulesv.syvenor.entity.translate;

/**
 *  Translate接口，代表特效操作动画的接口
 *
 */
public interface ITranslate {
}
