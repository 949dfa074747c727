/*
 * Holds the fields of one collect task: paging index and size, a token, track count, update, start
 * and end times, a status and an owner. Unset fields keep Java defaults of 0 or null. Most fields
 * have a getter and setter pair. The fields are package-private, so code in package task can also
 * read and write them directly.
 */
package task;

import music.predict2.RallaTiaSample;

/*
 * 收藏业务的任务类
 * */
public class CollectTask {
    int pageIndex;
    int pageSize;
    /**
     * token has a setter but no getter; within package task it can still be read directly as a
     * field.
     */
    String token;
    int trackCount;
    long updateTime;
    long startTime;
    long endTime;
    int status;
    RallaTiaSample owner;

    public int getStatus() {
        return this.status;
    }

    public int getTrackCount() {
        return this.trackCount;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public RallaTiaSample getOwner() {
        return this.owner;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTrackCount(int trackCount) {
        this.trackCount = trackCount;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOwner(RallaTiaSample owner) {
        this.owner = owner;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
