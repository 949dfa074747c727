/*
 * Handles crashes whose text mentions SQLiteFullException or SQLiteException by appending storage
 * facts about the app's private databases folder to the crash report. It adds the folder's free
 * and total space, each file's name and length, and then a listing of its parent folder in which
 * subfolders are sized recursively by directorySize. Other crashes and a null bean are left
 * unchanged.
 */
package app.crash2;

import android.content.Context;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.adapter.statisticsprocess.StatisticsProcessAdapter;

import java.io.File;

/**
 * 数据库文件大小
 */
public class DatabaseInfoAdapter implements StatisticsProcessAdapter {

    /**
     * Lists the parent of f, not f itself, with one line per entry. Any exception is reported, and
     * the text built until then is returned.
     */
    private String listDirectoryInfo(File f) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            File primaryFile = f.getParentFile();
            if (primaryFile.isDirectory()) {
                for (File file : primaryFile.listFiles()) {
                    if (file.isDirectory()) {
                        stringBuilder.append("folderPath:").append(file.getAbsolutePath()).append(" size：").append(directorySize(file)).append("\n");
                    } else {
                        stringBuilder.append("filePath:").append(file.getAbsolutePath()).append(" size：").append(file.length()).append("\n");
                    }
                }
            }
        } catch (Exception e) {
            KGLog.reportError(e);
        }
        return stringBuilder.toString();
    }

    /**
     * Sums file lengths under a folder recursively, and a folder whose listing is null counts as
     * 0. For example, a folder with a 4096-byte file and a subfolder holding a 100-byte file gives
     * 4196.
     */
    private long directorySize(File fileOrDirectory) {
        long fileLength = 0;
        File[] files = fileOrDirectory.listFiles();
        if (files == null) {
            return fileLength;
        }

        for (File file : files) {
            if (file.isDirectory()) {
                fileLength += directorySize(file);
            } else {
                fileLength += file.length();
            }
        }

        return fileLength;
    }

    @Override
    public void fillCrashBean(CrashBean crashBean, Context context) {
        if (crashBean == null) {
            return;
        }
        if (crashBean.contains("SQLiteFullException") || crashBean.contains("SQLiteException")) {
            String databasePath    = context.getPackageName();
            String path            = "/data/data/" + databasePath + "/databases/";
            File   databaseFolder  = new File(path);
            if (databaseFolder.exists()) {
                crashBean.append("\ndatabase freeSize=");
                crashBean.append(String.valueOf(databaseFolder.getFreeSpace()));
                crashBean.append("\ntotalSpace=");
                crashBean.append(String.valueOf(databaseFolder.getTotalSpace()));
                if (databaseFolder.isDirectory()) {
                    File[] files = databaseFolder.listFiles();
                    if (files != null) {
                        crashBean.append("\nfiles:\n");
                        for (File file : files) {
                            // Name and length are joined by a dot, so main.db of 4096 bytes
                            // appears as main.db.4096.
                            crashBean.append(file.getName());
                            crashBean.append(".");
                            crashBean.append(String.valueOf(file.length()));
                            crashBean.append("\n");
                        }
                    } else {
                        // Reached when listFiles returns null although isDirectory was true, such
                        // as for a folder that cannot be read.
                        crashBean.append("path is not dir" +  databaseFolder.getAbsolutePath());
                    }
                }
                // Because listDirectoryInfo goes one level up, passing the databases folder lists
                // /data/data/<package>/ and its sizes.
                String directoryInfo = listDirectoryInfo(databaseFolder);
                crashBean.append(directoryInfo);
            } else {
                crashBean.append(databaseFolder.getAbsolutePath());
                crashBean.append("  not exist");
            }
        }
    }
}
