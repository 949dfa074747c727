package com.zaltatro.common.filemanager.downloadengine.entity;

/** A song's ID3 tag as the engine writes it into a downloaded file: the tag's JSON and the cover. */
public class ID3Data {
    private String info;
    /**
     * The array is stored as given, not copied, so later changes to it show through getCover.
     */
    private byte[] cover;

    public void setInfo(String info) {
        this.info = info;
    }

    public void setCover(byte[] cover) {
        this.cover = cover;
    }

    public String getInfo() {
        return info;
    }

    public byte[] getCover() {
        return cover;
    }
}
