package com.zaltatro.modulesv.syvenor.delegate;

/**
 * 是否需要确认
 */
public interface IFunNeedConfirm {
}
