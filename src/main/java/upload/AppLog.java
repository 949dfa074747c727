package upload;

import com.zaltatro.android.app.file.UploadFileTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import user.EnvManager;

/**
 * The app's log uploader state: the push topic that the uploading process listens on, and the
 * values (such as login_type) that go up with the logs. ErrorInfo is the result of one upload.
 * An instance made for one upload (a feedback or a client command) sends a log file through
 * UploadFileTask, on the calling thread, under the logged-in user and token.
 */
public class AppLog {
    private static final AppLog INSTANCE = new AppLog();

    private AppLog() {
    }

    /** An uploader for one log file: source and type are the caller's values; the tree gives no use for them. */
    public AppLog(int source, int type) {
    }

    private final Map<String, Integer> values = new ConcurrentHashMap<>();
    private volatile String pushTopic = "";

    public static AppLog getInstance() {
        return INSTANCE;
    }

    public void setPushTopic(String pushTopic) {
        this.pushTopic = pushTopic == null ? "" : pushTopic;
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    /** Uploads the file at path; the listener hears each step, and the result comes back as well. */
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
                info.status = 1;
                info.url = fileaddr;
                listener.onSuccess(task, filePath, fileaddr);
            }

            @Override
            public void onError(UploadFileTask task, String filePath, int errorCode, String errorMsg) {
                info.errorCode = errorCode;
                listener.onError(task, filePath, errorCode, errorMsg);
            }
        });
        task.run();
        return info;
    }

    /** One upload's result: status 1 is success, with the uploaded file's address in url, else errorCode says why it failed. */
    public static class ErrorInfo {
        public int status;
        public int errorCode;
        public String url;

        public boolean isSuccess() {
            return status == 1;
        }
    }
}
