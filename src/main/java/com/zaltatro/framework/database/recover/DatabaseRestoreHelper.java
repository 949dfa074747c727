/*
 * Restores a missing database once from a backup. restoreIfNeeded acts only when the database file
 * is absent and the backup is at most three days old. It calls restoreFromBackup to decrypt and
 * copy the backup, then opens the copy in a transaction for the Callback. Its finally block
 * deletes the temp file and, unless copyFailed was set, the backup.
 */
package com.zaltatro.framework.database.recover;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.utils.FileCryptUtil;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.crash.KGUncaughtHandler;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * Restores a database from an encrypted backup file stored in the app databases directory. The
 * backup is decrypted into a temp file in the app cache directory and then copied to the app database
 * path.
 */
public class DatabaseRestoreHelper implements DBBackupHelper {

    /**
     * The backup carries the database's own name inside this directory, which is built from
     * GlobalEnv.appDataPath.
     */
    private final static String databaseDirPath = GlobalEnv.appDataPath + "databases";

    private File appDatabaseFile = null;
    private File backupFile = null;
    private File tempFile = null;
    /**
     * Set only when the copy throws and never reset; while set, it keeps the backup from being
     * deleted.
     */
    private boolean copyFailed = false;
    private String databaseName = null;
    private boolean writeAheadLogging = false;
    private int version = 1;

    public Callback callback;

    public DatabaseRestoreHelper(@NonNull Context appContext, @NonNull String databaseName,
            boolean writeAheadLogging, int version, @Nullable Callback callback) {
        this.callback = callback;
        this.appDatabaseFile = appContext.getDatabasePath(databaseName);

        File databaseDir = new File(databaseDirPath);
        this.backupFile = new File(databaseDir, databaseName);

        this.tempFile = new File(appContext.getCacheDir(), databaseName);

        this.databaseName = databaseName;
        this.writeAheadLogging = writeAheadLogging;
        this.version = version;
    }

    private void log(String msg) {
        android.util.Log.i("DBBackupHelper", String.format("%s, %s", databaseName, msg));
    }

    /**
     * Returns true only when decryption and copy both succeed. An existing database, a missing
     * backup or an unencrypted backup all give false without touching any files.
     */
    private boolean restoreFromBackup() {
        log("do restore start");

        boolean success = false;
        if (this.appDatabaseFile != null && this.backupFile != null &&
                this.backupFile.exists() && !this.appDatabaseFile.exists()) {
            String backupFilePath = this.backupFile.getAbsolutePath();
            String decryptPath = tempFile.getAbsolutePath();
            if (FileCryptUtil.isEncrypted(backupFilePath)) {
                success = FileCryptUtil.decrypt(backupFilePath, decryptPath);
            }
        }

        if (success) {
            log("decrypt file success...");
            // restoreIfNeeded acts only while the database file is missing, so a truncated file
            // left by a failed copy would block every later restore.
            try {
                FileUtil.copyFile(tempFile.getAbsolutePath(),
                        appDatabaseFile.getAbsolutePath());
            } catch (Exception e) {
                log(android.util.Log.getStackTraceString(e));
                // A partial copy is removed and the backup is kept for a later run.
                FileUtil.deleteFile(appDatabaseFile);
                copyFailed = true;
                success = false;
            }
        }
        return success;
    }

    @Override
    public void restoreIfNeeded() {
        if (this.appDatabaseFile == null || !this.appDatabaseFile.exists()) {
            log("needs restore");

            // Returns before the try, so no cleanup runs when there is no backup.
            if (!this.backupFile.exists()) return;
            log("backup file exists...");

            if (backupFile.exists() && backupFile.isFile()) {
                // Age is now minus the last-modified time. A backup modified four days ago gives
                // 345600000 ms, which is above the 259200000 ms threshold, so the method returns
                // and the backup stays on disk.
                long lastModified = System.currentTimeMillis() - backupFile.lastModified();
                long threshold = TimeUnit.DAYS.toMillis(3);
                if (lastModified > threshold) {
                    return;
                }
            }
            log("backup file not expired...");

            try {
                if (restoreFromBackup()) {
                    log("copy file success...");

                    // Opened directly with org.sqlite, with WAL only if the constructor asked for
                    // it.
                    SQLiteDatabase db = SQLiteDatabase.openDatabase(appDatabaseFile.getAbsolutePath(),
                            null, writeAheadLogging ? SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING : 0, null);
                    try {
                        // The callback's changes commit only if it returns normally; when it
                        // throws, setTransactionSuccessful is skipped and endTransaction rolls
                        // them back.
                        db.beginTransaction();

                        if (callback != null) {
                            callback.onRestore(db);
                        }

                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        // The restored file is then deleted, while the outer finally still removes
                        // the backup.
                        KGUncaughtHandler.sendCrashToBugTree(e);
                        FileUtil.deleteFile(appDatabaseFile);
                    } finally {
                        db.endTransaction();
                        db.close();
                    }

                    // Reached even when the callback threw, since that exception is caught above.
                    ERM.getInstance().recordStack(11256350);
                    log("restore success...");
                } else {
                    log("restore failed...");
                }
            } catch (Exception e) {
                log(android.util.Log.getStackTraceString(e));
                KGUncaughtHandler.sendCrashToBugTree(e);
            } finally {
                // Runs after every attempt that got past the age check. The decrypted temp file is
                // always removed, and the backup is removed too, even when decryption failed.
                FileUtil.deleteFile(tempFile);
                if (!copyFailed) {
                    FileUtil.deleteFile(backupFile);
                }
                Log.i("DBBackupHelper", "clear up files");
            }
        }
    }

    @Override
    public String toString() {
        return "DBBackupHelperImpl{" +
                "mDatabaseName='" + databaseName + '\'' +
                '}';
    }

}
