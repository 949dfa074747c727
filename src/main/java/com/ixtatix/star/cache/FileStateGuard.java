package com.ixtatix.star.cache;

import android.content.Context;

import com.ixtatix.star.config.ConfigInfo;
import com.ixtatix.star.env.AppEnvironment;
import com.ixtatix.star.storage.StoragePaths;
import com.ixtatix.star.store.TimestampStore;
import com.ixtatix.star.util.HashUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

/**
 * Tracks, per {@code key}, whether a marker file still matches the timestamp recorded for it, and whether
 * the app was installed again after the recorded timestamp.
 */
@SdkMark(code = 532)
public class FileStateGuard {

    public static final Map<String, FileStateGuard> instances;

    public ConfigInfo config;
    public boolean installChecked;
    public boolean stateChecked;
    public boolean reinstalled = false;
    public boolean dataChanged = false;
    /**
     * Result of the marker file check.
     * <ul>
     *   <li>0 – state unchanged.</li>
     *   <li>1 – no recorded timestamp, but the marker file already exists.</li>
     *   <li>2 – recorded timestamp exists but the marker file is gone.</li>
     *   <li>3 – marker file older than the recorded timestamp.</li>
     *   <li>4 – marker file newer than the recorded timestamp.</li>
     * </ul>
     */
    public int status = 0;
    public final String key;

    static {
        SdkLoadIndicator_532.trigger();
        instances = new ConcurrentHashMap<>();
    }

    /**
     * Returns the instance for {@code key}, creating it on first use.
     */
    public synchronized static FileStateGuard getInstance(String key) {
        Map<String, FileStateGuard> instances = FileStateGuard.instances;
        FileStateGuard stateGuard = instances.get(key);
        if (stateGuard == null) {
            stateGuard = new FileStateGuard(key);
            instances.put(key, stateGuard);
        }
        return stateGuard;
    }

    /**
     * Returns {@code true} when the app was reinstalled or the data changed, and the marker file state
     * changed. The marker file check always runs and may delete the marker file.
     */
    public synchronized boolean needsUpdate() {
        boolean needUpdate = false;

        reinstalled = isReinstalled();

        int status = computeStatus();

        if ((reinstalled || dataChanged) && status > 0) {
            needUpdate = true;
        }

        return needUpdate;
    }

    public FileStateGuard(String key) {
        this.key = key;
    }

    /**
     * Compares the package's first install time with the timestamp stored for {@code key}; records the
     * install time if nothing is stored yet. Only computed once per instance.
     */
    public final boolean isReinstalled() {
        if (installChecked) {
            return reinstalled;
        }

        Context context = AppEnvironment.getInstance().getContext();
        boolean result = false;
        long firstInstallTime = 0;

        if (context != null) {
            String packageName = context.getPackageName();

            try {
                firstInstallTime = context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
            } catch (Exception e) {
                e.printStackTrace();
                firstInstallTime = 0;
            }
        }

        long installTime = TimestampStore.getInstance(key).getLong("");

        if (installTime == 0) {
            TimestampStore.getInstance(key).putLong("", firstInstallTime);
        } else if (firstInstallTime > installTime) {
            result = true;
        }

        installChecked = true;

        return result;
    }

    /**
     * Compares the marker file's last-modified time with the recorded timestamp and stores the result in
     * {@link #status}. When the state changed, the marker file and the recorded timestamp are removed.
     */
    private int computeStatus() {
        int status;

        if (stateChecked) {
            status = this.status;
        } else {
            String canonicalName = FileStateGuard.class.getCanonicalName();
            String filePath = StoragePaths.getFilePath("" + HashUtil.hash((canonicalName == null ? "" : canonicalName) + key));
            File file = new File(filePath);

            long lastModified = file.exists() ? file.lastModified() : 0;

            long storeTime = TimestampStore.getInstance(key).getLong("");

            if (storeTime == 0) {
                if (lastModified != 0) {
                    status = 1;
                } else {
                    long createdTime = 0;
                    try {
                        file.createNewFile();
                        createdTime = file.lastModified();
                    } catch (IOException e) {
                    }

                    TimestampStore.getInstance(key).putLong("", createdTime);

                    status = 0;
                }
            } else if (lastModified == 0) {
                status = 2;
            } else if (lastModified < storeTime) {
                status = 3;
            } else if (lastModified > storeTime) {
                status = 4;
            } else {
                status = 0;
            }

            if (status > 0) {
                if (file.exists()) {
                    file.delete();
                }

                TimestampStore.getInstance(key).remove("");
            }

            stateChecked = true;
        }

        this.status = status;

        return status;
    }
}
