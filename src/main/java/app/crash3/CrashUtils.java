/*
 * Static helpers for a crash-reporting path: they fill a CrashBean with the stack trace, build and
 * patch versions, per-plugin versions and thread identity, and they describe the device, OS and
 * current network. The class holds no fields, so every method is stateless and can be called in
 * any order. Crash text is written to disk through saveToFile, either directly or via
 * saveToFileInFolder or saveToFileWithLog, and read back with readFileToString. requestHttp sends
 * requests only after isNetworkAvailable confirms a connection, and failures are reported by
 * throwing an exception.
 */
package app.crash3;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.AppState;
import com.zaltatro.common.network.AbsHttpClient;
import com.zaltatro.common.network.protocol.RequestPackage;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.CrashMgr;

import com.zaltatro.common.network.HttpClientFactory;

import appinfo.AppInfo2;
import patch.PatchUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.util.List;

import net.jaltador.small.Plugin;
import net.jaltador.small.Small;

public class CrashUtils {

    /**
     * Content receives the stack trace with each newline turned into an HTML break, so a
     * three-line trace becomes one line joined by "<br />". Extra receives newline-separated
     * key=value lines, then one "name:version" line per plugin, then a trailing thread id and
     * name. A plugin whose version lookup throws is reported and skipped, so the remaining plugins
     * are still listed.
     */
    public static void fillCrashInfo(@NonNull CrashBean bean, Thread t, Throwable e, Context context) {
        String stackTrace = Log.getStackTraceString(e);
        if(!TextUtils.isEmpty(stackTrace)) {
            bean.content.append(stackTrace.replace("\n","<br />"));
        }
        bean.time = System.currentTimeMillis();
        bean.pid = android.os.Process.myPid();
        bean.processName = AppState.processName;
        bean.appendExtra("\ncrashVersion=" + AppInfo2.getVersionName(context) + "\n");
        bean.appendExtra("gitVersion=" + AppInfo2.getGitVersion() + "\n");
        bean.appendExtra("patchId=" + getPatchId() + "\n");
        bean.appendExtra("packageChannelID=" + AppInfo2.getPackageChannelId(context) + "\n");
        // Plugins are listed in the order Plugin.values() returns them.
        for (Plugin bundle : Plugin.values()) {
            try {
                String bundleName = bundle.getName();
                String bundleVersion = String.valueOf(Small.getBundleVersion(bundle));
                String logStr = bundleName + ":" + bundleVersion;
                bean.appendExtra(logStr+"\n");
            } catch (Exception e1) {
                DebugLog.reportError(e1);
            }
        }
        bean.appendExtra(" tid: " + t.getId() + " " + t.getName() + "<br />");
    }


    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     */
    public static void copyFile(String oldPath, String newPath) {
        // Both streams are declared outside the try block so that the finally block can close
        // whichever ones were actually opened.
        BufferedInputStream inStream = null;
        BufferedOutputStream fs = null;
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            File newFile = new File(newPath);
            // If the source is missing or is a directory, nothing is copied and no error is
            // reported.
            if (oldfile.exists() && !oldfile.isDirectory()) {//文件存在时
                if (oldfile.isDirectory()) {
                    return;
                }
                // The parent directories are created first, because createNewFile would fail if
                // they did not exist.
                if (!newFile.exists()) {
                    ensureParentDir(newPath);
                    newFile.createNewFile();
                }
                inStream = new BufferedInputStream(new FileInputStream(oldPath));
                fs = new BufferedOutputStream(new FileOutputStream(newPath));
                // Data is copied in 5 KB chunks, and only the bytes returned by each read are
                // written. Any exception is reported rather than thrown, so a caller cannot tell
                // whether the copy succeeded.
                byte[] buffer = new byte[1024 * 5];
                while ((byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                fs.flush();
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (fs != null) {
                    fs.close();
                }
            } catch (IOException e) {
                DebugLog.reportError(e);
            }
        }
    }

    /**
     * 确保父目录存在
     *
     * @param filePath 文件路径
     */
    private static void ensureParentDir(String filePath) {
        File file = new File(filePath);
        // Nothing is created if the file already exists, and a path without a parent, such as a
        // bare file name, is left alone.
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
        }
    }


    /**
     * 删除空的目录
     */
    public static boolean deleteEmptyDir(File dir) {
        // Returns false without changing anything when dir is null, missing or a regular file.
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return false;
        }
        String[] list = dir.list();
        // A null listing is treated the same as an empty directory, so a delete is attempted in
        // that case too. The return value is whatever delete reports.
        if (list == null || list.length == 0) {
            return dir.delete();
        }
        return false;
    }


    public static String getChannel(Context context) {
        return AppInfo2.getChannel(context);
    }


    /**
     * Returns "unknown" if there is no connectivity service, if the lookup throws, or if there is
     * no active network.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return "unknown";
        }
        NetworkInfo info;
        try {
            info = connMgr.getActiveNetworkInfo();
        } catch (Exception e) {
            return "unknown";
        }
        if (info == null) {
            return "unknown";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return "wifi";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            int subType = info.getSubtype();

            // Mobile subtypes are grouped into the labels 2G, 3G and 4G. For example,
            // NETWORK_TYPE_LTE returns "4G" and NETWORK_TYPE_EDGE returns "2G".
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return "3G";

                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";

                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                // A subtype not in the lists above is logged and labelled "3G".
                default:
                    CrashLog.logCrashInfo("kugou getNetworkType returns a unknown value:" + subType);
                    return "3G";
            }
        }
        // Any other connection type that is not Wi-Fi, ethernet or mobile also falls through to
        // "3G".
        return "3G";
    }


    public static String getDeviceInfo() {
        // Each field is written on its own CRLF-terminated KEY=value line. An extra blank line at
        // the end separates this block from whatever text follows it.
        StringBuilder sb = new StringBuilder();
        sb.append("ID=" + Build.ID + "\r\n");
        sb.append("DISPLAY=" + Build.DISPLAY + "\r\n");
        sb.append("HMOS=" + SystemUtils.getHmosInfo() + "\r\n");
        sb.append("BOARD=" + Build.BOARD + "\r\n");
        sb.append("BRAND=" + Build.BRAND + "\r\n");
        sb.append("CPU_ABI=" + Build.CPU_ABI + "\r\n");
        sb.append("DEVICE=" + Build.DEVICE + "\r\n");
        sb.append("FINGERPRINT=" + Build.FINGERPRINT + "\r\n");
        sb.append("HOST=" + Build.HOST + "\r\n");
        sb.append("MANUFACTURER=" + Build.MANUFACTURER + "\r\n");
        sb.append("MODEL=" + Build.MODEL + "\r\n");
        sb.append("PRODUCT=" + Build.PRODUCT + "\r\n");
        sb.append("TAGS=" + Build.TAGS + "\r\n");
        sb.append("TIME=" + Build.TIME + "\r\n");
        sb.append("TYPE=" + Build.TYPE + "\r\n");
        sb.append("USER=" + Build.USER + "\r\n");
        sb.append("\r\n");
        return sb.toString();
    }

    public static String getPatchId() {
        return PatchUtil.getPatchVersion();
    }


    /**
     * 拿到设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;

    }

    /**
     * Returns the pid of the process named "com.zaltatro.pulu.support", or -1 if it is not running or
     * the list is empty.
     */
    public static int getSupportProcessPid(Context context) {
        // The loop is skipped for a null or empty list, and -1 is returned. If several processes
        // have the same name, the first one listed wins.
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = SystemUtils.getRunningAppProcesses(context);
        if (appProcessInfoList != null && appProcessInfoList.size() > 0) {
            for (ActivityManager.RunningAppProcessInfo info : appProcessInfoList) {
                if ("com.zaltatro.pulu.support".equals(info.processName)) {
                    return info.pid;
                }
            }
        }
        return -1;
    }

    /**
     * 获取当前版本号
     *
     * @return 当前应用的版本号，失败时为1
     */
    public static int getVersionCode(Context context) {
        // Any failure, including a missing package, falls through to the default value of 1.
        try {
            String pkName = context.getPackageName();
            return context.getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (Exception e) {
        }
        return 1;
    }

    public static String hexToDecimal(String hex) {
        try {
            BigInteger result = new BigInteger("0");
            BigInteger sixteen = new BigInteger("16");
            EncryptUtils encryptUtils = new EncryptUtils();
            // The input is passed through EncryptUtils first. Each character of the result is then
            // read as one hex digit, weighted by 16 raised to its distance from the right end.
            String newStr = encryptUtils.encrypt(hex);
            int length = newStr.length();
            // For example, if the encrypted text were "1A", the digits give 1×16 + 10×1 = 26, and
            // the method returns "26". Using BigInteger means long inputs cannot overflow.
            for (int i = 0; i < length; i++) {
                result = result.add(new BigInteger(
                        "" + newStr.charAt(i), 16).multiply(
                        sixteen.pow(length - 1 - i)));
            }
            return result.toString();
        } catch (Exception e) {
        }
        // Reached when the encryption step or a digit parse throws, for instance on a character
        // that is not a hex digit.
        return "0";
    }

    /**
     * (Is Network Available)判断是否有网络可用
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connManager) {
            return false;
        }

        NetworkInfo net = connManager.getActiveNetworkInfo();
        // Returns true only when there is an active network and it reports itself as available.
        boolean available = (null != net && net.isAvailable());

        return available;
    }


    /**
     * 截取长度
     */
    public static String truncateContent(String stacks) {
        if (stacks == null) {
            return "";
        }
        // Keeps at most the first 102400 characters. For example, a 150000-character trace is cut
        // to 102400 characters, and a shorter string is returned whole.
        return stacks.substring(0, Math.min(102400, stacks.length()));
    }


    public static String readFileToString(File file) throws IOException {
        BufferedReader rd = null;
        StringBuilder sb = new StringBuilder();
        try {
            // This tracing call runs before the file is opened, so any exception it throws
            // propagates to the caller in the same way as a read failure.
            CrashMgr.traceTestServiceIo("test.ioException");
            rd = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line;
            // readLine strips line terminators and the lines are appended without separators. A
            // file containing "a\nb" therefore yields "ab".
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
        } catch (Throwable e) {
            throw e;
        } finally {
            // Failures while closing are reported but not thrown, so a completed read still
            // returns its text.
            if (rd != null) {
                try {
                    rd.close();
                } catch (IOException e) {
                    DebugLog.reportError(e);
                }
            }
        }
        return sb.toString();
    }


    public static void requestHttp(Context context, RequestPackage requestPackage, ResponsePackage<Object> responsePackage) throws Exception {
        // The network check comes first, so an offline device gets an exception and the shared
        // client is never touched.
        if (!isNetworkAvailable(context)) {
            CrashLog.logCrashError("Utils.requestHttp请求网络失败,没有网络");
            throw new Exception("Utils.requestHttp请求网络失败,没有网络");
        }
        // The client from the factory is switched on before use, then request is called with both
        // packages.
        AbsHttpClient httpClient = HttpClientFactory.getInstance();
        httpClient.setEnabled(true);
        httpClient.request(requestPackage, responsePackage);
    }

    public static void appendBuilder(StringBuilder sb, String msg) {
        if (sb != null) {
            sb.append(msg);
        }
    }


    /**
     * 保存String到指定的文件,一行文件
     *
     * @param file    文件
     * @param content 内容
     * @return 是否写入成功
     */
    public static boolean saveToFile(File file, String content, boolean append) {
        // Empty content is rejected as well as a null file, so an empty file is never created this
        // way.
        if (file == null || TextUtils.isEmpty(content)) {
            CrashLog.logCrashInfo("saveToFile error file,content:" + file + "," + content);
            return false;
        }
        File parent = file.getParentFile();
        // Missing parent directories are created before opening the stream. If mkdirs fails,
        // opening the stream throws FileNotFoundException, which is handled below.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            // When append is false the file is truncated. Content is always written as UTF-8
            // bytes.
            fos = new FileOutputStream(file, append);
            fos.write(content.getBytes("UTF-8"));
            fos.flush();
            CrashLog.logCrashInfo("saveToFile successed " + file.getAbsolutePath());

        } catch (FileNotFoundException e) {
            DebugLog.reportError(e);
            return false;
        } catch (IOException e) {
            DebugLog.reportError(e);
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    DebugLog.reportError(e);
                }
            }
        }
        // Reached only when the write and flush succeed. A failure while closing is reported but
        // still returns true.
        return true;
    }


    /**
     * 保存String到指定的文件
     *
     * @param folderPath 文件夹
     * @param fileName   文件名
     * @param content    内容
     * @param append     是否在后面追加写
     * @return 是否写入成功
     */
    public static boolean saveToFileInFolder(String folderPath, String fileName, String content, boolean append) {
        // All three arguments must be non-empty. The folder is created when missing, and the
        // actual write is delegated to saveToFile, which decides the result.
        if (TextUtils.isEmpty(folderPath) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(content)) {
            CrashLog.logCrashInfo("saveToFile error folderPath,fileName,content:" + folderPath + "," + fileName + "," + content);
            return false;
        }
        File root = new File(folderPath);
        if (!root.exists()) {
            root.mkdirs();
        }
        File record = new File(root, fileName);
        return saveToFile(record, content, append);
    }


    /**
     * This method works like saveToFile but also appends a short error marker to sb for each
     * failure branch. A null sb is allowed, because appendBuilder ignores it.
     */
    public static boolean saveToFileWithLog(File file, String content, boolean append, StringBuilder sb) {
        if (file == null || TextUtils.isEmpty(content)) {
            CrashLog.logCrashInfo("saveToFile error file,content:" + file + "," + content);
            appendBuilder(sb, "_saveToFileWithError2_1");
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file, append);
            fos.write(content.getBytes("UTF-8"));
            fos.flush();
            CrashLog.logCrashInfo("saveToFile successed " + file.getAbsolutePath());
            // The file's existence is checked again after the flush, so a file that disappeared is
            // reported with the _2_4 marker.
            if (!file.exists()) {
                appendBuilder(sb, "_saveToFileWithError2_4");
                return false;
            }

        } catch (FileNotFoundException e) {
            CrashLog.logThrowable(e);
            appendBuilder(sb, "_saveToFileWithError2_2");
            return false;
        } catch (IOException e) {
            CrashLog.logThrowable(e);
            // After an I/O error the partly written file is deleted. The marker records whether
            // the delete succeeded, for example "_saveToFileWithError2_3_true".
            boolean deleteResult = file.delete();
            appendBuilder(sb, "_saveToFileWithError2_3_" + deleteResult);
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    CrashLog.logThrowable(e);
                }
            }
        }
        return true;
    }


    /**
     * Returns the default for null, blank or non-numeric input and for values outside the int
     * range. For example, "42" gives 42, while "2147483648" gives defaultValue.
     */
    public static int parseIntOrDefault(String s, int defaultValue) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
        }
        return defaultValue;
    }

}
