/*
 * Writes the crash report as HTML to crash.html in a fixed attachment folder on external storage.
 * For crashes of type 1006, it also copies the file at crashBean.filePath into that folder as
 * crash-dmp.zip.
 */
package app.crash2;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.adapter.statisticsprocess.StatisticsProcessAdapter;

import app.crash3.CrashUtils;

import java.io.File;

/***
 * 负责将崩溃堆栈写入到文件，并拷贝dmp文件
 */
public class CrashDumpAttachAdapter implements StatisticsProcessAdapter{

    /**
     * 附件目录
     */
    private static String attachmentDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/kugou/.feedback/.attachment/";


    @Override
    public void fillCrashBean(CrashBean crashBean, Context context) {

        try {
            //写入崩溃堆栈信息
            CrashUtils.saveToFileInFolder(attachmentDir, "crash.html", crashBean.toHtml(),false);
            //拷贝dmp文件
            if (1006 == crashBean.type) {
                String filePath = crashBean.filePath;
                if (!TextUtils.isEmpty(filePath)) {
                    String desFileName = attachmentDir + "crash-dmp.zip";
                    File tmpCopyFile = new File(desFileName);
                    // Any earlier crash-dmp.zip is removed first, so after a successful copy the
                    // folder holds this crash's file only.
                    if (tmpCopyFile.exists()) {
                        tmpCopyFile.delete();
                    }
                    CrashUtils.copyFile(filePath, desFileName);
                }
            }
        } catch (Exception e) {
            // Every failure here, including one in the HTML write, is reported and swallowed. A
            // failed write therefore also skips the copy, and the caller never sees an exception.
            KGLog.reportError(e);
        }
    }
}
