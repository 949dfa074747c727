package com.zaltatro.crash;

import android.content.ContentValues;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * One crash record: its type (1005 Java crash, 1006 native crash, 1007 a caught exception that is
 * reported), the process it happened in, the crash text and the extra information that the adapters
 * add. It travels between processes as ContentValues or JSON with the same field keys.
 */
public class CrashBean implements java.io.Serializable {

    /** Last time the app updated, added to the device info of each report. */
    public static String lastUpdate = "";
    /** Tag and URL of the last web page shown, for crashes inside the web container. */
    public static String webPageTag = "";
    public static String lastWebUrl = "";

    public int type;
    public boolean fatal;
    public long time;
    public long crashTime;
    public int pid;
    public String processName = "";
    public String topTask = "";
    public String exceptionKey = "";
    public String exceptionInfo = "";
    public String crashText = "";
    public String dumpPath = "";
    public String filePath = "";
    public String attachError = "";
    public String adapterInfo = "";
    public boolean hasProcessCount;
    public long coverInstallDateTemp;
    public int counter;
    public int subCounter;

    /** The crash text: stack trace and what the adapters append to it. content and crashLog are the same text. */
    public final StringBuilder message = new StringBuilder();
    /**
     * All three names share one builder, so text appended through any of them shows in all. Only
     * "message" is written out.
     */
    public final StringBuilder content = message;
    public final StringBuilder crashLog = message;
    /** Extra information beside the stack trace; extraLog is the same text. */
    public final StringBuilder extraInfo = new StringBuilder();
    /**
     * Shares the builder with extraInfo. It is written out once, as "extraInfo".
     */
    public final StringBuilder extraLog = extraInfo;
    /** What happened while the record was handled and sent. */
    public final StringBuilder log = new StringBuilder();

    /**
     * time is taken at construction. crashTime stays 0 until it is set.
     */
    public CrashBean(int type) {
        this.type = type;
        this.time = System.currentTimeMillis();
    }

    public CrashBean(ContentValues cv) {
        // Goes through JSON so that both forms share readFields and the same keys.
        readFields(toJsonObject(cv));
    }

    public CrashBean(JSONObject jsonObject) {
        readFields(jsonObject);
    }

    private static JSONObject toJsonObject(ContentValues cv) {
        JSONObject jsonObject = new JSONObject();
        for (String key : cv.keySet()) {
            try {
                // A null value removes the key, so it reads back as absent like a failed put.
                jsonObject.put(key, cv.get(key));
            } catch (JSONException ignored) {
                // A key JSON can't hold reads back as absent.
            }
        }
        return jsonObject;
    }

    /** Absent keys read back as "", 0 or false. */
    private void readFields(JSONObject in) {
        type = in.optInt("type");
        fatal = in.optBoolean("fatal");
        time = in.optLong("time");
        crashTime = in.optLong("crashTime");
        pid = in.optInt("pid");
        processName = in.optString("processName");
        topTask = in.optString("topTask");
        exceptionKey = in.optString("exceptionKey");
        exceptionInfo = in.optString("exceptionInfo");
        crashText = in.optString("crashText");
        dumpPath = in.optString("dumpPath");
        filePath = in.optString("filePath");
        attachError = in.optString("attachError");
        adapterInfo = in.optString("adapterInfo");
        hasProcessCount = in.optBoolean("hasProcessCount");
        coverInstallDateTemp = in.optLong("coverInstallDateTemp");
        counter = in.optInt("counter");
        subCounter = in.optInt("subCounter");
        // The builders are final and only appended to. On a fresh bean they start empty, so this
        // yields the stored text.
        message.append(in.optString("message"));
        extraInfo.append(in.optString("extraInfo"));
        log.append(in.optString("log"));
    }

    /**
     * Keeps the key present with "" instead of a null value, which toJsonObject would drop.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public void writeToContentValues(ContentValues cv) {
        cv.put("type", type);
        cv.put("fatal", fatal);
        cv.put("time", time);
        cv.put("crashTime", crashTime);
        cv.put("pid", pid);
        cv.put("processName", orEmpty(processName));
        cv.put("topTask", orEmpty(topTask));
        cv.put("exceptionKey", orEmpty(exceptionKey));
        cv.put("exceptionInfo", orEmpty(exceptionInfo));
        cv.put("crashText", orEmpty(crashText));
        cv.put("dumpPath", orEmpty(dumpPath));
        cv.put("filePath", orEmpty(filePath));
        cv.put("attachError", orEmpty(attachError));
        cv.put("adapterInfo", orEmpty(adapterInfo));
        cv.put("hasProcessCount", hasProcessCount);
        cv.put("coverInstallDateTemp", coverInstallDateTemp);
        cv.put("counter", counter);
        cv.put("subCounter", subCounter);
        cv.put("message", message.toString());
        cv.put("extraInfo", extraInfo.toString());
        cv.put("log", log.toString());
    }

    public JSONObject toJson() throws JSONException {
        ContentValues cv = new ContentValues();
        // Built through ContentValues, so the JSON and ContentValues forms always carry the same
        // keys.
        writeToContentValues(cv);
        return toJsonObject(cv);
    }

    /** A reported caught exception (1007) is no crash. */
    public boolean isCrash() {
        // Every type except 1007 counts as a crash, including types other than 1005 and 1006.
        return type != 1007;
    }

    /**
     * append, appendMessage, appendText, appendBuffer and appendBuilder all add to message. They
     * differ only in name and argument type.
     */
    public void append(String text) {
        message.append(text);
    }

    public void appendMessage(String text) {
        message.append(text);
    }

    public void appendText(String text) {
        message.append(text);
    }

    public void appendBuffer(StringBuilder text) {
        message.append(text);
    }

    public void appendBuilder(StringBuilder text) {
        message.append(text);
    }

    /**
     * appendDetail, appendExtra and appendDumpInfo all add to extraInfo.
     */
    public void appendDetail(CharSequence text) {
        extraInfo.append(text);
    }

    public void appendExtra(String text) {
        extraInfo.append(text);
    }

    public void appendDumpInfo(StringBuilder dumpInfo) {
        extraInfo.append(dumpInfo);
    }

    public void appendLog(String text) {
        log.append(text);
    }

    public void appendError(String error) {
        // Entries are separated by <br /> because toHtml inserts the log as it is.
        log.append(error).append("<br />");
    }

    /** Whether the crash text or the exception info holds the keyword. */
    public boolean contains(String keyword) {
        // An empty keyword always matches, since indexOf("") is 0. A null keyword throws.
        return message.indexOf(keyword) >= 0
                || (!TextUtils.isEmpty(exceptionInfo) && exceptionInfo.contains(keyword))
                || (!TextUtils.isEmpty(crashText) && crashText.contains(keyword));
    }

    public boolean hasKeyword(String keyword) {
        return contains(keyword);
    }

    public boolean messageContains(String text) {
        // Checks message only, unlike contains, which also looks at exceptionInfo and crashText.
        return message.indexOf(text) >= 0;
    }

    /** Name of the zip that the attachment at filePath is packed into. */
    public String getZipFileName() {
        // For example, filePath "/a/x.dmp" gives "x.dmp.zip". With no path, pid 1234 and time 5000
        // give "1234_5000.zip".
        String name = TextUtils.isEmpty(filePath) ? (pid + "_" + time) : new File(filePath).getName();
        return name + ".zip";
    }

    public String toHtml() {
        StringBuilder html = new StringBuilder();
        html.append("<html><body>");
        html.append("type:").append(type).append(" fatal:").append(fatal).append("<br />");
        html.append("time:").append(time).append(" pid:").append(pid)
                .append(" process:").append(processName).append("<br />");
        html.append("topTask:").append(topTask).append("<br />");
        html.append("exceptionKey:").append(exceptionKey).append("<br />");
        if (!TextUtils.isEmpty(exceptionInfo)) {
            html.append(exceptionInfo).append("<br />");
        }
        html.append(message).append("<br />");
        // Newlines become <br /> so extraInfo keeps its line breaks in HTML; message and log are
        // inserted unchanged.
        html.append(extraInfo.toString().replace("\n", "<br />"));
        if (!TextUtils.isEmpty(attachError)) {
            html.append(attachError);
        }
        html.append(log);
        html.append("</body></html>");
        return html.toString();
    }
}
