package upload;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's log uploader state: the push topic that the uploading process listens on, and the
 * values (such as login_type) that go up with the logs. ErrorInfo is the result of one upload.
 */
public class AppLog {
    private static final AppLog INSTANCE = new AppLog();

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

    /** One upload's result: status 1 is success, else errorCode says why it failed. */
    public static class ErrorInfo {
        public int status;
        public int errorCode;

        public boolean isSuccess() {
            return status == 1;
        }
    }
}
