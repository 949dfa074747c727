package com.zaltatro.common.filemanager.downloadengine;

/** One slice of a huge file: its place in the file, its hash, file name and URLs. */
public class HugeFileSliceInfo {
    private int index;
    private String hash;
    private String fileName;
    private long offset;
    private long size;
    private String[] sliceUrls;

    public int getIndex() {
        return index;
    }

    public String getHash() {
        return hash;
    }

    public String getFileName() {
        return fileName;
    }

    public long getOffset() {
        return offset;
    }

    public long getSize() {
        return size;
    }

    /**
     * Nothing in this class assigns the array, so it may be null; check before iterating.
     */
    public String[] getSliceUrls() {
        return sliceUrls;
    }
}
