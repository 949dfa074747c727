package upload;

import com.zaltatro.android.app.file.UploadFileTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's log uploader state: the push topic that the uploading process listens on, and the
 * values (such as login_type) that go up with the logs. ErrorInfo is the result of one upload.
 * An instance made for one upload (a feedback or a client command) sends a log file through
 * UploadFileTask, on the calling thread.
 */
public class AppLog {
    private static final AppLog INSTANCE = new AppLog();

    private final Map<String, Integer> values = new ConcurrentHashMap<>();
    private volatile String pushTopic = "";

    public static AppLog getInstance() {
        return INSTANCE;
    }

    private final int source;
    private final int type;

    private AppLog() {
        this(0, 0);
    }

    /** An uploader of one log file: source says where the upload comes from (a feedback's source), type its kind. */
    public AppLog(int source, int type) {
        this.source = source;
        this.type = type;
    }

    /**
     * Uploads the file through UploadFileTask on the calling thread and tells the listener; the
     * result says how it ended. The tree names no storage bucket or authorization for the log
     * upload, so both go empty.
     */
    public ErrorInfo uploadFile(String path, final UploadFileTask.UploadFileTaskListener listener) {
        final ErrorInfo info = new ErrorInfo();
        UploadFileTask task = new UploadFileTask("", "", path);
        task.setTaskListener(new UploadFileTask.UploadFileTaskListener() {
            @Override
            public void onStarted(UploadFileTask t, String filePath) {
                if (listener != null) {
                    listener.onStarted(t, filePath);
                }
            }

            @Override
            public void onProgress(UploadFileTask t, String filePath, long total, long progress) {
                if (listener != null) {
                    listener.onProgress(t, filePath, total, progress);
                }
            }

            @Override
            public void onSuccess(UploadFileTask t, String filePath, String fileaddr) {
                info.status = 1;
                info.url = fileaddr;
                if (listener != null) {
                    listener.onSuccess(t, filePath, fileaddr);
                }
            }

            @Override
            public void onError(UploadFileTask t, String filePath, int errorCode, String errorMsg) {
                info.status = 0;
                info.errorCode = errorCode;
                if (listener != null) {
                    listener.onError(t, filePath, errorCode, errorMsg);
                }
            }
        });
        task.run();
        return info;
    }

    public void setPushTopic(String pushTopic) {
        this.pushTopic = pushTopic == null ? "" : pushTopic;
    }

    public void putInt(String key, int value) {
        values.put(key, value);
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
