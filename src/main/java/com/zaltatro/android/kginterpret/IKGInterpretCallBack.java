package com.zaltatro.android.kginterpret;

/**
 * 破译回调接口
 *
 * @param <T> 结果类型
 */
public interface IKGInterpretCallBack<T> {
}
