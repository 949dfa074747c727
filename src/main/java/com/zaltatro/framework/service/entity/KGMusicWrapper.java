/*
 * Extends Media as a PlayQueue.InsertData entry that holds per-song flags, play positions and
 * counters plus an embedded KGMusic. Its private constructor means only code inside this class can
 * create instances, and it sets the embedded KGMusic's source to "play". Each shown getter, clone,
 * describeContents, writeToParcel, equals and hashCode logs its own KGMusicWrapper#method name
 * under the "cleancode" prefix. Each then returns a fixed value without reading any field. The two
 * CREATOR methods log under the name UnknownClass instead.
 */
package com.zaltatro.framework.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.util10.AudioQuality;

import com.zaltatro.android.common.entity.ExtraInfo;
import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.musicfees.mediastore.entity.TrackerInfo;
import com.zaltatro.common.player.manager.Media;
import com.zaltatro.common.player.manager.PlayQueue;
import com.zaltatro.common.utils.KGLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class KGMusicWrapper extends Media implements PlayQueue.InsertData, Cloneable{
	private boolean isDeleted = false;// 表明歌曲是否已经被删除
	private boolean isLocal = false;// 表明歌曲是本地歌曲
	private boolean isFavorite = false;// 歌曲是否收藏
	private boolean isDownloaded = false;// 歌曲是否已经下载过
	private boolean isOnline = false;// 歌曲是否在线歌曲
	private boolean isPlayable = false;// 歌曲是否播放
	private String mediaPath = "";// 媒体路径
	private AudioQuality quality = AudioQuality.QUALITY_NONE;
	private int bitrate = -1;// 码率
	private boolean isAutoPlay = true;// 自动播放
	private long startPosition = 0;// 开始播放的位置,解码开始位置
	private long endPosition = -1;// 停止播放的位置，解码结束位置
	private boolean isRepeat = false;

	/**
	 * Starts as an empty string, not null, like mediaPath and tag.
	 */
	private String sourceName = "";

	public boolean isHighQuality = false;// 是否是高品质的歌
	public boolean isVip = false;// 是否是VIP歌曲
	public boolean isPaid = false;// 用户是否已经对该歌曲付过费
	public boolean isCached = false;// 是否已经缓存

	private boolean isMuted = false; // 左右声道的静音
	private int playCount = 0;// 播放次数
	/**
	 * Package-private, unlike its neighbours, so other classes in this package can read or write
	 * it directly.
	 */
	String tag = "";// 歌曲tag
	private boolean isSupported = true; // 文件格式是否支持

	private boolean isPrepared = false;
	/**
	 * Starts at -1, as do bitrate, endPosition, errorCode and sortOrder, while the other counters
	 * start at 0.
	 */
	private int retryCount = -1;// 失败重试的次数
	private boolean isStopped = false;
	private boolean isPaused = false;// 暂停

	private boolean isLooping = false;
	private int errorCode = -1;// 记录的上一次播放歌曲，所出错误。
	private int volume = 0;
	private boolean isSelected = false;
	private String lastPlayedId = "0";// 最后播放成功的歌曲标识

	private int listIndex = 0;
	private long addTime = 0;// 加到频道的时间

	public boolean isHidden = false;

	private int sortOrder = -1;// 上一次设置的排序值

	/**
	 * Created with the field so that the constructor can call setSource on it at once.
	 */
	private KGMusic kgMusic = new KGMusic();

	private int mediaType;

	/**
	 * Logs the call and returns 0 whatever the song holds. The getters below follow the same
	 * pattern, returning 0 or null.
	 */
	public long getAlbumID() {
		KGLog.logDebugWithPrefix("cleancode", "KGMusicWrapper#getAlbumID");
		return 0;
	}

	public String getDisplayName() {
		KGLog.logDebugWithPrefix("cleancode", "KGMusicWrapper#getDisplayName");
		return null;
	}

	public String getExtParams() {
		KGLog.logDebugWithPrefix("cleancode", "KGMusicWrapper#getExtParams");
		return null;
	}
	public ExtraInfo getExtraInfo() {
		KGLog.logDebugWithPrefix("cleancode", "KGMusicWrapper#getExtraInfo");
		return null;
	}

	public String getFeeAlbumID() {
		KGLog.logDebugWithPrefix("cleancode", "KGMusicWrapper#getFeeAlbumID");
		return null;
	}

	public KGFile getInnerKGfile() {
		KGLog.logDebugWithPrefix("cleancode", "KGMusicWrapper#getInnerKGfile");
		return null;
	}

	public String getHashValue() {
		KGLog.logDebugWithPrefix("cleancode", "KGMusicWrapper#getHashValue");
		return null;
	}

	public long getDuration() {
		KGLog.logDebugWithPrefix("cleancode", "KGMusicWrapper#getDuration");
		return 0;
	}

	public long getMixId() {
		KGLog.logDebugWithPrefix("cleancode", "KGMusicWrapper#getMixId");
		return 0;
	}

	public int getSongQuality() {
		KGLog.logDebugWithPrefix("cleancode", "KGMusicWrapper#getSongQuality");
		return 0;
	}

	public String getSource() {
		KGLog.logDebugWithPrefix("cleancode", "KGMusicWrapper#getSource");
		return null;
	}
	public TrackerInfo getTrackerInfo() {
		KGLog.logDebugWithPrefix("cleancode", "KGMusicWrapper#getTrackerInfo");
		return null;
	}

	/**
	 * Only logs; the passed info is not stored in any field.
	 */
	public void setTrackerInfo(TrackerInfo info) {
		KGLog.logDebugWithPrefix("cleancode", "KGMusicWrapper#setTrackerInfo");
	}

	public KGMusic getKgmusic() {
		KGLog.logDebugWithPrefix("cleancode", "KGMusicWrapper#getKgmusic");
		return null;
	}
	
	
	/**
	 * Repeats the field defaults for isDeleted and bitrate, and sets mediaType to 0 and the
	 * KGMusic source to "play".
	 */
	private KGMusicWrapper() {
		kgMusic.setSource("play");
		mediaType = 0;
		isDeleted = false;
		bitrate = -1;
	}

	/**
	 * Kept in source only, so it has no members and is invisible to reflection at run time.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface RecType {}
	
	@NonNull
	@Override
	public Object clone() throws CloneNotSupportedException {
		KGLog.logDebugWithPrefix("cleancode", "KGMusicWrapper#clone");
		return null;
	}



	public int describeContents() {
		KGLog.logDebugWithPrefix("cleancode", "KGMusicWrapper#describeContents");
		return 0;
	}

	/**
	 * Only logs, so dest receives no bytes from this object.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		KGLog.logDebugWithPrefix("cleancode", "KGMusicWrapper#writeToParcel");
	}
	
	/**
	 * Both methods return null, so unparceling yields null instead of a wrapper or an array.
	 */
	public static final Parcelable.Creator<KGMusicWrapper> CREATOR = new Parcelable.Creator<KGMusicWrapper>() {
		public KGMusicWrapper createFromParcel(Parcel source) {
			KGLog.logDebugWithPrefix("cleancode", "UnknownClass#createFromParcel");
			return null;
		}

		public KGMusicWrapper[] newArray(int size) {
			KGLog.logDebugWithPrefix("cleancode", "UnknownClass#newArray");
			return null;
		}
	};

	/**
	 * Logs and returns false for every argument without comparing fields. hashCode likewise
	 * returns 0 for every instance.
	 */
	@Override
	public boolean equals(Object o) {
		KGLog.logDebugWithPrefix("cleancode", "KGMusicWrapper#equals");
		return false;
	}

	@Override
	public int hashCode() {
		KGLog.logDebugWithPrefix("cleancode", "KGMusicWrapper#hashCode");
		return 0;
	}
	
	
	
}
