/*
 * Resolves paths against app-specific storage and builds temp file paths inside the temp
 * directory, which is created first. It also decides whether a video uses a 10-bit codec profile.
 * getVailFile re-roots paths found under external storage into the app's external files directory,
 * or into the internal files directory when no external one exists. Both temp-path helpers route
 * through getVailFile. isHDRVideo opens the file with MediaExtractor and passes each video track's
 * format to is10BitProfile.
 */
package com.zaltatro.modulesv.lyricvideoeffect.util;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.zaltatro.modulesv.svcommon.syvenor.edit.SvConstantConfig;

import java.io.File;
import java.util.UUID;

import utils.FileUtils2;

public class FileUtil {

    /**
     * ext is appended as the whole file name, with no dot or unique part added. For example,
     * "a.png" gives "<temp dir>/a.png", and repeated calls with the same ext return the same path.
     */
    public static String generateTempFile(Context context,String ext){
        String base = getVailFile(context,SvConstantConfig.TEMP_DIR);
        FileUtils2.makeDirs(base);
        if (!base.endsWith(File.separator)){
            base += File.separator;
        }
        return base + ext;
    }

    /**
     * Each call gets a random UUID name, such as "<temp dir>/<uuid>.mp4", so repeated calls don't
     * collide.
     */
    public static String generateTempMp4File(Context context) {
        String base = getVailFile(context,SvConstantConfig.TEMP_DIR);
        FileUtils2.makeDirs(base);
        if (!base.endsWith(File.separator)){
            base += File.separator;
        }
        return base + UUID.randomUUID().toString() + ".mp4";
    }

    /**
     * A null context returns path unchanged. Otherwise, a path that starts with the external
     * storage root has that prefix replaced by the chosen files directory. For example, with root
     * "/storage/emulated/0", the path "/storage/emulated/0/app/tmp" becomes "<files dir>/app/tmp".
     * Paths outside the root come back as given.
     */
    public static String getVailFile(Context context,String path) {
        if (context == null) {
            return path;
        }

        File externalFile = context.getExternalFilesDir(null);
        File internalFile = context.getFilesDir();

        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File baseFile = internalFile;
        if (externalFile != null) {
            baseFile = externalFile;
        }
        if (baseFile == null) {
            return path;
        }

        // The result of mkdir is ignored; the method falls back to the input path only when the
        // directory's absolute path is empty.
        if (!baseFile.exists() || !baseFile.isDirectory()) {
            baseFile.mkdir();
            if (TextUtils.isEmpty(baseFile.getAbsolutePath())) {
                return path;
            }
        }

        // Map paths under external storage into the app's own files directory
        if (!TextUtils.isEmpty(root) && !TextUtils.isEmpty(path) && path.startsWith(root)) {
            return new File(baseFile, path.substring(root.length())).getAbsolutePath();
        }
        return path;
    }

    /**
     * MediaFormat.getInteger throws when the format has no profile key. isHDRVideo catches that
     * exception and returns false.
     */
    private static boolean is10BitProfile(MediaFormat format) {
        if (format == null) {
            return false;
        }
        int apiLevel = Build.VERSION.SDK_INT;

        int profile = format.getInteger(MediaFormat.KEY_PROFILE);
        String mimeType = format.getString(MediaFormat.KEY_MIME);

        if (mimeType == null) {
            return false;
        }

        mimeType = mimeType.toLowerCase();
        // The codec is matched by substring on the lowercased MIME type, so "video/hevc" takes
        // this branch.
        if (mimeType.contains("hevc")) {
            boolean is10Bit = (profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10) ||
                    (profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10);
            // The HDR10+ profile constants are only checked on API level Q or higher.
            if (apiLevel >= Build.VERSION_CODES.Q) {
                is10Bit |= (profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10Plus);
            }
            return is10Bit;
        } else if (mimeType.contains("vp9")) {
            boolean is10Bit = (profile == MediaCodecInfo.CodecProfileLevel.VP9Profile2) ||
                    (profile == MediaCodecInfo.CodecProfileLevel.VP9Profile2HDR)||
                    (profile == MediaCodecInfo.CodecProfileLevel.VP9Profile3)||
                    (profile == MediaCodecInfo.CodecProfileLevel.VP9Profile3HDR);
            if (apiLevel >= Build.VERSION_CODES.Q) {
                is10Bit |= (profile == MediaCodecInfo.CodecProfileLevel.VP9Profile2HDR10Plus)
                        || (profile == MediaCodecInfo.CodecProfileLevel.VP9Profile3HDR10Plus);
            }
            return is10Bit;
        } else if (mimeType.contains("av1")) {
            // The AV1 profile constants are only read on API level Q or higher; below Q, AV1 falls
            // through to false.
            if (apiLevel >= Build.VERSION_CODES.Q) {
                boolean is10Bit = (profile == MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10)
                        || (profile == MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10HDR10)
                        || (profile == MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10HDR10Plus);

                return is10Bit;
            }
        }

        return false;
    }

    /**
     * Returns true as soon as any video track has a 10-bit profile. The check relies on codec
     * profile only, not on HDR metadata. A null path, a file with no such track, or any exception
     * while reading all give false.
     */
    public static boolean isHDRVideo(String videoPath) {
        if (videoPath == null) {
            return false;
        }

        try {
            MediaExtractor e = new MediaExtractor();
            e.setDataSource(videoPath, null);
            int trackCount = e.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = e.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    if (is10BitProfile(format)) {
                        e.release();
                        return true;
                    }
                }
            }
            e.release();
            return false;
        }
        catch (Exception e) {
        }
        return false;
    }
}
