/*
 * Grabs one frame from a video file by building an ffmpeg command line, running it through
 * FFmpegCmd and writing the image to outputPath. captureAt sets the seek time, deletes any old
 * output, runs execute and decodes the written file into a Bitmap. Results are also passed to an
 * IProcessCallback when one is present.
 */
package snapshot;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.IntRange;

import com.zaltatro.shortvideo.media.base.ffmpeg.FFmpegCmd;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;
import com.zaltatro.shortvideo.media.base.ffmpeg.process.VideoSnapshot;
import com.zaltatro.shortvideo.media.log.SVLog;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class VideoSnapshot2 {

    public static final String TAG = VideoSnapshot.class.getSimpleName();

    private String inputPath;
    private String outputPath;
    /**
     * Seek position in milliseconds. A negative value drops the -ss option, so no seek is
     * requested.
     */
    private int seekMillis;

    private IProcessCallback callback = null;

    public VideoSnapshot2(String inputPath, String outputPath, @IntRange(from = Integer.MIN_VALUE) int pos){
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.seekMillis = pos;
    }

    private boolean isParamsValid() {
        if (inputPath == null || outputPath == null) {
            if (callback != null) callback.onFail();
            return false;
        }
        return true;
    }

    /**
     * Returns null when the file is missing or cannot be read; a decode error is logged rather
     * than thrown.
     */
    private Bitmap decodeBitmap(String filePath) {
        File file = new File(filePath);
        Bitmap bitmap = null;
        if (!file.exists()) {
            return null;
        }
        try {
            final FileInputStream fis = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
            SVLog.e(TAG, "decodeFile error:" + e.getMessage());
        }

        return bitmap;
    }

    public boolean execute() {
        SVLog.i(TAG, "VideoSnapshot executeInternal start");
        boolean isSuccessed = false;

        if (!isParamsValid()) {
            return false;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("ffmpeg ");
        sb.append("-accurate_seek ");

        // SimpleDateFormat renders epoch millis in the default zone. Subtracting the raw offset
        // makes HH:mm:ss read as a duration, e.g. 61000 formats as 00:01:01.000.
        int offset = TimeZone.getDefault().getRawOffset();
        // For example, in a zone at UTC+1 the raw offset is 3600000, so 61000 becomes -3539000,
        // which the formatter then shifts forward by that same hour.
        int realMillis = seekMillis - offset;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");

        String pos = format.format(realMillis);
        if (seekMillis >= 0) {
            sb.append("-ss ");
            // Placing -ss before -i makes ffmpeg seek in the input, and -accurate_seek makes that
            // seek land on the exact position.
            sb.append("\"" + pos + "\" ");
        }
        sb.append("-i \"" + inputPath + "\" ");
        // ffmpeg writes a single frame (-vframes 1) as an image (-f image2), and -y lets it
        // overwrite an existing file.
        sb.append("-t 0.001 ");
        sb.append("-f image2 ");
        sb.append("-vframes 1 ");
        sb.append("-y ");
        sb.append("\"" + outputPath + "\"");

        isSuccessed = FFmpegCmd.executeFfmpegCmd(sb.toString(), null);
        if (isSuccessed) {
            SVLog.i(TAG, "VideoSnapshot executeFfmpegCmd isSuccessed:" + isSuccessed);
        } else {
            SVLog.i(TAG, "VideoSnapshot executeFfmpegCmd isFailed:" + isSuccessed);
        }

        if(isSuccessed){
            if(callback != null) callback.onSuccess();
        }else{
            if(callback != null) callback.onFail();
        }

        return true;
    }

    public Bitmap captureAt(@IntRange(from = Integer.MIN_VALUE) int pos) {
        this.seekMillis = pos;
        if (outputPath != null) {
            // Deleting the old image keeps decodeBitmap from returning a frame left by an earlier
            // capture if ffmpeg writes nothing.
            new File(outputPath).delete();
        }
        if (execute()){
            return decodeBitmap(outputPath);
        } else {
            return null;
        }
    }
}
