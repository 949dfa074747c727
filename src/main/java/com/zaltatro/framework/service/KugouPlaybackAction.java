/*
 * Interface with no methods that only carries two source-retained annotation types;
 * KGPlayerManager implements it.
 */
package com.zaltatro.framework.service;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface KugouPlaybackAction {
    @Retention(RetentionPolicy.SOURCE)
    @interface PLAY_OPERATE {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface PLAY_EHC {
    }
}
