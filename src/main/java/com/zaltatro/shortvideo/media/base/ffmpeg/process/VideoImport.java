/*
 * Re-encodes an input video into an H.264/AAC file whose size fits within 720x1280, or 1280x720
 * for landscape sources, by probing the file with FfprobeApi and running one generated ffmpeg
 * command. Callers construct it with the two paths, optionally call setParams and setCallback,
 * then call execute on the calling thread or on a background executor. The ffmpeg progress
 * callback shares mTotalTimeSec, mCount and mProcessCount with setParams, which resets the two
 * counters. When a callback is set, each run ends with one onSuccess or onFail.
 */
package com.zaltatro.shortvideo.media.base.ffmpeg.process;

import com.zaltatro.shortvideo.media.base.api.FfprobeApi;

import android.os.Bundle;

import com.zaltatro.shortvideo.media.base.ffmpeg.FFmpegCmd;
import com.zaltatro.shortvideo.media.base.ffmpeg.IFfmpegCallback;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;
import com.zaltatro.svplayer.utils.ExecutorUtils;
import com.zaltatro.shortvideo.media.log.SVLog;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class VideoImport {
	private static final String TAG = "VideoImport";

	private String mInputPath;
	private String mOutputPath;
	/**
	 * A value of -1 means no seek, because executeInternal adds -ss only when this is 0 or more.
	 */
	private int mStartTimeMSec = -1;			// 开始时间 单位：ms
	/**
	 * A value of 0 or less encodes the whole file and turns off progress reporting, because the
	 * progress callback returns early.
	 */
	private float mTotalTimeSec = -1f;			// 总截取时间 单位：s
	/**
	 * Requested rotation, applied later with transpose filters; only 90, 180 and 270 change the
	 * output.
	 */
	private int mRotate = 0;					// 视频旋转角度
	private IFfmpegCallback mFfmpegCallback = null;
	private IProcessCallback mProcessCallback = null;
	private int mCount = 0;						// 当前回调次数
	private int mProcessCount = 0;				// 当前回调进度
	/**
	 * compute replaces both sizes on every run before they are used.
	 */
	private int mDestWidth = 720;   			// 目标宽度
	private int mDestHeight = 1280; 			// 目标高度
	private boolean mIsCompress;

	public VideoImport(String inputPath, String outputPath) {
		mInputPath = inputPath;
		mOutputPath = outputPath;

		mFfmpegCallback = new IFfmpegCallback() {
			@Override
			public void onCallback(Bundle bundle) {
				//进度回调实现方法
				if (bundle == null) {
					return;
				}
				if (mTotalTimeSec <= 0) {
					return;
				}
				// frame_pts is divided by the trim length in seconds; e.g. 3.0 against 12 gives
				// 25. Values outside 0..99 are dropped, so completion is signalled only by
				// onSuccess.
				int progress = (int) (bundle.getDouble("frame_pts") / mTotalTimeSec * 100);
				if (mProcessCallback != null) {
					if (progress >= 0 && progress < 100) {
						mCount++;
						// Keeps the largest value seen, so reported progress never moves
						// backwards, and only every tenth callback in range reports it.
						if (progress > mProcessCount) {
							mProcessCount = progress;
						}
						// 每10次回调上报一次进度
						if (mCount % 10 == 0) {
							mProcessCallback.onProgress(mProcessCount);
						}
					}
				}
			}
		};
	}

	private boolean checkParam() {
		boolean isPass = true;
		if (mInputPath == null || mOutputPath == null) {
			isPass = false;
		}
		if (!isPass) {
			if (mProcessCallback != null) {
				mProcessCallback.onFail();
			}
		}
		return isPass;
	}

	/**
	 * Scales only when both sides exceed 720x1280, dividing by the larger ratio so both sides fit;
	 * e.g. 1440x2000 gives ratios 2.0 and 1.5625 and becomes 720x1000, while 1080x1200 is kept.
	 * Odd sides then drop by one, since 4:2:0 H.264 needs even sizes.
	 */
	private void compute(int widthSrc, int heightSrc) {
		float factorW = 0f;
		float factorH = 0f;
		if (widthSrc > 720 && heightSrc > 1280) {
			factorW = widthSrc / 720.f;
			factorH = heightSrc / 1280.f;
			if (factorW >= factorH) {
				mDestWidth = 720;
				mDestHeight = (int) (heightSrc / factorW);
			} else {
				mDestHeight = 1280;
				mDestWidth = (int) (widthSrc / factorH);
			}
		} else {
			mDestWidth = widthSrc;
			mDestHeight = heightSrc;
		}
		if (mDestWidth % 2 != 0) {
			mDestWidth --;
		}
		if (mDestHeight % 2 != 0) {
			mDestHeight --;
		}
	}

	private void executeInternal() {
		if (!checkParam()) {
			return;
		}
		MediaInfo mediaInfo = FfprobeApi.getMediaInfo(mInputPath);
		if (mediaInfo == null) {
			if (mProcessCallback != null) {
				mProcessCallback.onFail();
			}
			return;
		}
		double fileDuration = 0;// 视频或音频时长 单位：s
		double width = 0;
		double height = 0;
		int rotate = 0;
		float frameRate = 0f;

		fileDuration = mediaInfo.duration;
		width = mediaInfo.width;
		height = mediaInfo.height;
		rotate = mediaInfo.v_rotate;
		frameRate = mediaInfo.frame_rate;
		// Swaps width and height for 90 or 270 rotation metadata so they describe the displayed
		// frame; the second swap does the same for the transpose that mRotate adds.
		if (rotate == 90 || rotate == 270) {
			int temp = (int) width;
			width = height;
			height = temp;
		}
		if (mRotate == 90 || mRotate == 270) {
			int temp = (int) width;
			width = height;
			height = temp;
		}
		// Landscape sizes go through compute with the sides swapped and are swapped back
		// afterwards; e.g. 1920x1080 becomes compute(1080, 1920), which gives 720x1280, and then
		// 1280x720.
		if (width < height) { // 竖屏、正方形視頻
			compute((int)width, (int)height);
		} else { // 橫屏視頻
			compute((int)height, (int)width);
			int temp = mDestWidth;
			mDestWidth = mDestHeight;
			mDestHeight = temp;
		}

		StringBuilder builder = new StringBuilder();
		builder.append("ffmpeg ");
		// 无音频时生成音频
		if (mediaInfo.audio_codec_name == null) {
			if (mTotalTimeSec > 0) {
				builder.append("-t " + mTotalTimeSec);
			} else {
				builder.append("-t " + fileDuration); // ffmpeg 的时间单位是秒
			}
			builder.append(" -f lavfi -i \"aevalsrc=0|0\" ");
		}
		// 输入文件
		builder.append("-accurate_seek ");
		if (mStartTimeMSec >= 0) {
			// Subtracting the zone offset lets a formatter in the default zone print elapsed time;
			// e.g. 65000 ms becomes 00:01:05.000.
			int audioStart = mStartTimeMSec - TimeZone.getDefault().getRawOffset();
			String hms = new SimpleDateFormat("HH:mm:ss.SSS").format(audioStart);
			builder.append("-ss ");
			builder.append("\"" + hms + "\" ");
		}
		builder.append("-i \"" + mInputPath + "\" ");
		if (mTotalTimeSec > 0) {
			builder.append("-t ");
			builder.append(mTotalTimeSec + " ");
		}
		// Caps the frame rate at 30, and only when the source is faster than that.
		if (frameRate > 30) {
			builder.append("-r 30 ");
		}
		// 输出格式模版
		builder.append("-profile:v ");
		builder.append("high ");
		// 视频缩放
		builder.append("-filter_complex \"");
		// The transposes run before scale, so mDestWidth and mDestHeight, already swapped for
		// mRotate, match the turned frame; 180 is made of two 90-degree turns.
		if (mRotate == 90) {
			builder.append("transpose=1,");
		} else if (mRotate == 180) {
			builder.append("transpose=1,transpose=1,");
		} else if (mRotate == 270) {
			builder.append("transpose=2,");
		}
		builder.append("scale=" + mDestWidth + ":" + mDestHeight + "\" ");
		// 音频编码格式
		builder.append("-c:a ");
		builder.append("libfdk_aac ");
		builder.append("-vcodec ");
		builder.append("libx264 ");
		builder.append("-preset ");
		// Without compression, the command uses the ultrafast preset at crf 5. With compression,
		// it uses veryfast at crf 23 with a 5M rate cap, a keyframe interval of 30 and faststart.
		if (!mIsCompress) {
			builder.append("ultrafast ");
			builder.append("-crf ");
			builder.append("5 ");
			builder.append("-g ");
			builder.append("0 ");
		} else {
			builder.append("veryfast ");
			builder.append("-bufsize 5M ");
			builder.append("-maxrate 5M ");
			builder.append("-crf ");
			builder.append("23 ");
			builder.append("-g ");
			builder.append("30 ");
			builder.append("-refs 5 ");
			builder.append("-movflags faststart ");
		}
		// 覆盖式写入
		builder.append("-y ");
		// 输出文件
		builder.append("\"" + mOutputPath + "\"");
		String cmd = builder.toString();
	 	SVLog.i(TAG, "cmd: " + cmd);
		// Blocks until ffmpeg returns; progress arrives through mFfmpegCallback during this call.
		boolean isSuccessed = FFmpegCmd.executeFfmpegCmd(cmd, mFfmpegCallback);
		if (mProcessCallback != null && isSuccessed) {
			SVLog.i(TAG, "VideoImport isSuccessed:" + isSuccessed);
			mProcessCallback.onSuccess();
		} else if (mProcessCallback != null) {
			SVLog.i(TAG, "VideoImport isFailed:" + isSuccessed);
			mProcessCallback.onFail();
		}
	}

	public void cancel() {
		// A static call that passes nothing from this instance.
		FFmpegCmd.cancelFfmpegCmd();
	}

	/**
	 * In async mode this returns at once, and the outcome arrives only through the callback.
	 */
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

	/**
	 * Call before execute to set the trim and rotation; it also resets the counters, so a reused
	 * instance starts its progress at 0.
	 */
	public void setParams(int startTime, float totalTime, int rotate, boolean isCompress) {
		SVLog.i(TAG, "mStartTimeMS=" + startTime + " mTotalTime=" + totalTime + " rotate=" + rotate);
		mStartTimeMSec = startTime;
		mTotalTimeSec = totalTime;
		mProcessCount = 0;
		mCount = 0;
		mRotate = rotate;
		mIsCompress = isCompress;
	}

	public void setCallback(IProcessCallback processCallback) {
		mProcessCallback = processCallback;
	}
}
