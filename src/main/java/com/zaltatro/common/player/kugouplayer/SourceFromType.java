/*
 * Int codes for where a song comes from, used only at compile time since retention is SOURCE.
 */
package com.zaltatro.common.player.kugouplayer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceFromType {
    int UNKOWN = -1; // 未知
    int KUGOU = 0;
    int EXTERNAL = 1; // 外部歌曲
}
