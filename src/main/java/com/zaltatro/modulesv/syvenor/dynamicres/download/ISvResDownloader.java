/*
 * Downloader interface that holds only a source-retention marker for int download-state values.
 */
package com.zaltatro.modulesv.syvenor.dynamicres.download;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 动态资源下载器
 */
public interface ISvResDownloader<T> {
    @Retention(RetentionPolicy.SOURCE)
    @interface State {
    }
}
