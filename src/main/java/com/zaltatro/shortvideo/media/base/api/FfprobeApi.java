package com.zaltatro.shortvideo.media.base.api;

import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.shortvideo.media.base.ffmpeg.process.MediaInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Probes a local media file with the platform's extractor and metadata reader, and reports it in
 * ffprobe's terms.
 */
public class FfprobeApi {
    private static final String TAG = "FfprobeApi";

    /** Null when the path is empty, the file can't be read, or it has neither video nor audio. */
    public static MediaInfo getMediaInfo(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        MediaInfo info = new MediaInfo();
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime == null) {
                    continue;
                }
                if (mime.startsWith("video/") && info.v_codec_name == null) {
                    info.v_codec_name = codecName(mime);
                    info.width = getInt(format, MediaFormat.KEY_WIDTH);
                    info.height = getInt(format, MediaFormat.KEY_HEIGHT);
                    info.frame_rate = getFloat(format, MediaFormat.KEY_FRAME_RATE);
                    boolean tenBit = MediaFormat.MIMETYPE_VIDEO_HEVC.equals(mime)
                            && getInt(format, MediaFormat.KEY_PROFILE) == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10;
                    info.pix_fmt = tenBit ? "yuv420p10le" : "yuv420p";
                    info.video_duration = getSeconds(format);
                } else if (mime.startsWith("audio/") && info.audio_codec_name == null) {
                    info.audio_codec_name = codecName(mime);
                    info.audioSampleRate = getInt(format, MediaFormat.KEY_SAMPLE_RATE);
                    info.audioChannels = getInt(format, MediaFormat.KEY_CHANNEL_COUNT);
                    info.audio_duration = getSeconds(format);
                }
            }
        } catch (Exception e) {
            DebugLog.logThrowable(TAG, e);
            return null;
        } finally {
            extractor.release();
        }
        if (info.v_codec_name == null && info.audio_codec_name == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            info.duration = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000.0;
            info.bit_rate = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            info.v_rotate = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (info.width == 0) {
                info.width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                info.height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            }
            info.format_name = formatName(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE));
        } catch (Exception e) {
            DebugLog.logThrowable(TAG, e);
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        info.major_brand = readMajorBrand(path);
        return info;
    }

    private static String codecName(String mime) {
        switch (mime) {
            case MediaFormat.MIMETYPE_VIDEO_AVC:
                return "h264";
            case MediaFormat.MIMETYPE_VIDEO_HEVC:
                return "hevc";
            case MediaFormat.MIMETYPE_VIDEO_MPEG4:
                return "mpeg4";
            case MediaFormat.MIMETYPE_VIDEO_H263:
                return "h263";
            case MediaFormat.MIMETYPE_VIDEO_VP8:
                return "vp8";
            case MediaFormat.MIMETYPE_VIDEO_VP9:
                return "vp9";
            case MediaFormat.MIMETYPE_VIDEO_AV1:
                return "av1";
            case MediaFormat.MIMETYPE_AUDIO_AAC:
                return "aac";
            case MediaFormat.MIMETYPE_AUDIO_MPEG:
                return "mp3";
            case MediaFormat.MIMETYPE_AUDIO_OPUS:
                return "opus";
            case MediaFormat.MIMETYPE_AUDIO_VORBIS:
                return "vorbis";
            case MediaFormat.MIMETYPE_AUDIO_FLAC:
                return "flac";
            case MediaFormat.MIMETYPE_AUDIO_AMR_NB:
                return "amr_nb";
            case MediaFormat.MIMETYPE_AUDIO_AMR_WB:
                return "amr_wb";
            default:
                return mime.substring(mime.indexOf('/') + 1);
        }
    }

    private static String formatName(String containerMime) {
        if (containerMime == null) {
            return null;
        }
        switch (containerMime) {
            case "video/mp4":
            case "audio/mp4":
                return "mp4";
            case "video/quicktime":
                return "mov";
            case "video/3gpp":
                return "3gp";
            case "video/webm":
            case "audio/webm":
                return "webm";
            case "video/x-matroska":
                return "matroska";
            case "audio/mpeg":
                return "mp3";
            default:
                return containerMime.substring(containerMime.indexOf('/') + 1);
        }
    }

    /** Bytes 8 to 11 of an MP4 file whose first box is "ftyp". */
    private static String readMajorBrand(String path) {
        byte[] head = new byte[12];
        try (InputStream in = new FileInputStream(path)) {
            int read = 0;
            while (read < head.length) {
                int n = in.read(head, read, head.length - read);
                if (n < 0) {
                    return null;
                }
                read += n;
            }
        } catch (IOException e) {
            return null;
        }
        if (head[4] != 'f' || head[5] != 't' || head[6] != 'y' || head[7] != 'p') {
            return null;
        }
        return new String(head, 8, 4, java.nio.charset.StandardCharsets.US_ASCII);
    }

    private static int getInt(MediaFormat format, String key) {
        return format.containsKey(key) ? format.getInteger(key) : 0;
    }

    /** A track's duration, stored in microseconds. */
    private static double getSeconds(MediaFormat format) {
        return format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) / 1_000_000.0 : 0;
    }

    /** A frame rate may be stored as an integer or a float. */
    private static float getFloat(MediaFormat format, String key) {
        if (!format.containsKey(key)) {
            return 0f;
        }
        try {
            return format.getInteger(key);
        } catch (ClassCastException e) {
            return format.getFloat(key);
        }
    }

    private static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return (int) Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
