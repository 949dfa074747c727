/*
 * Describes a file deletion for reporting. ofPath creates a FileDelete event that holds the path,
 * and isNotMediaFile classifies the file by its extension. getSentResult packs the type code, uid,
 * time, extension and base name into a FileOperatePayload. The extension and base name are parsed
 * lazily from filePath and cached once non-empty.
 */
package com.zaltatro.common.datacollect.vo;

import android.text.TextUtils;

import com.zaltatro.common.datacollect.senter.vo.nano.FileOperateVo;
import com.zaltatro.common.utils.KGLog;

import com.google.protobuf.nano.MessageNano;

public class FileOperateEvent extends AnalyticsEvent {

    /**
     * Checked with equals against the lowercased extension, so every entry must be lowercase.
     */
    public static final String[] MEDIA_EXTENSIONS = {"kge", "mp3", "m4a", "wma", "wav", "cd", "md", "asf",
            "aac", "vqf", "flac", "ape", "mid", "ogg", "ra", "vqf", "aiff", "au", "mod", "mkv"};
    private String extension;
    private String baseName;
    protected String filePath;

    public FileOperateEvent(EventType eventType) {
        super(eventType);
    }

    /**
     * Takes the text after the last dot and lowercases it, so "/music/a.MP3" gives "mp3". If
     * filePath is empty or has no dot, it returns null; that result is not cached, so it is
     * recomputed on each call.
     */
    private String getExtension() {
        if (!TextUtils.isEmpty(extension))
            return extension;
        try {
            if (!TextUtils.isEmpty(filePath) && filePath.contains(".")) {
                extension = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
                return extension;
            }
        } catch (Throwable t) {
            KGLog.reportError(t);
        }
        return null;
    }

    /**
     * Needs a "/" in the path: "/sd/down_c/x.kge" gives "x", while "song.mp3" with no slash
     * returns null. With no dot, the name runs to the end of the path.
     */
    private String getBaseName() {
        if (!TextUtils.isEmpty(baseName))
            return baseName;
        try {
            if (!TextUtils.isEmpty(filePath) && filePath.contains("/")) {
                int end = filePath.lastIndexOf(".");
                if (end < 0)
                    end = filePath.length();
                baseName = filePath.substring(filePath.lastIndexOf("/") + 1, end);
                return baseName;
            }
        } catch (Throwable t) {
            KGLog.reportError(t);
        }
        return null;
    }

    public static FileOperateEvent ofPath(String path) {
        FileOperateEvent event = new FileOperateEvent(EventType.FileDelete);
        event.filePath = path;
        return event;
    }

    /**
     * A kge file under down_c/ counts as a cache file even though kge is in MEDIA_EXTENSIONS.
     */
    private boolean isDownloadCacheFile(String extension) {
        return "kge".equals(extension) && filePath.contains("down_c/");
    }

    /**
     * Returns true both for unknown extensions and when no extension can be parsed.
     */
    public boolean isNotMediaFile() {
        String extension = getExtension();
        if (!TextUtils.isEmpty(extension)) {
            if (isDownloadCacheFile(extension))
                return true;
            for (String item : MEDIA_EXTENSIONS) {
                if (item.equals(extension))
                    return false;
            }
        }
        return true;
    }

    @Override
    public MessageNano getSentResult() {
        FileOperateVo.FileOperatePayload payload = new FileOperateVo.FileOperatePayload();
        payload.type = eventType.getCode();
        payload.uid = uid;
        payload.eventTime = eventTime;
        String extension = getExtension();
        // Payload fields are set only when a value was parsed; otherwise they keep their message
        // defaults.
        if (!TextUtils.isEmpty(extension))
            payload.extension = extension;
        String baseName = getBaseName();
        if (!TextUtils.isEmpty(baseName))
            payload.fileName = baseName;
        return payload;
    }

    @Override
    public String toString() {
        return "FileOperateEvent: " + eventType.getLabel() + "\n" + getSentResult().toString() + "\n";
    }
}
