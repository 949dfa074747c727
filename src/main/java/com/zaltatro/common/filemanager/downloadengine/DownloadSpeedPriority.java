package com.zaltatro.common.filemanager.downloadengine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an int that is a download's speed priority for the engine: lower values go first. */
@Retention(RetentionPolicy.SOURCE)
public @interface DownloadSpeedPriority {
}
