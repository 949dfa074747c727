/*
 * Callback that receives video encoding progress as an int documented to run from 0 to 100.
 */
package pritalia.State;

public interface SVAEEncodeProgressListener {
    /**
     * 视频编码进度
     * @param progress 0-100
     */
    void onProgressListener(int progress);
}
