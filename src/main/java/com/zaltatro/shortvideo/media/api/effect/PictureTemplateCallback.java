package com.zaltatro.shortvideo.media.api.effect;

/**
 * Told which of the template's pictures the current frame shows.
 */
public interface PictureTemplateCallback {
    void setPictureIndex(int index);
}
