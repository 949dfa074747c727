/*
 * Deletes a file, returning false instead of throwing for null.
 */
package app.util13;

import java.io.File;

public class FileDeleter {

    public static boolean delete(File file) {
        if (file != null) {
            return file.delete();
        }
        return false;
    }
}
