package com.zaltatro.common.filemanager.downloadengine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that names the kind of hash a file is fetched by, as HashTypeHelper maps a file
 * priority to it: 0 none, 1 to 4 the hash kinds.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface HashType {
}
