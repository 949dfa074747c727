/*
 * Extracts JPEG frames from a video segment with one ffmpeg command, taking one image per interval
 * from a start offset. Callers set the paths, then call setParams with millisecond values and
 * setCallback, then run execute synchronously or on a background executor, which reports onSuccess
 * or onFail. decodeFile then loads one produced image into a Bitmap and deletes the file.
 */
package com.zaltatro.shortvideo.media.base.ffmpeg.process;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zaltatro.shortvideo.media.base.ffmpeg.FFmpegCmd;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;
import com.zaltatro.svplayer.utils.ExecutorUtils;
import com.zaltatro.shortvideo.media.log.SVLog;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class VideoMultiSnapshot {
	public static final String TAG = "VideoMultiSnapshot";

	private String mInputPath;
	private String mOutputPath;
	/**
	 * Start is in milliseconds; setParams converts the length and interval to seconds.
	 */
	private int mStartTimeMs = 0;
	private double mContinueTimeS = 0;
	private double mIntervalTimeS = 0;

	private IProcessCallback mProcessCallback = null;

	public VideoMultiSnapshot(String inputPath, String outputPath) {
		mInputPath = inputPath;
		mOutputPath = outputPath;
	}
	private boolean checkParam() {
		boolean isPass = true;
		if (mInputPath == null || mOutputPath == null) {
			isPass = false;
		}
		if(!isPass) {
			if(mProcessCallback != null) {
				mProcessCallback.onFail();
			}
		}
		return isPass;
	}

	/**
	 * Returns null when the file is missing, or when BitmapFactory cannot decode it. The file is
	 * deleted after any attempt to read it, so each image can be loaded only once.
	 */
	public Bitmap decodeFile(String imageUrl) {
		Bitmap bitmap = null;
		File file = new File(imageUrl);
		if(!file.exists()) {
			return null;
		}
	    try {
	        FileInputStream in = new FileInputStream(file);
	        bitmap = BitmapFactory.decodeStream(in);
	        in.close();
	    } catch (Exception e) {
	        e.printStackTrace();
	        SVLog.e(TAG, "decodeFile error:" + e.getMessage());
	    }
	    file.delete();
	    return bitmap;
	}

	public void execute(boolean isAsync) {
		if (!isAsync) {
			executeInternal();
		} else {
			ExecutorUtils.getBackgroundExecutor(TAG).execute(new Runnable() {
				@Override
				public void run() {
					executeInternal();
				}
			});
		}
	}

	public void executeInternal() {
		SVLog.i(TAG, "VideoMultiSnapshot executeInternal start");
		if (!checkParam()) {
			return;
		}
		// The output path is a prefix, and image2 numbers the files from 1; e.g. a prefix ending
		// in snap yields snap1.jpeg, snap2.jpeg and so on. The field keeps this suffix afterwards.
		mOutputPath += "%d.jpeg";
		// Subtracting the zone offset makes the default-zone formatter print elapsed time; e.g.
		// 2500 becomes 00:00:02.500.
		int ms = mStartTimeMs - TimeZone.getDefault().getRawOffset();
		String hms = new SimpleDateFormat("HH:mm:ss.SSS").format(ms);
		SVLog.i(TAG, "audiostart: " + ms);
		SVLog.i(TAG, "hms is " + hms);
		StringBuilder cmdBuilder = new StringBuilder();
		cmdBuilder.append("ffmpeg ");
		cmdBuilder.append("-accurate_seek ");
		// -ss and -t come before -i, so they act on the input: ffmpeg seeks there and reads only
		// that long.
		cmdBuilder.append("-ss ");
		cmdBuilder.append("\"" + hms + "\" ");
		cmdBuilder.append("-t ");
		cmdBuilder.append(mContinueTimeS + " ");
		cmdBuilder.append("-i ");
		cmdBuilder.append("\"" + mInputPath + "\" ");
		cmdBuilder.append("-f image2 ");
		cmdBuilder.append("-vf ");
		// The frame rate is the inverse of the interval; e.g. a 500 ms interval is 0.5 s, giving 2
		// images per second, so about 6 from a 3 s segment.
		cmdBuilder.append("fps=fps=1/" + mIntervalTimeS + " ");
		cmdBuilder.append("-y ");
		cmdBuilder.append("\"" + mOutputPath + "\"");
		String cmd = cmdBuilder.toString();
		SVLog.i(TAG, "VideoMultiSnapshot cmd: " + cmd);
		// No progress callback is passed, so only the final result is reported.
		boolean isSuccessed = FFmpegCmd.executeFfmpegCmd(cmd, null);
		if (isSuccessed) {
			SVLog.i(TAG, "VideoMultiSnapshot isSuccessed:" + isSuccessed);
		} else {
			SVLog.i(TAG, "VideoMultiSnapshot isFailed:" + isSuccessed);
		}
		if (isSuccessed && mProcessCallback != null) {
			mProcessCallback.onSuccess();
		} else if(mProcessCallback != null) {
			mProcessCallback.onFail();
		}
	}

	/**
	 * Milliseconds are converted to seconds as doubles; e.g. 2500 becomes 2.5.
	 */
	public void setParams(int startTime, int continueTime, int intervalTime) {
		mStartTimeMs = startTime;
		mContinueTimeS = (continueTime * 1.0) / 1000;
		mIntervalTimeS = (intervalTime * 1.0) / 1000;
	}

	public void setCallback(IProcessCallback processCallback) {
		mProcessCallback = processCallback;
	}
}
