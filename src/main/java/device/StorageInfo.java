package device;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import app.AppState;

/** The device's storage: the roots that files can go under, and the mount table for reports. */
public class StorageInfo {

    /** The root path of each mounted volume; at least the primary external storage. */
    public static ArrayList<String> getRootPaths() {
        ArrayList<String> paths = new ArrayList<>();
        // StorageVolume.getDirectory exists only from API 30 (R). Below that the list holds only
        // the primary external root, added below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            StorageManager manager = (StorageManager) AppState.getContext().getSystemService(Context.STORAGE_SERVICE);
            if (manager != null) {
                for (StorageVolume volume : manager.getStorageVolumes()) {
                    File dir = volume.getDirectory();
                    // Volumes that are not mounted, or that have no directory, are skipped, so
                    // every listed path is a mounted root.
                    if (dir != null && Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                        paths.add(dir.getPath());
                    }
                }
            }
        }
        String primary = Environment.getExternalStorageDirectory().getPath();
        // The primary root always comes first and is never listed twice, even when the volume list
        // already holds it.
        if (!paths.contains(primary)) {
            paths.add(0, primary);
        }
        return paths;
    }

    /** The card paths, as the volume roots. */
    public static ArrayList<String> getSdcardPaths() {
        return getRootPaths();
    }

    /** The mount table as /proc/mounts lists it, "" when it cannot be read. */
    public static String getMounts() {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            // A read that fails part way also gives "", never a partial table.
            return "";
        }
        return sb.toString();
    }
}
