/*
 * Extends author info with an album id, the is720Avatar flag, the small avatar's URL and path,
 * lists of large avatar URLs and local paths, and an update time. Parceling is inherited, so only
 * authorId, authorName and authorType travel through a Parcel.
 */
package com.zaltatro.framework.avatar.entity;

import java.util.List;

/**
 * 作者的头像信息
 */

public class AvatarPathEntity extends AuthorBaseInfo {

    private int albumId;

    private boolean is720Avatar;

    //作者的小头像
    private String smallAvatarUrl;
    private String smallAvatarPath;

    //大头像的列表
    private List<Object> urlList;

    //大头像本地路径的列表
    private List<String> pathList;

    private long updateTime = 0;

    /**
     * Puts each field on its own line; authorType and updateTime are left out.
     */
    @Override
    public String toString() {
        return "AvatarPathEntity{" +
                "\nauthorId=" + authorId +
                "\n, albumId=" + albumId +
                "\n, is720Avatar=" + is720Avatar +
                "\n, authorName='" + authorName + '\'' +
                "\n, smallAvatarUrl='" + smallAvatarUrl + '\'' +
                "\n, smallAvatarPath='" + smallAvatarPath + '\'' +
                "\n, urlList=" + urlList +
                "\n, pathList=" + pathList +
                "\n}";
    }
}
