/*
 * Grabs one frame of a video at a millisecond offset and writes it to an image file with a single
 * ffmpeg command. executeInternal builds the command with the seek placed before the input and
 * runs it without a progress callback. It reports the result to the callback given to setCallback,
 * and execute runs it on the caller's thread or on a background executor. setMediaTime runs it
 * synchronously for a new time and returns the image as a Bitmap, deleting the file after
 * decoding.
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

/*
 * 视频截图
 */
public class VideoSnapshot {
	
	public static final String TAG = VideoSnapshot.class.getSimpleName();
	
	private String mInputPath = null;
	private String mOutputPath = null;
	private int mStartMs = 0;
	
	private IProcessCallback mProcessCallback = null;
	
	public VideoSnapshot(String inputPath, String outputPath,int startMs){
		mInputPath = inputPath;
		mOutputPath = outputPath;
		mStartMs = startMs;
	}
	
	private boolean checkParam(){
		if (mInputPath == null || mOutputPath == null){
	        if (mProcessCallback != null){
	            mProcessCallback.onFail();
	        }
	        return false;
	    }
		return true;
	}
	
	/**
	 * Runs on the calling thread and returns null if no image file exists or decoding fails.
	 */
	public Bitmap setMediaTime(int time) {
		mStartMs = time;
		Bitmap bitmap = null;
		if (executeInternal()) {
			bitmap = decodeFile(mOutputPath);
		}
		
		return bitmap;
	}
	
	// decodes the snapshot image and deletes the file afterwards
	private Bitmap decodeFile(String outputPath) {
		File imgFile = new File(outputPath);
		Bitmap bitmap = null;
		if (!imgFile.exists())
			return null;
		try {
			FileInputStream fis = new FileInputStream(imgFile);
		
			bitmap = BitmapFactory.decodeStream(fis);
			
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
			SVLog.e(TAG, "decodeFile error:" + e.getMessage());
		}
		// The file is removed even when decoding failed, so the next call does not read a leftover
		// image.
		imgFile.delete();
		return bitmap;
	}
	
	public void setOutputPath(String outputPath) {
		mOutputPath = outputPath;
	}
	
	public void execute(boolean isAsync){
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
	
	/**
	 * Returns false only when a path is missing; the ffmpeg outcome goes to the callback, not to
	 * the return value.
	 */
	public boolean executeInternal(){
		SVLog.i(TAG, "VideoSnapshot executeInternal start");
	    if (!checkParam()){
	        return false;
	    }
	    String cmd = "";
	    String cmds = "ffmpeg ";
	    StringBuilder cmdBuilder = new StringBuilder();
	    cmdBuilder.append(cmds);
	    String ACCURATE_SEEK = "-accurate_seek ";
	    cmdBuilder.append(ACCURATE_SEEK);
	    // The same zone-offset correction as in the other processes; for example 2500 ms formats
	    // as 00:00:02.500.
	    String startCutTimeStr = new SimpleDateFormat("HH:mm:ss.SSS").format(mStartMs - TimeZone.getDefault().getRawOffset());
	    // A negative time leaves out -ss, so the frame is taken from the start of the video.
	    if (mStartMs >= 0){
	    	String ss = "-ss ";
	        // Because it comes before -i, -ss is an input option, and -accurate_seek makes the
	        // seek land on the requested time.
	        String startCutTime = ss + "\"" + startCutTimeStr + "\" ";
	        cmdBuilder.append(startCutTime);
	    }
	    String i = "-i ";
	    String mInPath = i + "\"" + mInputPath + "\" ";
	    cmdBuilder.append(mInPath);
	    // -t 0.001 together with -vframes 1 limits the output to one frame, and image2 writes that
	    // frame as an image file.
	    String t = "-t 0.001 ";
	    cmdBuilder.append(t);
	    String f = "-f image2 ";
	    cmdBuilder.append(f);
	    String vframes = "-vframes 1 ";
	    cmdBuilder.append(vframes);
	    String y = "-y ";
	    cmdBuilder.append(y);
	    String mOutPath = "\"" + mOutputPath + "\"";
	    cmdBuilder.append(mOutPath);
	    cmd = cmdBuilder.toString();
	    boolean isSuccessed = FFmpegCmd.executeFfmpegCmd(cmd, null);
        if (isSuccessed){
        	SVLog.i(TAG, "VideoSnapshot executeFfmpegCmd isSuccessed:" + isSuccessed);
        }else{
        	SVLog.i(TAG, "VideoSnapshot executeFfmpegCmd isFailed:" + isSuccessed);
        }
		if (isSuccessed && mProcessCallback != null) {
			mProcessCallback.onSuccess();
		} else if (mProcessCallback != null) {
			mProcessCallback.onFail();
		}
		return true;
	}
	
	public void setCallback(IProcessCallback callback){
	    mProcessCallback = callback;
	}
}
