/*
 * Holds one public, mutable thumb string, set from the constructor argument.
 */
package com.zaltatro.shortvideo.upload;

/**
 * 更新用户头像的thumb
 */
public class UpdatePortraitThumb {

    public String thumb;

    public UpdatePortraitThumb(String content) {
        thumb = content;
    }

}
