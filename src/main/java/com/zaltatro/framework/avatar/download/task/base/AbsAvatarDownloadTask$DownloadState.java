/*
 * Declares a memberless annotation that is kept only in source and never reaches class files.
 */
package com.zaltatro.framework.avatar.download.task.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
    public @interface AbsAvatarDownloadTask$DownloadState {
    }
