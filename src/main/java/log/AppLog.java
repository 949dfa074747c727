package log;

import com.zaltatro.android.app.file.UploadFileTask;

import user.EnvManager;

/**
 * Uploads a log file that a client command asks for: the upload runs on the calling thread through
 * UploadFileTask, under the logged-in user and token, and the result comes back as an ErrorInfo.
 */
public class AppLog {

    /** The two values the command handler passes; the tree gives no use for them. */
    public AppLog(int type, int source) {
    }

    public ErrorInfo uploadFile(String path, final UploadFileTask.UploadFileTaskListener listener) {
        final ErrorInfo info = new ErrorInfo();
        UploadFileTask task = new UploadFileTask(String.valueOf(EnvManager.getUserId()), EnvManager.getToken(), path);
        task.setTaskListener(new UploadFileTask.UploadFileTaskListener() {
            @Override
            public void onStarted(UploadFileTask task, String filePath) {
                listener.onStarted(task, filePath);
            }

            @Override
            public void onProgress(UploadFileTask task, String filePath, long total, long progress) {
                listener.onProgress(task, filePath, total, progress);
            }

            @Override
            public void onSuccess(UploadFileTask task, String filePath, String fileaddr) {
                info.code = 1;
                info.url = fileaddr;
                listener.onSuccess(task, filePath, fileaddr);
            }

            @Override
            public void onError(UploadFileTask task, String filePath, int errorCode, String errorMsg) {
                info.code = errorCode;
                listener.onError(task, filePath, errorCode, errorMsg);
            }
        });
        task.run();
        return info;
    }

    /** code 1 is success, with the uploaded file's address in url; anything else failed. */
    public static class ErrorInfo {
        public int code;
        public String url;

        public boolean isSuccess() {
            return code == 1;
        }
    }
}
