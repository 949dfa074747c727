package upload.task;

import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.api.task.Task;
import com.zaltatro.modulesv.api.upload.IUploadInterface;
import com.zaltatro.modulesv.api.upload.SVBusinessUploadManager;
import com.zaltatro.modulesv.api.upload.VideoUploader;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole upload of a short-video contribution (business SvContribute) as one task of the bus:
 * puts the video together, makes its first frame, uploads the cover and the video, and publishes,
 * one step after the other; the first step that fails ends it with that step's error.
 */
public class BunchUploadTask extends Task {

    private volatile Task current;

    public BunchUploadTask() {
        super("BunchUploadTask", 13);
    }

    /**
     * Built fresh on each run, so the upload mode and publish task are read at run time.
     */
    private List<Task> steps() {
        List<Task> steps = new ArrayList<>();
        CompoundVideoTask compound = new CompoundVideoTask();
        compound.setBusiness2(VideoUploader.getInstance().curBusinessType);
        steps.add(compound);
        steps.add(new MakeFirstFrameTask());
        steps.add(new UploadListCoverTask());
        // Concurrent upload mode takes SvUploadTask in place of UploadVideoTask.
        steps.add(SyveNorSessionManager.getInstance().isConcurrentUpload() ? new SvUploadTask() : new UploadVideoTask());
        IUploadInterface uploadInfo = SVBusinessUploadManager.getInstance().getUploadInfo(VideoUploader.getInstance().curBusinessType);
        // Without a publish task the run ends after the video upload.
        if (uploadInfo != null && uploadInfo.getPublishTask() != null) {
            steps.add(uploadInfo.getPublishTask());
        }
        return steps;
    }

    @Override
    public boolean run() {
        for (Task step : steps()) {
            // Checked only between steps; a step already started runs until it ends or is stopped.
            if (interrupter.isInterrupt()) {
                return false;
            }
            // Kept so stop() can reach the step that is running.
            current = step;
            step.start();
            // isSuccess is read as soon as start returns.
            if (!step.isSuccess()) {
                // The message is prefixed with the step's name, e.g. "MakeFirstFrameTask: " plus
                // that step's message.
                setErrorInfo(step.isNetworkError(), step.getErrorCode(), step.getName() + ": " + step.getErrorMsg());
                return false;
            }
        }
        return true;
    }

    @Override
    public void stop() {
        super.stop();
        // Read once into a local, so a change of current between check and call cannot slip in.
        Task running = current;
        if (running != null) {
            running.stop();
        }
    }
}
