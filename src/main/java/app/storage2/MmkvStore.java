/*
 * Adapts an MMKV instance to the SharedPreferences and Editor interfaces, and keeps a backup for
 * each store. initMmkv must run first: it loads the native library, initializes MMKV, installs the
 * log and error handler and opens the shared mmkv_state store. Each constructor runs recoverFile
 * before openMmkv, so a damaged file is restored from mmkv_bak before it is mapped. A healthy file
 * gets a delayed background backup, at most about once a minute, tracked by timestamps in
 * mmkv_state. If opening fails, mmkv stays null and the accessors fall back to defaults or do
 * nothing.
 */
package app.storage2;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import app.AppState;

import com.zaltatro.common.relinker.ReLinker;
import com.zaltatro.common.utils.AssertUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.crash.KGUncaughtHandler;
import com.zaltatro.framework.statistics.easytrace.task.PlayTraceReporter;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVHandler;
import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

import java.io.File;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import soloader.LibraryId;

/**
 * Acts as its own editor: edit returns this, and each put, remove and clear writes straight
 * through to MMKV, so there is no pending batch for commit or apply to flush.
 */
public final class MmkvStore implements SharedPreferences, SharedPreferences.Editor {

    /**
     * Static and shared by all instances: maps each store name to the wall-clock millis of its
     * last backup or stamp. It stays null if initMmkv was not called or linking failed, and that
     * turns backups off.
     */
    private static MMKV stateMmkv;
    /**
     * Null when openMmkv failed; each accessor checks this before delegating.
     */
    private MMKV mmkv;
    private final String name;

    public String getName() {
        return name;
    }

    public MmkvStore(String name, int mode) {
        SystemClock.elapsedRealtime();
        this.name = name;
        // Recovery must come before opening, so that a file restored from backup is the one MMKV
        // maps.
        recoverFile(name);
        openMmkv(name, mode);
    }

    private void recoverFile(String name) {
        File rootFile = AppState.getContext().getFilesDir();
        File mmkvDir = new File(rootFile, "mmkv");
        File mainKVFile = new File(mmkvDir, name);
        File backupDir = new File(rootFile, "mmkv_bak");
        File backupKVFile = new File(backupDir, name);
        // A present and valid main file is the healthy case; a missing file or one failing the
        // validity check goes to the recovery branch.
        if (mainKVFile.exists() && MMKV.isFileValid(name)) {
            if (needsBackup(name)) {
                ThreadPoolManager.getInstance().executeTask(() -> backupDelayed(name, backupDir, mmkvDir));
            } else {
                // Stamps whenever no backup is due, including the first time a name is seen, so
                // repeated opens within a minute keep pushing the stamp forward.
                if (stateMmkv != null) {
                    stateMmkv.putLong(name, System.currentTimeMillis());
                }
            }
        } else {
            // For these two queue stores, an invalid main file is reported through the play trace
            // reporter instead of the crash report below.
            if ((TextUtils.equals("MusicQueue", name) ||
                    TextUtils.equals("player_common_multi_process", name)) && mainKVFile.exists()) {
                PlayTraceReporter.INSTANCE.reportQueueException(
                        false,
                        "MMKV",
                        "mainKVFile:" + mainKVFile.exists() + "," + name + ",backupKVFile" + backupKVFile.exists());
            } else if ((!backupKVFile.exists() || new SecureRandom().nextFloat() < 0.001)
                    && mainKVFile.exists()
                    && !TextUtils.equals("RingMultiProcess_Preferences", name)
                    && !TextUtils.equals("playtime_multi_process", name)) {
                Exception exception = new IllegalStateException("MMKV文件读取出错: " + name + " 备份文件状态：" + backupKVFile.exists());
                KGUncaughtHandler.sendCrashToBugTree(exception);
            }
            // Restore runs whenever a backup exists, whether the main file was missing or invalid,
            // and whichever report branch fired.
            if (backupKVFile.exists()) {
                MMKV.restoreOneMMKVFromDirectory(name, backupDir.getAbsolutePath(), mmkvDir.getAbsolutePath());
            }
        }
    }

    /**
     * Call once before any MmkvStore is built. On UnsatisfiedLinkError stateMmkv stays null, so no
     * backups are tracked or made.
     */
    public static void initMmkv() {
        // 加载动态库
        ReLinker.loadLibrary(AppState.getContext(), LibraryId.LIB_MMKV);
        try {
            String rootDir = MMKV.initialize(AppState.getContext());
            Log.d("zlx_mmkv", "mmkvRootDir:" + rootDir);
            MMKV.registerHandler(logHandler);
            // Multi-process mode lets the backup timestamps be shared across the app's processes.
            stateMmkv = MMKV.mmkvWithID("mmkv_state", MMKV.MULTI_PROCESS_MODE);
        } catch (UnsatisfiedLinkError e){
            e.printStackTrace();
        }
    }

    private void openMmkv(String name, @IntRange(from = 0) int mode) {
        try {
            mmkv = MMKV.mmkvWithID(name, mode);
        } catch (Throwable error) {
            DebugLog.reportError(error);
        }
    }

    private void backupDelayed(String name, File backupDir, File rootDir) {
        // Runs on a pool thread, so the 20-second sleep does not block the constructor.
        SystemClock.sleep(1000 * 20); //延迟20秒再备份
        // Rechecked after the sleep: if another open of the same name has already backed up and
        // stamped in the meantime, this copy is skipped. stateMmkv is non-null here because
        // needsBackup returned true.
        if (needsBackup(name)) {
            MMKV.backupOneToDirectory(name, backupDir.getAbsolutePath(), rootDir.getAbsolutePath());
            stateMmkv.putLong(name, System.currentTimeMillis());           //备份完成，状态提交到mmkv
        }
    }

    private static final MMKVHandler logHandler = new MMKVHandler() {
        @Override
        public void mmkvLog(MMKVLogLevel level, String file, int line, String function, String message) {
            // wantLogRedirecting returns true, so MMKV's own logs arrive here; they are dropped
            // entirely unless debug logging is on.
            if (!DebugLog.isLoggingActive) {//debug log 是否打开
                //debug log 没有打开则不输出
                return;
            }
            String suffix = "<" + file + ":" + line + "::" + function + "> " + message;
            switch (level) {
                case LevelDebug:
                    DebugLog.logDebugWithPrefix("KG_" + "MMKV", suffix);
                    break;
                // LevelNone is logged at info level together with LevelInfo.
                case LevelInfo:
                case LevelNone:
                    DebugLog.logInfoWithTag("KG_" + "MMKV", suffix);
                    break;
                case LevelWarning:
                    DebugLog.logWarning("KG_" + "MMKV", suffix);
                    break;
                case LevelError:
                    DebugLog.logErrorWithTag("KG_" + "MMKV", suffix);
                    break;
            }
        }

        @Override
        public MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID) {
            // Reports only in release builds. In every build the damaged data is discarded rather
            // than recovered, the same as for the length error below.
            if (SystemUtils.isRelease()) {
                KGUncaughtHandler.sendCrashToBugTree(new IllegalStateException("MMKV crc校验出错 mmapID: " + mmapID));
            }

            return MMKVRecoverStrategic.OnErrorDiscard;
        }

        @Override
        public MMKVRecoverStrategic onMMKVFileLengthError(String mmapID) {
            if (SystemUtils.isRelease()) {
                KGUncaughtHandler.sendCrashToBugTree(new IllegalStateException("MMKV 文件长度校验出错 mmapID: " + mmapID));
            }

            return MMKVRecoverStrategic.OnErrorDiscard;
        }

        @Override
        public boolean wantLogRedirecting() {
            return true;
        }
    };

    @Override
    public void apply() {

    }


    /**
     * Returns the number of entries MMKV imported, or 0 when the store did not open.
     */
    public int importFrom(SharedPreferences source) {
        if (mmkv != null) {
            return mmkv.importFromSharedPreferences(source);
        }
        return 0;
    }

    @Override
    public Editor clear() {
        if (mmkv != null) {
            mmkv.clear();
        }
        return this;
    }

    @Override
    public boolean commit() {
        return true;
    }

    @Override
    public boolean contains(String key) {
        if (mmkv == null) {
            return false;
        }
        return mmkv.contains(key);
    }

    @Override
    public Editor edit() {
        return this;
    }

    @Override
    public Map<String, ?> getAll() {
        AssertUtils.failWithMessage("not support now");
        return new HashMap<>();

    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        SystemClock.elapsedRealtime();
        // Any Throwable from MMKV is caught and the default returned, the same as when the store
        // never opened; the other getters follow this pattern.
        try {
            if (mmkv != null) {
                return mmkv.getBoolean(key, defValue);
            }
        } catch (Throwable e) {}
        return defValue;
    }

    @Override
    public float getFloat(String key, @FloatRange(from = 1.401298464324817E-45D) float defValue) {
        SystemClock.elapsedRealtime();

        try {
            if (mmkv != null) {
                return mmkv.getFloat(key, defValue);
            }
        } catch (Throwable e) {}
        return defValue;
    }

    @Override
    public int getInt(String key, @IntRange(from = -2147483648L) int defValue) {
        SystemClock.elapsedRealtime();

        try {
            if (mmkv != null) {
                return mmkv.getInt(key, defValue);
            }
        } catch (Throwable e) {}
        return defValue;
    }

    @Override
    public long getLong(String key, @IntRange(from = -9223372036854775808L) long defValue) {
        SystemClock.elapsedRealtime();

        try {
            if (mmkv != null) {
                return mmkv.getLong(key, defValue);
            }
        } catch (Throwable e) {}
        return defValue;
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        SystemClock.elapsedRealtime();

        try {
            if (mmkv != null) {
                return mmkv.getString(key, defValue);
            }
        } catch (Throwable e) {}
        return defValue;
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        SystemClock.elapsedRealtime();
        try {
            if (mmkv != null) {
                return mmkv.getStringSet(key, defValues);
            }
        } catch (Throwable e) {}
        return defValues;
    }

    @Override
    public Editor putBoolean(String key, boolean value) {
        SystemClock.elapsedRealtime();
        // Writes are dropped when the store did not open; each put returns this so calls can be
        // chained.
        if (mmkv != null) {
            mmkv.putBoolean(key, value);
        }
        return this;
    }

    @Override
    public Editor putFloat(String key, @FloatRange(from = 1.401298464324817E-45D) float value) {
        SystemClock.elapsedRealtime();

        if (mmkv != null) {
            mmkv.putFloat(key, value);
        }
        return this;
    }

    @Override
    public Editor putInt(String key, @IntRange(from = -2147483648L) int value) {
        SystemClock.elapsedRealtime();

        if (mmkv != null) {
            mmkv.putInt(key, value);
        }
        return this;
    }

    @Override
    public Editor putLong(String key, @IntRange(from = -9223372036854775808L) long value) {
        SystemClock.elapsedRealtime();

        if (mmkv != null) {
            mmkv.putLong(key, value);
        }
        return this;
    }

    @Override
    public Editor putString(String key, @Nullable String value) {
        SystemClock.elapsedRealtime();
        if (mmkv != null) {
            mmkv.putString(key, value);
        }
        return this;
    }

    @Override
    public Editor putStringSet(String key, @Nullable Set<String> values) {
        SystemClock.elapsedRealtime();
        if (mmkv != null) {
            mmkv.putStringSet(key, values);
        }
        return this;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        if (mmkv != null) {
            mmkv.registerOnSharedPreferenceChangeListener(listener);
        }
    }

    @Override
    public Editor remove(String key) {
        if (mmkv != null) {
            mmkv.remove(key);
        }
        return this;
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        if (mmkv != null) {
            mmkv.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }

    //距上一次备份超过一分钟（或时间差为负）时需要备份
    private boolean needsBackup(String key) {
        if (stateMmkv == null) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // Defaulting to currentTime makes a name with no stored stamp read as just stamped, giving
        // a difference of 0 and no backup.
        long preBackupTime = stateMmkv.getLong(key, currentTime);
        long differSilentTime = currentTime - preBackupTime;
        // Example: a stamp 90 000 ms old gives 90 000 > 60 000, so a backup is due; one 30 000 ms
        // old gives none.
        return differSilentTime < 0 || differSilentTime > 1000 * 60;
    }
}
