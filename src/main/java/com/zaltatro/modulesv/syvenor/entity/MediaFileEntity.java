/*
 * Mutable holder of a media file's name, path, width and height, with no behaviour.
 */
package com.zaltatro.modulesv.syvenor.entity;

public class MediaFileEntity {
    public String name;
    public String path;
    public int width;
    public int height;
}
