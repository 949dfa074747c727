package com.zaltatro.common.filemanager.protocol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 申领云盘歌曲url的错误分类
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CloudSongUrlResponsePackage$CloudErrorCode {
}
