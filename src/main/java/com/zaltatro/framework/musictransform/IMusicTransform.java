/*
 * Hook that preprocesses a KGMusic, with an untyped extra data argument.
 */
package com.zaltatro.framework.musictransform;

import com.zaltatro.android.common.entity.KGMusic;

/**
 * 音乐预处理接口类
 */
public interface IMusicTransform {
    void transformMusic(KGMusic loudMusic, Object data);
}
