/*
 * Abstract publish step whose run counts a getStatusCode result of 0 as success, calling it up to
 * twice unless interrupted. The constructor creates an UploadProgressPoster by reflection and
 * registers a listener that passes the finished task's info to it. If that instantiation throws,
 * the error is printed and no listener is added.
 */
package upload.task;

import com.zaltatro.modulesv.api.task.Task;
import com.zaltatro.modulesv.upload.uploadImpl.task.IPublishTaskHelper;

public abstract class PublishTask extends Task {
    public PublishTask() {
        super("PublishTask", 10);
        try {
            IPublishTaskHelper helper = (IPublishTaskHelper) UploadProgressPoster.class.newInstance();
            addOnTaskStatusListener(new OnTaskStatusListener() {
                @Override
                public void onTaskStart(Task task) {

                }

                @Override
                public void onTaskProgress(Task task, int progress) {

                }

                @Override
                public void onTaskFinish(Task task, boolean isSuccess) {
                    // Runs on every finish, whether or not it succeeded.
                    if (task != null) {
                        helper.fillPublishParams(task.getInfo());
                    }
                }
            });
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    protected abstract int getStatusCode();

    @Override
    public boolean run() {
        boolean result = false;
        int retryCount = 0;
        int maxRetries = 1;
        // retryCount takes the values 0 and 1, giving at most two status checks; an interrupted
        // task leaves result false.
        while (retryCount <= maxRetries) {
            if (!interrupter.isInterrupt()) {
                result = getStatusCode() == 0;
            }
            if (result) {
                break;
            }
            retryCount++;
        }
        return result;
    }
}
