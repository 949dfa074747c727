/*
 * Deserializes one object from a file in the app's private storage and casts it to the caller's
 * type. load opens the file named at construction and reads a single object. Whenever opening,
 * reading or casting fails, it logs the message and returns null instead of throwing.
 */
package app.model3;

import android.content.Context;

import androidx.annotation.NonNull;

import cluster.ClusterLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * 文件读取类
 */
public class FileObjectReader<T> {

    private final Context context;
    private final String fileName;

    public FileObjectReader(@NonNull Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public T load() {
        T result = null;
        // 文件读取模块
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(fileName);
            ois = new ObjectInputStream(fis);
            result = (T) ois.readObject();
        } catch (java.io.IOException | ClassNotFoundException | ClassCastException e) {
            ClusterLog.logDebug(e.getMessage());
        } finally {
            // The object stream is closed first, then the file stream; a failed close is only
            // logged, so the other close still runs.
            if (ois != null) {
                try {
                    ois.close();
                } catch (java.io.IOException e) {
                    ClusterLog.logDebug(e.getMessage());
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (java.io.IOException e) {
                    ClusterLog.logDebug(e.getMessage());
                }
            }
        }

        return result;
    }


}
