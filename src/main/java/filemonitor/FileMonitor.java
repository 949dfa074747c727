/*
 * Watches file creation and deletion through a HackHub UnionMonitor and turns selected events into
 * reports. registerFileMonitor first fixes the delete-report channel (foreground process or other
 * process) and then hands the monitor to HackHub. From then on, create events reach
 * checkLongFileName and delete events reach reportFileDelete. Every entry point first offers the
 * call to SwordProxy and skips local handling when the proxy reports support. reportMode is the
 * state that registration sets and delete reporting reads.
 */
package filemonitor;

import android.text.TextUtils;
import android.util.Log;

import app.AppState;
import app.crash.ExceptionNameAdapter;

import com.zaltatro.common.datacollect.DataCollectFlags;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.datacollect.vo.FileOperateEvent;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.utils.AssertUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.crash.KGUncaughtHandler;
import com.zaltatro.framework.hack.HackHub;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Arrays;

import skin.SkinFileUtil;

public class FileMonitor {
    /**
     * Taken from DataCollectFlags.isDebugMode at class load. When it is true, registerFileMonitor
     * returns before registering, so the monitor is attached only when it is false.
     */
    private static boolean enabled = DataCollectFlags.isDebugMode;

    /**
     * Each callback passes the path to SwordProxy first; if that call is supported, the local
     * handler is not run.
     */
    private static HackHub.UnionMonitor fileMonitor = new HackHub.UnionMonitor() {
        @Override
        public void onFileCreate(String path) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(path, this, 107528801288723L).isSupported) {
                return;
            }
            handleFileCreate(path);
        }

        @Override
        public void onFileDelete(String path) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(path, this, 107533096256020L).isSupported) {
                return;
            }
            handleFileDelete(path);
        }
    };

    /**
     * 文件删除事件的上报通道：0 未初始化，1 前台进程，2 其他进程
     */
    private static int reportMode = 0;

    static void handleFileCreate(String path) {
        //长文件名的文件打印出来
        checkLongFileName(path);
    }

    static void handleFileDelete(String path) {
        reportFileDelete(path);
    }

    public static void registerFileMonitor() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 107515916386832L).isSupported) {
            return;
        }
        if (enabled) {
            return;
        }
        // The channel is chosen once, on the first registration that gets this far, and later
        // calls keep it. If registration never runs, reportMode stays 0 and reportFileDelete posts
        // no event.
        if (reportMode <= 0) {
            boolean isFore = AppState.isForeProcess();
            reportMode = isFore ? 1 : 2;
        }
        // Registration happens after reportMode is set, so deletes seen straight away already have
        // a channel.
        HackHub.file().care(fileMonitor);
    }

    //文件名长度大于256时，收集文件名过长的堆栈
    private static void checkLongFileName(String path) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(path, null, 107520211354129L).isSupported) {
            return;
        }
        String fileName = FileUtil.getFileName(path);
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // Only names longer than 256 characters are reported; an empty or null name returned
        // earlier.
        if (fileName.length() > 256) {
            if (DebugLog.loggingActive) {
                AssertUtils.failWithMessage("文件名过长");
            }
            // Any Exception thrown while building or recording the stack key is dropped, so the
            // report cannot break the file callback.
            try {
                //抓取堆栈信息，丢弃前5层后上报
                String exceptionKey = ExceptionNameAdapter.buildExceptionKey(new Throwable());
                if (exceptionKey == null) {
                    return;
                }
                // The key is split on '|' and the first five elements are discarded. For example,
                // eight elements leave indices 5 to 7, which are recorded as "[e5, e6, e7]" by
                // Arrays.toString.
                String[] elements = exceptionKey.split("\\|");
                //取第5层开始的栈
                if (elements.length > 5) {
                    String[] realElements = new String[elements.length - 5];
                    System.arraycopy(elements, 5, realElements, 0, elements.length - 5);
                    ERM.getInstance().recordMessage(11476830, Arrays.toString(realElements));
                } else {
                    // With five or fewer elements, the text after the second '|' is recorded, so
                    // "a|b|c" records "c". With fewer than two '|', indexOf returns -1 and nothing
                    // is recorded.
                    int total = exceptionKey.length();
                    int index = exceptionKey.indexOf("|", 0);
                    index = exceptionKey.indexOf("|", index + 1);
                    if (index >= 0 && index < total) {
                        ERM.getInstance().recordMessage(11476830, exceptionKey.substring(index + 1));
                    }
                }
            } catch (Exception e) {
                //这里忽略
            }
        }
    }

    private static void reportFileDelete(String path) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(path, null, 107524506321426L).isSupported) {
            return;
        }
        if (DebugLog.loggingActive) {
            Log.i("jdoe-os", "file.delete(), path = " + path);
        }
        // Deleting a .jpg under the custom skin backup path is written to the skin log file and
        // also sent through ERM.
        if (!TextUtils.isEmpty(path) && path.contains("/kugou/v8skin/backup/custom") && path.endsWith(".jpg")) {
            SkinFileUtil.appendFile("Acme进程删除文件：" + path, "删除自定义皮肤文件，确认是否是正常删除", false);
            ERM.getInstance().send(11692050, 101, path);
        }
        // Paths under FileUtil.getMonitoredDir() send a crash report carrying the current stack.
        // Runtime exceptions from that are printed rather than rethrown, so the event post below
        // still runs.
        try {
            if (!TextUtils.isEmpty(path) && path.contains(FileUtil.getMonitoredDir())) {
                KGUncaughtHandler.sendCrashToBugTree(new Throwable(), "filepath: " + path);
            }
        } catch (ArrayIndexOutOfBoundsException
                | SecurityException
                | NullPointerException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Channel 1 posts to the foreground collector and channel 2 to the support collector; 0
        // posts nothing.
        if (reportMode == 1) { //前台进程通道上报
            FileOperateEvent event = FileOperateEvent.ofPath(path);
            DataCollector.getForeCollector().postFileEvent(event);
        } else if (reportMode == 2) {
            FileOperateEvent event = FileOperateEvent.ofPath(path);
            DataCollector.getSupportCollector().postFileEvent(event);
        }
    }
}
