/*
 * Callback interface that receives a progress value as one int.
 */
package app.callback;

public interface ProgressListener {
    void onProgress(int progress);
}
