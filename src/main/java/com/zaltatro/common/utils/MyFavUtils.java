/*
 * Tests playlist IDs by prefix and declares source-only marker annotations.
 */
package com.zaltatro.common.utils;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MyFavUtils {

    /**
     * 判断歌单是否是本地歌单
     */
    public static boolean isLocalFav(String favId) {
        // A null or empty ID is never local; otherwise the prefix decides, so "local_1" is local.
        return (!TextUtils.isEmpty(favId)) && (favId.startsWith("local"));
    }

    /**
     * 收藏来源
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FavClickSource {
    }

    /**
     * 我的歌单类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MyFavType {
    }

    public interface IToastFavLevelFilter{
    }

}
