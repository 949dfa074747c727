/*
 * Builds a BlockTaskBus of compose, frame, cover, upload and publish tasks, chosen by
 * VideoUploader's current business type, and runs it as a Runnable. On a fresh run, run builds a
 * new bus through initBus and buildTasks and starts it in the configured block mode. After
 * prepareResume, it restarts the existing bus without block mode. initBus attaches listeners that
 * log timing, interrupt a publish task once an earlier task has failed, and interrupt the whole
 * bus when composition fails. run, stopBus and release all act on the shared taskBus field.
 */
package upload.task;

import android.os.BaseBundle;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.api.task.OnGetMonitorRecordCallback;
import com.zaltatro.modulesv.api.task.OnTaskBusExecuteListener;
import com.zaltatro.modulesv.api.task.Task;
import com.zaltatro.modulesv.api.task.TaskBus;
import com.zaltatro.modulesv.api.task.TaskLog;
import com.zaltatro.modulesv.api.task.block.BlockTaskBus;
import com.zaltatro.modulesv.api.task.block.OnTaskBlockListener;
import com.zaltatro.modulesv.api.upload.SVBusinessUploadManager;
import com.zaltatro.modulesv.api.upload.VideoUploader;
import upload.UploadManager;
import com.zaltatro.modulesv.upload.uploadImpl.task.IUploadTask;
import util.FileUtils2;
import logging.Logger;

import java.util.HashMap;
import java.util.Map;

public class UploadTaskRunner implements Runnable, IUploadTask {

    private Map<String, Task> tasksByName = new HashMap<>();

    /**
     * Set only for the MvContribute business; isContributeSuccess reports false while it is null.
     */
    private CompoundVideoTask2 contributeTask;
    private BlockTaskBus taskBus;
    /**
     * Block mode given to the bus on a fresh run; prepareResume forces it off.
     */
    private boolean blockMode;
    /**
     * When set and a bus exists, run restarts that bus instead of building a new one.
     */
    private boolean isResuming;

    public UploadTaskRunner(boolean blockMode) {
        this.blockMode = blockMode;
    }

    private void buildTasks(BlockTaskBus busBuilder) {
        // MvContribute chains the rest of its tasks onto the TaskBus returned for the contribute
        // task, then returns so that no branch below also runs.
        if (VideoUploader.getInstance().curBusinessType != null && "MvContribute".equals(VideoUploader.getInstance().curBusinessType)) {
            contributeTask = new CompoundVideoTask2();
            contributeTask.setBusiness3(VideoUploader.getInstance().curBusinessType);
            TaskBus topTaskBus = busBuilder.add(contributeTask, 5);
            // A first frame is made only when no cover was picked or the cover file is missing. It
            // uses at most 5000 of the player's total time, e.g. 12000 gives 5000 and 3000 stays
            // 3000.
            if (SyveNorSessionManager.getInstance().getSelectCoverEntity() == null || !FileUtils2.isFileExist(SyveNorSessionManager.getInstance().getVideoCoverPath())) {
                int screenDuration = (int) SyveNorSessionManager.getInstance().getPlayerVideoTotalTime();
                topTaskBus.add(new MakeFirstFrameTask(Math.min(5000, screenDuration)), 4);
            }
            topTaskBus
                    .add(new UploadListCoverTask(), 4)
                    .add(createUploadTask(), 4)
                    .add(SVBusinessUploadManager.getInstance().getUploadInfo(VideoUploader.getInstance().curBusinessType).getPublishTask(), 4).
                    builder();
            return;
        }
        if (VideoUploader.getInstance().curBusinessType != null && VideoUploader.getInstance().curBusinessType
                .equals("SvContribute")) {
            busBuilder
                    .add(new BunchUploadTask(), 4).builder();
        } else if (VideoUploader.getInstance().curBusinessType != null && VideoUploader.getInstance().curBusinessType.equals("kg_heartbeat_video")
                && SyveNorSessionManager.getInstance().getFromPicSet()) {
            // The heartbeat chain applies only to videos made from a picture set; other heartbeat
            // videos fall through to the default chain.
            CompoundVideoTask heartCompTask = new CompoundVideoTask();
            heartCompTask.setBusiness2(VideoUploader.getInstance().curBusinessType);
            busBuilder
                    .add(heartCompTask, 4)
                    .add(new MakeFirstFrameTask(), 5)
                    .add(new UploadFirstFrameTask(), 2, 1)
                    .add(new UploadListCoverTask(), 2, 1)
                    .add(new UploadMulImgTask(), 2, 1)
                    .add(new UploadVideoTask(), 2, 6)
                    .add(SVBusinessUploadManager.getInstance().getUploadInfo(VideoUploader.getInstance().curBusinessType).getPublishTask(), 4)
                    .builder();
        } else if (VideoUploader.getInstance().curBusinessType != null && VideoUploader.getInstance().curBusinessType
                .equals("kg_mv_upload")) {
            // The session's new-transcode flag picks the draft-based composer; both paths then add
            // the same frame, cover, video and publish tasks.
            if (SyveNorSessionManager.getInstance().isMvUploadNewTranscode()) {
                DraftCompoundVideoTask tempCompTask = new DraftCompoundVideoTask();
                tempCompTask.setBusiness4(VideoUploader.getInstance().curBusinessType);
                busBuilder
                        .add(tempCompTask, 4)
                        .add(new MakeFirstFrameTask(), 5)
                        .add(new UploadFirstFrameTask(), 2, 1)
                        .add(new UploadListCoverTask(), 2, 1)
                        .add(createVideoTask(), 2, 6)
                        .add(SVBusinessUploadManager.getInstance().getUploadInfo(VideoUploader.getInstance().curBusinessType).getPublishTask(), 4)
                        .builder();
            } else {
                CompoundVideoTask tempCompTask = new CompoundVideoTask();
                tempCompTask.setBusiness2(VideoUploader.getInstance().curBusinessType);
                busBuilder
                        .add(tempCompTask, 4)
                        .add(new MakeFirstFrameTask(), 5)
                        .add(new UploadFirstFrameTask(), 2, 1)
                        .add(new UploadListCoverTask(), 2, 1)
                        .add(createVideoTask(), 2, 6)
                        .add(SVBusinessUploadManager.getInstance().getUploadInfo(VideoUploader.getInstance().curBusinessType).getPublishTask(), 4)
                        .builder();
            }
        } else if (VideoUploader.getInstance().curBusinessType != null
                && VideoUploader.getInstance().curBusinessType.equals("kg_player_encounter_video")) {
            busBuilder.add(new UploadListCoverTask(), 2, 1).builder();
        } else {
            // Default chain, also taken when the business type is null, since every check above
            // then fails.
            CompoundVideoTask compoundVideoTask = new CompoundVideoTask();
            compoundVideoTask.setBusiness2(VideoUploader.getInstance().curBusinessType);
            busBuilder
                    .add(compoundVideoTask, 4)
                    .add(new MakeFirstFrameTask(), 5)
                    .add(new UploadFirstFrameTask(), 2, 1)
                    .add(new UploadListCoverTask(), 2, 1)
                    .add(new UploadVideoTask(), 2, 6)
                    .add(SVBusinessUploadManager.getInstance().getUploadInfo(VideoUploader.getInstance().curBusinessType).getPublishTask(), 4)
                    .builder();
        }
    }

    private void initBus() {
        taskBus = new BlockTaskBus("SVUploadTaskBus");
        buildTasks(taskBus);
        taskBus.setOnGetMonitorRecordCallback(new OnGetMonitorRecordCallback() {
            @Override
            public void onGetProjectExecuteTime(long totalTime) {
                TaskLog.d("onGetProjectExecuteTime = " + totalTime);
            }

            @Override
            public void onGetTaskExecuteRecord(Map<String, Long> record) {
                TaskLog.d("onGetTaskExecuteRecord = " + record);

            }
        });
        taskBus.addOnProjectExecuteListener(new OnTaskBusExecuteListener() {

            @Override
            public void onTaskBusStart() {
                TaskLog.d("onTaskBusStart  ");
            }

            @Override
            public void onTaskBusFinish() {
                TaskLog.d("onTaskBusFinish  ");
            }

            @Override
            public void onTaskStart(Task task) {
                if (task == null) {
                    return;
                }
                // Once any task has failed, a task named PublishTask is interrupted as it starts,
                // so nothing is published after an earlier failure.
                if (taskBus.hasFailedTask() ) {
                    if( "PublishTask".equals(task.getName())){
                        task.getInterrupter().interrupt();
                    }
                }

                TaskLog.d("onTaskStart  " + task.getName());
            }

            @Override
            public void onTaskProgress(Task task, int progress) {

            }

            @Override
            public void onTaskFinish(Task task, boolean isSucceed) {
                if (task == null) {
                    TaskLog.d("onTaskFinish = task is Null");
                    return;
                }
                TaskLog.d("onTaskFinish = " + task.getName() + "  isSucceed = " + isSucceed);
                // A failed task named CompoundVideoTask interrupts the whole bus; other failures
                // are only logged here.
                if (!isSucceed) {
                    switch (task.getName()) {
                        case "CompoundVideoTask":
                            taskBus.setInterrupt(true);
                            break;
                    }
                }
            }
        });
        taskBus.addOnTaskBlockListener(new OnTaskBlockListener() {
            @Override
            public void onTaskBlock(Task task) {
                if (task == null) {
                    TaskLog.d("onTaskBlock = task is Null");
                    return;
                }
                TaskLog.d("onTaskBlock  " + task.getName());
            }
        });
    }

    private void runBus(boolean blockMode) {
        // Guards against a run on a released or never-built bus; it only logs.
        if (taskBus == null) {
            Logger.log("UploadTask==TaskLog==", "runUpload: uploadProject not build exception");
            return;
        }
        // Block mode is set before start so that it applies to this run.
        taskBus.setEnableBlockMode(blockMode);
        taskBus.start();
    }

    public boolean isContributeSuccess() {
        if (contributeTask != null) {
            return contributeTask.isSuccess();
        } else {
            return false;
        }
    }

    public BlockTaskBus getTaskBus(){
        return taskBus;
    }


    public Task createVideoTask(){
        BaseBundle bundle = SvEnvInnerManager.getInstance().getBundle();
        // Only an explicit false for use_concurrent_upload in the environment bundle selects the
        // sectioned UgcMvUploadTask; a missing bundle or key gives UploadMVTask.
        if(bundle != null && !bundle.getBoolean("use_concurrent_upload", true)){
            return new UgcMvUploadTask();
        }else{
            return new UploadMVTask();
        }
    }
    public Task createUploadTask(){
        // The session's concurrent-upload flag picks SvUploadTask, which sends through
        // UploadManager; otherwise it picks UploadVideoTask.
        boolean isConcurrentUpload = SyveNorSessionManager.getInstance().isConcurrentUpload();
        if(isConcurrentUpload){
            return new SvUploadTask();
        }else{
            return new UploadVideoTask();
        }
    }

    public void release() {
        TaskLog.d(" recycle  ");
        if (taskBus != null) {
            taskBus.release();

            // Nulling the bus makes a later run build a new one, even after prepareResume.
            taskBus = null;
        }
    }

    /**
     * Called before run to reuse the bus that stopBus halted; the resumed bus then runs without
     * block mode.
     */
    public void prepareResume() {
        this.isResuming = true;
        this.blockMode = false;
    }

    public void setBlockMode(boolean blockMode) {
        this.blockMode = blockMode;
    }

    public void stopBus() {
        // Stops the bus but keeps it, so prepareResume and run can start it again; release
        // discards it.
        if (taskBus != null) {
            taskBus.stop();
        }
    }

    @Override
    public void run() {
        // Resets the alternate-uploader switch that SvUploadTask turns on when it queues its
        // transfer.
        UploadManager.getInstance().setUseAltUploader(false);
        if (isResuming && taskBus != null) {
            try {
                // Waits 500 ms before restarting the stopped bus; an interrupted wait is only
                // logged.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runBus(false);
        } else {
            initBus();
            runBus(blockMode);
        }
    }
}
