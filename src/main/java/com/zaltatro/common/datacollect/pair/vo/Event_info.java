/*
 * Plain data holder for one event record: a page id and row, int and long fields named content,
 * path and parent_path, and three String fields prefixed origin_, each reached only through its
 * getter and setter with no checks or conversions.
 */
package com.zaltatro.common.datacollect.pair.vo;

public class Event_info {
    /**
     * Until set, int and long fields read as 0 and String fields as null, so a reader cannot tell
     * an unset row or page id from a real 0.
     */
    private int content;
    private String origin_content;
    private String origin_parent_path;
    private String origin_path;
    private int pageId;
    private long parent_path;
    private long path;
    private int row;


    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }

    public String getOrigin_content() {
        return origin_content;
    }

    public void setOrigin_content(String origin_content) {
        this.origin_content = origin_content;
    }

    public String getOrigin_parent_path() {
        return origin_parent_path;
    }

    public void setOrigin_parent_path(String origin_parent_path) {
        this.origin_parent_path = origin_parent_path;
    }

    public String getOrigin_path() {
        return origin_path;
    }

    public void setOrigin_path(String origin_path) {
        this.origin_path = origin_path;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public long getParent_path() {
        return parent_path;
    }

    public void setParent_path(long parent_path) {
        this.parent_path = parent_path;
    }

    public long getPath() {
        return path;
    }

    public void setPath(long path) {
        this.path = path;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }
}
