/*
 * Holds a title and four long time values; the fields are package-private with getters only, so
 * only same-package code or reflection can set them.
 */
package app.model6;

public class TimeRangeInfo {
    String title;
    long startTime;
    long endTime;
    long lastModified;
    long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getTitle() {
        return title;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
