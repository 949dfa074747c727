/*
 * Appends log text to a file in the app's external files directory, picking a BI or an APM file by
 * type. Before writing, it grants another package read access to the file's FileProvider URI.
 * Failures are reported through KGLog, never thrown.
 */
package app.stats2;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.zaltatro.common.utils.KGLog;

import java.io.File;
import java.io.FileOutputStream;

import app.AppState;

/**
 * 日志文件写入
 */
public class LogFileWriter {
  public static void writeLog(String log){
    writeLogFile(log,0);
  }

  /**
   * Type 0 selects the BI file, and any other value selects the APM file. Null or empty text
   * writes nothing.
   */
  public static void writeLogFile(String log,int type){
    if(TextUtils.isEmpty(log)){
      return;
    }
    FileOutputStream OS = null;
    try {
      // Returns without writing when external storage is not mounted.
      if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        return;
      File f;
      String fileName = AppState.getApplication().getExternalFilesDir("") + (type == 0 ? "/kugou/log/record_bi_file" : "/kugou/log/record_apm_file");
      f = new File(fileName);
      // getUriForFile throws if the path is not under a root configured for this authority; the
      // catch below reports it and nothing is written.
      Uri uri = FileProvider.getUriForFile(AppState.getContext(), "com.zaltatro.android.file.path.share", f);
      AppState.getContext().grantUriPermission("com.suo.tools", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
      // Only text added to an existing file gets the "~bi~" or "~apm~" marker, so the file's first
      // entry has none.
      if (f.exists())
        log = (type == 0 ? "~bi~" : "~apm~") + log;
      // Opens in append mode, and the text is encoded with the platform default charset.
      OS = new FileOutputStream(fileName, true);

      OS.write(log.getBytes());
      OS.close();
    } catch (Exception e) {
      KGLog.reportError(e);
    } finally {
      try {
        if (OS != null) {
          OS.close();
        }
      } catch (Exception e) {
        KGLog.reportError(e);
      }
    }

  }
}
