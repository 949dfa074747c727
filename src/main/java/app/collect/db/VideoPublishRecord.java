/*
 * Holds one video_publish row as VideoPublishDao writes and reads it: two raw strings, a task id,
 * a status and a create time, without the user column. Only the raw strings have setters, so
 * status is fixed on the object; VideoPublishDao.updateStatus changes it in the stored rows.
 */
package app.collect.db;

public class VideoPublishRecord {
    private long createTime;
    private String publishProductRaw;
    private String publishRaw;
    private int status;
    private long taskId;

    /**
     * The parameter order matches the column order readRecord passes.
     */
    public VideoPublishRecord(String publishRaw, String publishProductRaw, long taskId, int status, long createTime) {
        this.publishRaw = publishRaw;
        this.publishProductRaw = publishProductRaw;
        this.taskId = taskId;
        this.status = status;
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public int getStatus() {
        return this.status;
    }

    public long getTaskId() {
        return this.taskId;
    }

    public String getPublishProductRaw() {
        return this.publishProductRaw;
    }

    public String getPublishRaw() {
        return this.publishRaw;
    }

    public void setPublishProductRaw(String publishProductRaw) {
        this.publishProductRaw = publishProductRaw;
    }

    public void setPublishRaw(String publishRaw) {
        this.publishRaw = publishRaw;
    }
}
