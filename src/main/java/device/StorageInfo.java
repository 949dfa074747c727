package device;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/** The device's storage: the roots that files can go under, and the mount table for reports. */
public class StorageInfo {

    /** The storage roots: the primary external storage. */
    public static ArrayList<String> getRootPaths() {
        ArrayList<String> roots = new ArrayList<>();
        roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        return roots;
    }

    /** The card paths, as the storage roots. */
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
            return "";
        }
        return sb.toString();
    }
}
