/*
 * Holds a mix id together with a job id, the row shape PuluJobStore writes and reads.
 */
package app.collect.db;

public class PuluJob {
    private long mixId;
    private long jobId;

    public PuluJob(long mixId, long jobId) {
        this.mixId = mixId;
        this.jobId = jobId;
    }

    public long getJobId() {
        return jobId;
    }

    public long getMixId() {
        return mixId;
    }
}
