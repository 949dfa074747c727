/*
 * Holds one audio file's metadata (ids, hashes, paths, names, sort and search keys, download and
 * state flags) and carries it between Android components as a Parcelable. Most accessors first
 * check SwordSwitches.switches2; if it is non-null, the call is offered to SwordProxy, and when
 * the returned result reports isSupported, that result is used (or the setter returns) in place of
 * the body. CREATOR builds an empty instance and fills it through readFromParcel, which must read
 * in exactly writeToParcel's order. Some getters derive text from musicName or turn null into
 * empty text and store it back, so reads can change fields.
 */
package com.zaltatro.common.filemanager.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.download4.StatisticsConverter;

import com.zaltatro.common.entity.DownloadingFile;
import com.zaltatro.common.filemanager.downloadengine.HashSource;
import com.zaltatro.common.filemanager.downloadengine.HugeFileInfo;
import com.zaltatro.common.filemanager.downloadengine.entity.CloudVersion;
import com.zaltatro.common.musicfees.mediastore.entity.TrackerInfo;
import com.zaltatro.framework.musicfees.entity.MusicTransParamEnenty;
import com.zaltatro.framework.musicfees.utils.MusicPkgFeeUtilsV3;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.util10.AudioQuality;

/**
 * Identity for equals and hashCode rests on fileId, with createdTime or the musicHash and
 * musicName pair as a second check. clone returns a shallow copy, so the aliases array and the
 * hugeInfo and trackerInfo objects stay shared between an instance and its clone.
 */
public class KGFile implements Parcelable, Cloneable, MusicPkgFeeUtilsV3.MusicpackAdvance, DownloadingFile {

	/**
	 * Starts at -1, which equals treats as having no id: two instances that both still hold -1
	 * compare unequal unless they are the same reference. It is replaced by setFileId, by
	 * withFileId or by readFromParcel.
	 */
	private long fileId = -1;
	private String fileUserKey;
	/**
	 * readFromParcel does not restore this field as the raw written int; it passes that int
	 * through StatisticsConverter.toHashSource, so after a round trip the field holds the
	 * converter's output.
	 */
	@HashSource
	private int p2pSource = 1; // 先默认为1
	private String fileHash;
	/**
	 * Starts as empty text rather than null, so getHash2 on a fresh instance returns "". No setter
	 * is shown; the value changes only through readFromParcel.
	 */
	private String hash2 = "";
	private long fileSize;
	private String extName;
	private String fileName;
	private String filePath;
	private String parentPath;
	private String albumPath;
	private String fileKey;
	private String source;
	private String fileSource = "";
	private String thumbnail;
	private String musicName;
	private String musicHash;
	/**
	 * The -1 default matches no quality value that getLowerHash tests for, so a fresh instance
	 * always takes the fileHash branch there.
	 */
	private int qualityType = -1;
	private boolean trialFlag = false;
	private boolean huge;
	/**
	 * Written with writeParcelable and read with the HugeFileInfo class loader; a null value
	 * survives the round trip as null.
	 */
	private HugeFileInfo hugeInfo;
	private String mggHash;
	private int groupSize = 0;
	private int bitrate;
	private long duration;
	private String singer;
	private String albumName2;
	private String mimeType;
	private String musicUrl;
	private int classId;
	private String pinyinName;
	private String pinyinNameSimple;
	private String digitName;
	private String digitNameSimple;
	private String sourceType = "";
	private String userDownloadUrl;
	/**
	 * setAliases turns a zero-length array into null, and setUserDownloadUrl seeds this array with
	 * one element when it is null, so the two setters fill each other in one direction only.
	 */
	private String[] aliases;
	private String sortKey;
	private String lyricId;
	private String singerId;
	private String pinyinSinger;
	private String sortKey2;
	private String tag;
	private String pinyinAlbum;
	private String titleSimple;
	private String titleDisplay;
	private String hashPath;
	private String secondaryHashPath;
	private String dirName;
	private boolean savedFlag = false;
	private String playType = "play";
	private String artistKey = "";
	private String albumKey = "";
	private long createdTime = 0;
	private long lastModified = 0;
	private boolean encryptedFlag;
	private boolean hiddenFlag;
	/**
	 * The -1 default makes isMissing return true for a new instance until setFileState or
	 * readFromParcel stores a value of zero or more.
	 */
	private int stateCode = -1;
	private boolean lockedFlag;
	private int rank = 0;
	private int cloudVersion;
	private boolean deletedFlag = false;
	private long totalSize;
	private int bitrateLevel = 0;
	private boolean supportFlag;
	private boolean mvFlag;
	private int sourceFlag = -1;
	private String coverUrl;
	private int errorCode = 0;
	/**
	 * setPriorityValue keeps only the first positive value. writeToParcel writes this field twice,
	 * and readFromParcel reads it twice at the matching positions.
	 */
	private int priority;
	private int retry = 0;
	private int codec;
	private String albumNameKey;
	private int channelCount;
	private String extraText;
	private int score;
	private int weight;
	private int trackNo;
	private int trackIndex;
	private long offset;
	private int sizeUnit = -1;
	private boolean offlineFlag;
	private String extraInfo = "";
	private String pendingFlag;
	private String archivedFlag;
	private String lyricPath;
	private String aliasName;
	private String url;
	/**
	 * Assigned only in readFromParcel in the code shown. While it is true, setCreatedTime also
	 * accepts zero and negative times.
	 */
	private boolean cacheFlag;
	private String localPath;
	private boolean localFlag;
	private int retryCount;
	private boolean downloading = false;
	private TrackerInfo trackerInfo;
	private int downloadMode = 0;
	private int flag = 0;
	private int reservedIndex = -1;
	private int reservedCount = 0;
	private String albumName;
	private long mixId;
	private String songName;
	private String addedTime;
	private String lastModifyTime;
	private int authorId;
	private boolean fromYueku;
	private int guessYouLikeMark;
	private String guessYouLikeBiString;
	private int musicLinkSource;
	private String channelId;
	private boolean memoryOnly;
	private boolean forcePlay;
	private boolean useEncryptDownload;
	private String filePinyinName;
	private String filePinyinNameSimple;
	private String fileDigitName;
	private String fileDigitNameSimple;
	private String singerPinyinName;
	private String singerPinyinNameSimple;
	private String singerDigitName;
	private String singerDigitNameSimple;
	private String songPinyinName;
	private String songPinyinNameSimple;
	private String songDigitName;
	private String songDigitNameSimple;

	/**
	 * Public, so callers may write it directly. isFavorite reads it without conversion, and it is
	 * parceled as 1 or 0.
	 */
	public boolean favoriteFlag = false;

	/**
	 * The boxed proxy result is cast back to Integer and unboxed, so a proxy that handles this
	 * call must return a non-null Integer, or the cast or the unboxing throws.
	 */
	@HashSource
	public int getP2pSource() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142154828145169L);
			if (swordProxyResult.isSupported) {
				return (Integer) swordProxyResult.result;
			}
		}
		return p2pSource;
	}

	public void setP2pSourceValue(@HashSource int p2pSourceValue) {
		// The && short-circuits, so SwordProxy is consulted only when switches2 is non-null; when
		// the proxy reports isSupported, the field keeps its old value.
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(p2pSourceValue, this, 142159123112466L).isSupported) {
			return;
		}
		this.p2pSource = p2pSourceValue;
	}

	/**
	 * The gated counterpart of the plain getClassId further down. getLowerHash uses this one, so a
	 * proxy can change its decision.
	 */
	public int getClassIdValue() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142485540631574L);
			if (swordProxyResult.isSupported) {
				return (Integer) swordProxyResult.result;
			}
		}
		return classId;
	}

	public void setClassId(int classId) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(classId, this, 142489835598871L).isSupported) {
			return;
		}
		this.classId = classId;
	}

	public boolean isEncryptedFlag() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142618684619797L);
			if (swordProxyResult.isSupported) {
				return (Boolean) swordProxyResult.result;
			}
		}
		return encryptedFlag;
	}

	public void setQualityType(int qualityType) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(qualityType, this, 142322331872272L).isSupported) {
			return;
		}
		this.qualityType = qualityType;
	}

	public void setSortKey(String sortKey) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(sortKey, this, 142760418542614L).isSupported) {
			return;
		}
		this.sortKey = sortKey;
	}

	public void setLyricId(String id) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(id, this, 142769008477712L).isSupported) {
			return;
		}
		lyricId = id;
	}

	public long getFileId() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142107583503894L);
			if (swordProxyResult.isSupported) {
				return (Long) swordProxyResult.result;
			}
		}
		return fileId;
	}

	public boolean isTrialFlag() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 141991619385363L);
			if (swordProxyResult.isSupported) {
				return (Boolean) swordProxyResult.result;
			}
		}
		return trialFlag;
	}

	/**
	 * A null field is replaced by "" and stored, so after the first call writeToParcel writes
	 * empty text instead of null for this field.
	 */
	public String getPinyinNameSimple() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142502720501266L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		if (pinyinNameSimple == null) {
			pinyinNameSimple = "";
		}
		return pinyinNameSimple;
	}

	public void setPinyinNameSimple(String pinyinNameSimple) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(pinyinNameSimple, this, 142507015468563L).isSupported) {
			return;
		}
		this.pinyinNameSimple = pinyinNameSimple;
	}

	public void setPinyinSinger(String value) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(value, this, 142794778281494L).isSupported) {
			return;
		}
		pinyinSinger = value;
	}

	/**
	 * Picks the hash for the chosen quality. Example: qualityType set to
	 * AudioQuality.QUALITY_LOW's value, musicHash "AB12" and classId 3 give "ab12". The same
	 * values with classId 20, or with musicHash empty, fall through to the lowercased fileHash.
	 */
	public String getLowerHash() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142206367753237L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		// The test goes through getQualityType, getLowerSource and getClassIdValue rather than the
		// fields, so a proxy that handles any of those calls changes which hash is returned.
		if (getQualityType() == AudioQuality.QUALITY_LOW.getValue()
				&& !TextUtils.isEmpty(getLowerSource())
				&& getClassIdValue() != 20) {
			return getLowerSource().toLowerCase();
		} else {
			// Returns null when fileHash is null. String.toLowerCase() with no argument uses the
			// default locale.
			return fileHash != null ? fileHash.toLowerCase() : null;
		}
	}

	public void setSortKey2(String key2) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(key2, this, 142803368216592L).isSupported) {
			return;
		}
		sortKey2 = key2;
	}

	public boolean isHiddenFlag() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142640159456786L);
			if (swordProxyResult.isSupported) {
				return (Boolean) swordProxyResult.result;
			}
		}
		return hiddenFlag;
	}

	public int getQualityType() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142318036904471L);
			if (swordProxyResult.isSupported) {
				return (Integer) swordProxyResult.result;
			}
		}
		return qualityType;
	}

	/**
	 * Returns the same fileId as getFileId. equals calls it on the other object, so a proxy result
	 * here can change equality.
	 */
	public long getId() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142103288536597L);
			if (swordProxyResult.isSupported) {
				return (Long) swordProxyResult.result;
			}
		}
		return fileId;
	}

	public boolean isFavorite() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142141943242774L);
			if (swordProxyResult.isSupported) {
				return (Boolean) swordProxyResult.result;
			}
		}
		return favoriteFlag;
	}

	public void setSinger(String singer) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(singer, this, 142464065795089L).isSupported) {
			return;
		}
		this.singer = singer;
	}

	public String getFilePath() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142245022459414L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return filePath;
	}

	/**
	 * No field backs this check: when the proxy does not take the call, the result is a constant
	 * false. isReserved, isPending, isMarked, isArchived and isPlaceholder follow the same
	 * pattern.
	 */
	public boolean isUnused() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142172008014357L);
			if (swordProxyResult.isSupported) {
				return (Boolean) swordProxyResult.result;
			}
		}
		return false;
	}

	public void setFlag(int flag) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(flag, this, 142056043895826L).isSupported) {
			return;
		}
		this.flag = flag;
	}

	public long getFileSize() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142227842590226L);
			if (swordProxyResult.isSupported) {
				return (Long) swordProxyResult.result;
			}
		}
		return fileSize;
	}

	public boolean isReserved() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142176302981654L);
			if (swordProxyResult.isSupported) {
				return (Boolean) swordProxyResult.result;
			}
		}
		return false;
	}

	public void setSource(String source) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(source, this, 142283677165591L).isSupported) {
			return;
		}
		this.source = source;
	}

	public String getFileUserKey() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142133353308180L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return fileUserKey;
	}

	public boolean isHuge() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142335216774163L);
			if (swordProxyResult.isSupported) {
				return (Boolean) swordProxyResult.result;
			}
		}
		return huge;
	}

	public void setAlbumPath(String path) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(path, this, 142275087230997L).isSupported) {
			return;
		}
		albumPath = path;
	}

	public int getRank() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142661634293271L);
			if (swordProxyResult.isSupported) {
				return (Integer) swordProxyResult.result;
			}
		}
		return rank;
	}

	public boolean isLockedFlag() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142648749391380L);
			if (swordProxyResult.isSupported) {
				return (Boolean) swordProxyResult.result;
			}
		}
		return lockedFlag;
	}

	public void setThumbnail(String thumbnail) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(thumbnail, this, 142695994032151L).isSupported) {
			return;
		}
		this.thumbnail = thumbnail;
	}

	public String getTitleDisplay() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142970871943191L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return titleDisplay;
	}

	public boolean isDownloading() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142867792726551L);
			if (swordProxyResult.isSupported) {
				return (Boolean) swordProxyResult.result;
			}
		}
		return downloading;
	}

	public void setTitleSimple(String value) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(value, this, 142459770827792L).isSupported) {
			return;
		}
		titleSimple = value;
	}

	public String getLocalPath() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142915037367826L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return localPath;
	}

	public boolean isPending() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142163418079763L);
			if (swordProxyResult.isSupported) {
				return (Boolean) swordProxyResult.result;
			}
		}
		return false;
	}

	/**
	 * Stores the url, and when no aliases exist yet, makes it the single alias. Example: with
	 * aliases null, setUserDownloadUrl("u") leaves aliases as {"u"}. With aliases already {"a"},
	 * the array is left as it is.
	 */
	public void setUserDownloadUrl(String url) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(url, this, 142537080240146L).isSupported) {
			return;
		}
		userDownloadUrl = url;
		// An empty or null url never creates the array, and an existing array is never replaced or
		// extended.
		if (!TextUtils.isEmpty(url) && aliases == null) {
			aliases = new String[]{url};
		}
	}

	public int getWeight() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142902152465431L);
			if (swordProxyResult.isSupported) {
				return (Integer) swordProxyResult.result;
			}
		}
		return weight;
	}

	public boolean isMarked() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142180597948951L);
			if (swordProxyResult.isSupported) {
				return (Boolean) swordProxyResult.result;
			}
		}
		return false;
	}

	/**
	 * Normalizes and stores the aliases, then uses the first one as the download url if none is
	 * set. Example: with userDownloadUrl null, setAliases({"u1","u2"}) makes userDownloadUrl "u1".
	 * With userDownloadUrl already "x", it stays "x".
	 */
	public void setAliases(String[] aliases) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(aliases, this, 142545670174740L).isSupported) {
			return;
		}
		// A zero-length array is stored as null, so getAliases returns either null or a non-empty
		// array from this path; readFromParcel still stores whatever createStringArray returns.
		if (aliases != null && aliases.length == 0) {
			aliases = null;
		}
		this.aliases = aliases;
		// Only a missing or empty url is filled, and only from a non-empty first element; {"",
		// "u2"} leaves it unset.
		if (TextUtils.isEmpty(userDownloadUrl)) {
			if (aliases != null && aliases.length > 0
					&& !TextUtils.isEmpty(aliases[0])) {
				userDownloadUrl = aliases[0];
			}
		}
	}

	public int getErrorCode() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142893562530837L);
			if (swordProxyResult.isSupported) {
				return (Integer) swordProxyResult.result;
			}
		}
		return errorCode;
	}

	public boolean isArchived() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142167713047060L);
			if (swordProxyResult.isSupported) {
				return (Boolean) swordProxyResult.result;
			}
		}
		return false;
	}

	public HugeFileInfo getHugeInfo() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142343806708757L);
			if (swordProxyResult.isSupported) {
				return (HugeFileInfo) swordProxyResult.result;
			}
		}
		return hugeInfo;
	}

	public boolean isOfflineFlag() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142850612857363L);
			if (swordProxyResult.isSupported) {
				return (Boolean) swordProxyResult.result;
			}
		}
		return offlineFlag;
	}

	public boolean isDeletedFlag() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142683109130260L);
			if (swordProxyResult.isSupported) {
				return (Boolean) swordProxyResult.result;
			}
		}
		return deletedFlag;
	}

	public boolean isPlaceholder() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142189187884049L);
			if (swordProxyResult.isSupported) {
				return (Boolean) swordProxyResult.result;
			}
		}
		return false;
	}

	public boolean isSupportFlag() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142833432987671L);
			if (swordProxyResult.isSupported) {
				return (Boolean) swordProxyResult.result;
			}
		}
		return supportFlag;
	}

	/**
	 * Writes the fields in a fixed order that readFromParcel mirrors read for read. Adding,
	 * removing or reordering a write without the matching read shifts every later value into the
	 * wrong field. Booleans go out as 1 or 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, flags, this, 142726058803734L).isSupported) {
			return;
		}
		dest.writeLong(fileId);
		dest.writeString(fileUserKey);
		dest.writeInt(p2pSource);
		dest.writeString(fileHash);
		dest.writeLong(fileSize);
		dest.writeString(extName);
		dest.writeString(filePath);
		dest.writeString(parentPath);
		dest.writeString(albumPath);
		dest.writeString(fileKey);
		dest.writeString(source);
		dest.writeString(fileSource);
		dest.writeString(musicName);
		dest.writeString(musicHash);
		dest.writeInt(qualityType);
		dest.writeInt(huge ? 1 : 0);
		// Nested Parcelables are written with writeParcelable, which handles null. readFromParcel
		// must read this one with the HugeFileInfo class loader at the same position.
		dest.writeParcelable(hugeInfo, flags);
		dest.writeInt(bitrate);
		dest.writeLong(duration);
		dest.writeString(singer);
		dest.writeString(albumName2);
		dest.writeString(mimeType);
		dest.writeInt(classId);
		dest.writeString(userDownloadUrl);
		// writeStringArray records a null array distinctly from an empty one, and
		// createStringArray on the reading side returns null for it.
		dest.writeStringArray(aliases);
		dest.writeString(pinyinName);
		dest.writeString(pinyinNameSimple);
		dest.writeString(digitName);
		dest.writeString(digitNameSimple);
		dest.writeString(sortKey);
		dest.writeString(lyricId);
		dest.writeString(singerId);
		dest.writeString(fileName);
		dest.writeString(pinyinSinger);
		dest.writeString(sortKey2);
		dest.writeString(tag);
		dest.writeString(pinyinAlbum);
		dest.writeString(sourceType);
		dest.writeString(hashPath);
		dest.writeString(dirName);
		dest.writeInt(savedFlag ? 1 : 0);
		dest.writeString(playType);
		dest.writeString(artistKey);
		dest.writeString(albumKey);
		dest.writeLong(createdTime);
		dest.writeInt(encryptedFlag ? 1 : 0);
		dest.writeInt(hiddenFlag ? 1 : 0);
		dest.writeInt(stateCode);
		dest.writeInt(lockedFlag ? 1 : 0);
		dest.writeInt(rank);
		dest.writeInt(cloudVersion);
		dest.writeInt(deletedFlag ? 1 : 0);
		dest.writeLong(totalSize);
		dest.writeInt(bitrateLevel);
		dest.writeInt(supportFlag ? 1 : 0);
		dest.writeInt(mvFlag ? 1 : 0);
		dest.writeInt(sourceFlag);
		dest.writeString(titleSimple);
		dest.writeString(musicUrl);
		dest.writeString(thumbnail);
		dest.writeInt(codec);
		dest.writeInt(channelCount);
		dest.writeString(extraText);
		dest.writeInt(score);
		dest.writeInt(trackIndex);
		dest.writeLong(offset);
		dest.writeInt(sizeUnit);
		dest.writeInt(retry);
		dest.writeInt(priority);
		dest.writeInt(offlineFlag ? 1 : 0);
		dest.writeString(extraInfo);
		dest.writeLong(lastModified);
		dest.writeInt(downloading ? 1 : 0);
		dest.writeInt(localFlag ? 1 : 0);
		dest.writeInt(retryCount);
		dest.writeString(hash2);
		dest.writeInt(errorCode);
		dest.writeString(url);
		dest.writeInt(weight);
		dest.writeInt(cacheFlag ? 1 : 0);
		dest.writeInt(downloadMode);
		dest.writeInt(flag);
		dest.writeString(localPath);
		dest.writeString(albumNameKey);
		// Hands the parcel to MusicTransParamEnenty in the middle of the stream; whatever it
		// writes, its readFromParcel must consume exactly that, or trackNo and everything after it
		// is read from the wrong offset.
		MusicTransParamEnenty.writeToParcel(dest, flags, this);
		dest.writeInt(trackNo);
		// trackerInfo is written with flags 0 rather than the incoming flags, and readFromParcel
		// reads it right after trackNo with the TrackerInfo class loader.
		dest.writeParcelable(trackerInfo, 0);
		dest.writeInt(favoriteFlag ? 1 : 0);
		dest.writeString(coverUrl);
		dest.writeString(pendingFlag);
		dest.writeString(lyricPath);
		// priority is written a second time here; readFromParcel reads it again at the same point,
		// so both positions must be kept or removed together.
		dest.writeInt(priority);
		dest.writeString(aliasName);
		dest.writeString(secondaryHashPath);
		dest.writeInt(trialFlag ? 1 : 0);
		dest.writeString(archivedFlag);
		dest.writeString(albumName);
		// mggHash is the last value in the stream; fields added later belong after it, on both the
		// write and read sides.
		dest.writeString(mggHash);
	}

	@Override
	public int describeContents() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142721763836437L);
			if (swordProxyResult.isSupported) {
				return (Integer) swordProxyResult.result;
			}
		}
		return 0;
	}

	/**
	 * Fills this instance from a parcel written by writeToParcel, in the same order. Each value is
	 * assigned straight to its field, except downloadMode and flag, which go through their
	 * setters.
	 */
	public void readFromParcel(Parcel in) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(in, this, 142730353771031L).isSupported) {
			return;
		}
		fileId = in.readLong();
		fileUserKey = in.readString();
		// The stored int is mapped by StatisticsConverter.toHashSource before assignment.
		p2pSource = StatisticsConverter.toHashSource(in.readInt());
		fileHash = in.readString();
		fileSize = in.readLong();
		extName = in.readString();
		filePath = in.readString();
		parentPath = in.readString();
		albumPath = in.readString();
		fileKey = in.readString();
		source = in.readString();
		fileSource = in.readString();
		musicName = in.readString();
		musicHash = in.readString();
		qualityType = in.readInt();
		// Only 1 maps to true; any other int, including values other than 0, gives false.
		huge = in.readInt() == 1;
		// The HugeFileInfo class loader lets the parcel instantiate that type; passing a loader
		// that cannot see it would fail to unparcel.
		hugeInfo = in.readParcelable(HugeFileInfo.class
				.getClassLoader());
		bitrate = in.readInt();
		duration = in.readLong();
		singer = in.readString();
		albumName2 = in.readString();
		mimeType = in.readString();
		classId = in.readInt();
		userDownloadUrl = in.readString();
		// Restores null when a null array was written, bypassing the empty-to-null rule in
		// setAliases.
		aliases = in.createStringArray();
		pinyinName = in.readString();
		pinyinNameSimple = in.readString();
		digitName = in.readString();
		digitNameSimple = in.readString();
		sortKey = in.readString();
		lyricId = in.readString();
		singerId = in.readString();
		fileName = in.readString();
		pinyinSinger = in.readString();
		sortKey2 = in.readString();
		tag = in.readString();
		pinyinAlbum = in.readString();
		sourceType = in.readString();
		hashPath = in.readString();
		dirName = in.readString();
		savedFlag = in.readInt() == 1 ? true : false;
		playType = in.readString();
		artistKey = in.readString();
		albumKey = in.readString();
		createdTime = in.readLong();
		encryptedFlag = in.readInt() == 1 ? true : false;
		hiddenFlag = in.readInt() == 1 ? true : false;
		stateCode = in.readInt();
		lockedFlag = in.readInt() == 1 ? true : false;
		rank = in.readInt();
		cloudVersion = in.readInt();
		deletedFlag = in.readInt() == 1 ? true : false;
		totalSize = in.readLong();
		bitrateLevel = in.readInt();
		supportFlag = in.readInt() == 1 ? true : false;
		mvFlag = in.readInt() == 1 ? true : false;
		sourceFlag = in.readInt();
		titleSimple = in.readString();
		musicUrl = in.readString();
		thumbnail = in.readString();
		codec = in.readInt();
		channelCount = in.readInt();
		extraText = in.readString();
		score = in.readInt();
		trackIndex = in.readInt();
		offset = in.readLong();
		sizeUnit = in.readInt();
		retry = in.readInt();
		priority = in.readInt();
		offlineFlag = in.readInt() == 1;
		extraInfo = in.readString();
		lastModified = in.readLong();
		downloading = in.readInt() == 1;
		localFlag = in.readInt() == 1;
		retryCount = in.readInt();
		hash2 = in.readString();
		errorCode = in.readInt();
		url = in.readString();
		weight = in.readInt();
		cacheFlag = in.readInt() == 1;
		// The int is read from the parcel before setDownloadMode runs, so the stream stays aligned
		// even when a proxy handles the setter and leaves downloadMode unchanged.
		setDownloadMode(in.readInt());
		setFlag(in.readInt());
		localPath = in.readString();
		albumNameKey = in.readString();
		// Consumes exactly the block that MusicTransParamEnenty.writeToParcel wrote between
		// albumNameKey and trackNo.
		MusicTransParamEnenty.readFromParcel(in, this);
		trackNo = in.readInt();
		trackerInfo = in.readParcelable(TrackerInfo.class.getClassLoader());
		favoriteFlag = in.readInt() == 1 ? true : false;
		coverUrl = in.readString();
		pendingFlag = in.readString();
		lyricPath = in.readString();
		// Reads the second copy of priority, overwriting the value read earlier with the same
		// written number.
		priority = in.readInt();
		aliasName = in.readString();
		secondaryHashPath = in.readString();
		trialFlag = in.readInt() == 1 ? true : false;
		archivedFlag = in.readString();
		albumName = in.readString();
		mggHash = in.readString();
	}

	/**
	 * The CREATOR field that Parcelable requires; the platform uses it to rebuild instances and
	 * arrays from a parcel.
	 */
	public static final Creator<KGFile> CREATOR = new Creator<KGFile>() {

		@Override
		public KGFile createFromParcel(Parcel source) {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(source, this, 141527762910231L);
				if (swordProxyResult.isSupported) {
					return (KGFile) swordProxyResult.result;
				}
			}

			// Field defaults are set first, then readFromParcel overwrites every field it reads;
			// fields it never touches keep their declared defaults.
			KGFile KGFileItem = new KGFile();
			KGFileItem.readFromParcel(source);
			return KGFileItem;
		}

		@Override
		public KGFile[] newArray(int size) {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(size, this, 141532057878032L);
				if (swordProxyResult.isSupported) {
					return (KGFile[]) swordProxyResult.result;
				}
			}

			// The new array holds only nulls; the platform fills it element by element.
			return new KGFile[size];
		}
	};

	public String getTagFirst() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142807663183889L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return tag;
	}

	public String getDirName() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142094698602003L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return dirName;
	}

	public void setHashPath(String hashPath) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(hashPath, this, 142081813700112L).isSupported) {
			return;
		}
		this.hashPath = hashPath;
	}

	/**
	 * Returns stateCode, written by setFileState and by readFromParcel. Negative values make
	 * isMissing true.
	 */
	public int getState() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142627274554391L);
			if (swordProxyResult.isSupported) {
				return (Integer) swordProxyResult.result;
			}
		}
		return stateCode;
	}

	/**
	 * Writes albumName2, the field getAlbumName returns. The separate albumName field is written
	 * and read only through the parcel.
	 */
	public void setAlbumName(String name) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(name, this, 142472655729683L).isSupported) {
			return;
		}
		albumName2 = name;
	}

	public long getTimestamp() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142678814162963L);
			if (swordProxyResult.isSupported) {
				return (Long) swordProxyResult.result;
			}
		}
		return totalSize;
	}

	public void setDownloadMode(int downloadMode) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(downloadMode, this, 142047453961232L).isSupported) {
			return;
		}
		this.downloadMode = downloadMode;
	}

	public String getMggHash() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142326626839569L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return mggHash;
	}

	public void setBitrateLevel(int bitrateLevel) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(bitrateLevel, this, 142129058340883L).isSupported) {
			return;
		}
		this.bitrateLevel = bitrateLevel;
	}

	public String getMimeType() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142476950696980L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return mimeType;
	}

	public void setBitrate(int bitrate) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(bitrate, this, 142356691611152L).isSupported) {
			return;
		}
		this.bitrate = bitrate;
	}

	public long getCreatedTime() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142592914815511L);
			if (swordProxyResult.isSupported) {
				return (Long) swordProxyResult.result;
			}
		}
		return createdTime;
	}

	public void setAliasName(String name) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(name, this, 142004504287254L).isSupported) {
			return;
		}
		aliasName = name;
	}

	public String getArtistKey() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142575734946323L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return artistKey;
	}

	public int getPriority() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142700288999952L);
			if (swordProxyResult.isSupported) {
				return (Integer) swordProxyResult.result;
			}
		}
		return priority;
	}

	public void setDigitName(String value) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(value, this, 142519900370454L).isSupported) {
			return;
		}
		digitName = value;
	}

	/**
	 * Returns musicHash in lowercase, or null when it is unset. getLowerHash and equals both
	 * compare against this lowercased form.
	 */
	public String getLowerSource() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142309446969877L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		if (musicHash != null)
			return musicHash.toLowerCase();

		return null;
	}

	public void setDigitNameSimple(String value) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(value, this, 142528490305552L).isSupported) {
			return;
		}
		digitNameSimple = value;
	}

	/**
	 * Example: a new instance has stateCode -1, so this returns true; after setFileState(0) it
	 * returns false.
	 */
	public boolean isMissing() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142631569522192L);
			if (swordProxyResult.isSupported) {
				return (Boolean) swordProxyResult.result;
			}
		}
		return stateCode < 0;
	}

	/**
	 * getSinger, getTitleSimple and getArtistName derive their results from this value.
	 */
	public String getMusicName() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142296562067986L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return musicName;
	}

	public void setSingerId(String id) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(id, this, 142777598412306L).isSupported) {
			return;
		}
		singerId = id;
	}

	public String getHashPath() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142077518732311L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return hashPath;
	}

	public int getRetryCount() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142876382661649L);
			if (swordProxyResult.isSupported) {
				return (Integer) swordProxyResult.result;
			}
		}
		return retryCount;
	}

	public void setFileName(String name) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(name, this, 142786188346900L).isSupported) {
			return;
		}
		fileName = name;
	}

	public long getReserved() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142962282008597L);
			if (swordProxyResult.isSupported) {
				return (Long) swordProxyResult.result;
			}
		}
		return 0;
	}

	public void setTag(String tag) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tag, this, 142811958151186L).isSupported) {
			return;
		}
		this.tag = tag;
	}

	/**
	 * Object.clone copies fields one by one, so strings are shared (they are immutable), while the
	 * aliases array, hugeInfo and trackerInfo are the same objects in both copies. Changing an
	 * element of a clone's aliases array also changes it in the original.
	 */
	@Override
	@NonNull
	public Object clone() throws CloneNotSupportedException {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142743238673426L);
			if (swordProxyResult.isSupported) {
				// A proxy result is returned as is, without a cast, and may be any object.
				return swordProxyResult.result;
			}
		}

		return super.clone();
	}

	public String getAlbumKey() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142584324880917L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return albumKey;
	}

	public String getHash2() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142884972596243L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return hash2;
	}

	public void setPinyinAlbum(String value) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(value, this, 142820548085780L).isSupported) {
			return;
		}
		pinyinAlbum = value;
	}

	public String getAlbumName() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142468360762386L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return albumName2;
	}

	public String getPinyinName() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142494130566672L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		// Null becomes "" and is stored, as in getPinyinNameSimple, getDigitName and
		// getDigitAlias.
		if (pinyinName == null) {
			pinyinName = "";
		}
		return pinyinName;
	}

	public void setDuration(long duration) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(duration, this, 142369576513043L).isSupported) {
			return;
		}
		this.duration = duration;
	}

	/**
	 * Equal only when both ids are set and match, and then either both createdTime values are
	 * positive and match, or both are non-positive and the hash and name pair matches. Example:
	 * ids 7 and 7 with times 100 and 100 are equal; ids 7 and 7 with times 100 and 0 are not.
	 */
	@Override
	public boolean equals(Object o) {
		// A null argument is rejected before the identity check, so equals(null) is false.
		if (o == null) {
			return false;
		}
		if (this == o) {
			return true;
		}
		// Own fields are read directly, but the other object is read through its getters, so a
		// proxy that handles getId, getCreatedTime, getLowerSource or getMusicName on that side
		// can change the outcome.
		if (o instanceof KGFile) {
			KGFile kgFile = (KGFile) o;

			// A fileId of -1 on either side means not equal, even when every other field matches.
			if (fileId != -1 && kgFile.getId() != -1L) {
				if (fileId != kgFile.getId()) {
					return false;
				}
			} else {
				return false;
			}

			// With both times positive, the times alone decide and the hashes and names are not
			// compared.
			if (createdTime > 0 && kgFile.getCreatedTime() > 0) {
				if (createdTime != kgFile.getCreatedTime()) {
					return false;
				}
			} else if (createdTime <= 0 && kgFile.getCreatedTime() <= 0) {
				// Compares the lowercased hashes from getLowerSource on both sides, so case
				// differences in musicHash do not matter.
				if (!(!TextUtils.isEmpty(musicHash)
						&& !TextUtils.isEmpty(kgFile.getLowerSource())
						&& !TextUtils.isEmpty(musicName)
						&& !TextUtils.isEmpty(kgFile.getMusicName())
						&& musicHash.toLowerCase().equals(kgFile.getLowerSource()) && musicName
							.equals(kgFile.getMusicName())))
					return false;
			}
			else {
				// Reached when exactly one side has a positive createdTime; such a pair is never
				// equal.
				return false;
			}

			return true;
		}

		return false;
	}

	/**
	 * Plain getter for lastModified, which is parceled as a long. No setter is shown in this
	 * class.
	 */
	public long getLastModified() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142601504750609L);
			if (swordProxyResult.isSupported) {
				return (Long) swordProxyResult.result;
			}
		}
		return lastModified;
	}

	/**
	 * Writes hiddenFlag, which both isHiddenFlag and the ungated isHidden return.
	 */
	public void setHidden(boolean flag) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(flag, this, 142644454424083L).isSupported) {
			return;
		}
		hiddenFlag = flag;
	}

	public String getSortKey() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142756123575317L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return sortKey;
	}

	public void setExtName(String value) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(value, this, 142240727492117L).isSupported) {
			return;
		}
		extName = value;
	}

	public int getBitrateLevel() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142124763373586L);
			if (swordProxyResult.isSupported) {
				return (Integer) swordProxyResult.result;
			}
		}
		return bitrateLevel;
	}

	public String getLyricId() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142764713509911L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return lyricId;
	}

	public void setFileHash(String value) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(value, this, 142223547622929L).isSupported) {
			return;
		}
		fileHash = value;
	}

	/**
	 * Uses only fileId, the one field that equals() always requires to match.
	 */
	@Override
	public int hashCode() {

		// Standard folding of a long into an int. Example: fileId 5 gives 5.
		return (int) (fileId ^ (fileId >>> 32));
	}

	public String getPlayType() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142567145011729L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return playType;
	}

	public String getPinyinSinger() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142790483314197L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return pinyinSinger;
	}

	/**
	 * Sets the id and returns this same instance, not a copy, so calls can be chained. When the
	 * proxy handles the call, its returned object is used instead, so callers should keep the
	 * returned reference.
	 */
	public KGFile withFileId(long _fileId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(Long.valueOf(_fileId), this, 142111878471191L);
			if (swordProxyResult.isSupported) {
				return (KGFile) swordProxyResult.result;
			}
		}

		this.fileId = _fileId;
		return this;
	}

	public String getSortKey2() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142799073248791L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return sortKey2;
	}

	public void setFilePath(String value) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(value, this, 142249317426711L).isSupported) {
			return;
		}
		filePath = value;
	}

	public int getBitrate() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142352396643351L);
			if (swordProxyResult.isSupported) {
				return (Integer) swordProxyResult.result;
			}
		}
		return bitrate;
	}

	public String getFileHash() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142966576975894L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return fileHash;
	}

	public void setFileSize(long value) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(value, this, 142232137557523L).isSupported) {
			return;
		}
		fileSize = value;
	}

	public String getAliasName() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142000209319957L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return aliasName;
	}

	public void setFileUserKey(String value) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(value, this, 142137648275477L).isSupported) {
			return;
		}
		fileUserKey = value;
	}

	public String getExtraText() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142859202791957L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return extraInfo;
	}

	/**
	 * Has no proxy gate, so the assignment always happens.
	 */
	public void setExtraInfo(String value) {
		extraInfo = value;
	}

	public void setLocalPath(String path) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(path, this, 142919332335123L).isSupported) {
			return;
		}
		localPath = path;
	}

	@CloudVersion
	public int getCloudVersion() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142665929261072L);
			if (swordProxyResult.isSupported) {
				return (Integer) swordProxyResult.result;
			}
		}
		return cloudVersion;
	}

	public void setWeight(int weight) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(weight, this, 142906447433232L).isSupported) {
			return;
		}
		this.weight = weight;
	}

	public String getCoverUrl() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142017389189649L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return coverUrl;
	}

	/**
	 * 未设置歌手时，从歌名中 " - " 或 "-" 之前的部分取歌手名
	 */
	public String getSinger() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142434001023506L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		// musicName is read through getMusicName, so a proxy that handles that call decides the
		// source text.
		String musicname = getMusicName();
		if (!TextUtils.isEmpty(musicname) && TextUtils.isEmpty(singer)) {
			int index = musicname.indexOf(" - ");
			if (index == -1) {
				// Example: "Band-Song" has no " - ", so the plain dash at index 4 gives "Band".
				index = musicname.indexOf("-");
			}
			// An index of 0 (the name starts with a separator) or -1 (no separator) leaves singer
			// unset, so the fallback below applies.
			if (index > 0) {
				singer = musicname.substring(0, index).trim();
			}
		}
		if (TextUtils.isEmpty(singer)) {
			singer = "未知歌手";
		}
		return singer;
	}

	/**
	 * Splits on the "-art--" marker and returns the part before it; nothing is cached. Example:
	 * "Band-art--Song" gives "Band". A marker at position 0, no marker, or an empty musicName
	 * gives "".
	 */
	public String getArtistName() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142305152002580L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		if (!TextUtils.isEmpty(musicName)) {
			int pos = musicName.indexOf("-art--");
			if (pos > 0) {
				return musicName.substring(0, pos);
			}
		}

		return "";
	}

	public void setSupport(boolean support) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(support, this, 142837727955472L).isSupported) {
			return;
		}
		supportFlag = support;
	}

	public int getGroupSize() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142202072785940L);
			if (swordProxyResult.isSupported) {
				return (Integer) swordProxyResult.result;
			}
		}
		return groupSize;
	}

	public String getSource() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142279382198294L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return source;
	}

	public void setDirName(String value) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(value, this, 142098993569300L).isSupported) {
			return;
		}
		dirName = value;
	}

	public String getDigitName() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142511310435860L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}

		if (digitName == null) {
			digitName = "";
		}
		return digitName;
	}

	/**
	 * Null or empty text is stored as "", so the caller never receives null from the unproxied
	 * path.
	 */
	public String getSourceType() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142549965142037L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}

		if (TextUtils.isEmpty(sourceType)) {
			sourceType = "";
		}
		return sourceType;
	}

	/**
	 * The gated setter for mggHash. setMggHash further down writes the same field with no proxy
	 * check.
	 */
	public void setMggHashValue(String _mggHash) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(_mggHash, this, 142330921806866L);
			if (swordProxyResult.isSupported) {
				return;
			}
		}

		mggHash = _mggHash;
	}

	/**
	 * Returns digitNameSimple, storing "" in place of null, the same normalization as
	 * getDigitName.
	 */
	public String getDigitAlias() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142524195337751L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}

		if (digitNameSimple == null) {
			digitNameSimple = "";
		}
		return digitNameSimple;
	}

	public String getFileKey() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142266497296403L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return fileKey;
	}

	public void setMimeType(String value) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(value, this, 142481245664277L).isSupported) {
			return;
		}
		mimeType = value;
	}

	/**
	 * 获取 歌手id
	 *
	 * @return singerId
	 */
	public String getSingerId() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142773303445009L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return singerId;
	}

	/**
	 * Non-positive times are ignored unless cacheFlag is set. Example: with createdTime 100 and
	 * cacheFlag false, setCreatedTime(0) keeps 100, so equals still compares by time. With
	 * cacheFlag true, 0 is stored, and equals moves to the hash and name comparison.
	 */
	public void setCreatedTime(long createdTime) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(createdTime, this, 142597209783312L).isSupported) {
			return;
		}
		if (createdTime > 0 || cacheFlag) {
			this.createdTime = createdTime;
		}
	}

	public String getFileName() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142781893379603L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return fileName;
	}

	/**
	 * Returns albumPath, the field setAlbumPath and setFileUrl write.
	 */
	public String getFileUrl() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142262202329106L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return albumPath;
	}

	/**
	 * Only the first positive priority is kept. Example: from 0, a call with 5 stores 5; a later
	 * call with 7 leaves 5; a call with -1 never changes anything. readFromParcel assigns the
	 * field directly, so a parceled value bypasses this rule.
	 */
	public void setPriorityValue(int priority) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(priority, this, 142704583967249L).isSupported) {
			return;
		}
		if (this.priority <= 0 && priority > 0) {
			this.priority = priority;
		}
	}

	/**
	 * Reads fields directly, with no proxy gate and no derivation, so singer and titleSimple
	 * appear as stored (possibly null) until getSinger or getTitleSimple has filled them. Only the
	 * identifying and naming fields are listed.
	 */
	@Override
	public String toString() {
		return "KGFile [fileid=" + fileId + ", fileuserkey="
				+ fileUserKey + ", p2pSource=" + p2pSource + ", filehash="
				+ fileHash + ", filesize=" + fileSize + ", mggHash="+mggHash + ", extname="+extName
				+", filepath="+filePath +", parenPath="+parentPath +", source="+source
				+", fileSource="+fileSource +", musicname="+ musicName
				+", musichash="+ musicHash +", qualitytype="+ qualityType
				+", huge="+ huge +", bitrate="+ bitrate +", duration="+ duration
				+", singer="+ singer +", albumname="+ albumName2
				+ ", mimetype=" + mimeType +", classid="+ classId +", pinyinName="
				+ pinyinName +", pinyinNameSimple="+ pinyinNameSimple+", digitName="
				+ digitName +", digitNameSimple="+ digitNameSimple+", sourceType="
				+ sourceType+", userDownloadUrl="+ userDownloadUrl+", thumbnail="+thumbnail
				+"]";
	}

	public String getPinyinAlbum() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142816253118483L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return pinyinAlbum;
	}

	/**
	 * 未设置时，从歌名中 " - " 或 "-" 之后的部分取歌名
	 */
	public String getTitleSimple() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142438295990803L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}

		String musicname = getMusicName();
		if (TextUtils.isEmpty(titleSimple) && !TextUtils.isEmpty(musicname)) {
			int index = musicname.indexOf(" - ");
			// index2 skips past the separator: three characters for " - ", one for "-". Example:
			// "Band - Song" has " - " at 4, so the title starts at 7 and is "Song"; "Band-Song"
			// has "-" at 4, so it starts at 5.
			int index2 = index + 3;
			if (index == -1) {
				index = musicname.indexOf("-");
				index2 = index + 1;
			}
			// With no separator (index -1) or a leading one (index 0), the whole musicName is
			// stored. Example: "-Intro" stays "-Intro".
			if (index > 0 && musicname.length() > index) {
				titleSimple = musicname.substring(index2).trim();
			} else {
				titleSimple = musicname;
			}
		}
		return titleSimple;
	}

	/**
	 * Does not clear singer or titleSimple, which getSinger and getTitleSimple fill once and then
	 * keep.
	 */
	public void setMusicName(String value) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(value, this, 142300857035283L).isSupported) {
			return;
		}
		musicName = value;
	}

	public long getDuration() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142360986578449L);
			if (swordProxyResult.isSupported) {
				return (Long) swordProxyResult.result;
			}
		}
		return duration;
	}

	public TrackerInfo getTrackerInfo() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142034569058837L);
			if (swordProxyResult.isSupported) {
				return (TrackerInfo) swordProxyResult.result;
			}
		}
		return trackerInfo;
	}

	public int getTrackIndex() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142068928797717L);
			if (swordProxyResult.isSupported) {
				return (Integer) swordProxyResult.result;
			}
		}
		return trackIndex;
	}

	public boolean isSavedFlag() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142558555076631L);
			if (swordProxyResult.isSupported) {
				return (Boolean) swordProxyResult.result;
			}
		}
		return savedFlag;
	}

	public String getThumbnail() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142691699064854L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return thumbnail;
	}

	public void setMusicHash(String value) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(value, this, 142313741937174L).isSupported) {
			return;
		}
		musicHash = value;
	}

	public int getReservedType() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142193482851346L);
			if (swordProxyResult.isSupported) {
				return (Integer) swordProxyResult.result;
			}
		}
		return 0;
	}

	public void setParentPath(String value) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(value, this, 142257907361809L).isSupported) {
			return;
		}
		parentPath = value;
	}

	public String getExtName() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142236432524820L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return extName;
	}

	public String getUserDownloadUrl() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142532785272849L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return userDownloadUrl;
	}

	public void setPinyinName(String value) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(value, this, 142498425533969L).isSupported) {
			return;
		}
		pinyinName = value;
	}

	public String getReservedText() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142184892916752L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return "";
	}

	public String[] getAliases() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 142541375207443L);
			if (swordProxyResult.isSupported) {
				return (String[]) swordProxyResult.result;
			}
		}
		return aliases;
	}

	/**
	 * From here on, accessors read or write fields directly with no SwordProxy gate, so a proxy
	 * cannot redirect them. Several mirror gated methods above over the same fields, such as
	 * isHidden and isHiddenFlag.
	 */
	public String getMusicHash() {
		return musicHash;
	}

	public boolean isHidden() {
		return hiddenFlag;
	}

	public boolean isEncrypted() {
		return encryptedFlag;
	}

	public boolean isSaved() {
		return savedFlag;
	}

	public boolean isDeleted() {
		return deletedFlag;
	}

	public boolean isOffline() {
		return offlineFlag;
	}

	public boolean isTrial() {
		return trialFlag;
	}

	public long getTotalSize() {
		return totalSize;
	}

	/**
	 * Returns the same classId field as getClassIdValue, but without the proxy gate.
	 */
	public int getClassId() {
		return classId;
	}

	/**
	 * getHash and setHash use the same fileHash field as getFileHash and setFileHash, without the
	 * proxy gate.
	 */
	public String getHash() {
		return fileHash;
	}

	/**
	 * url is the field written to and read from the parcel between errorCode and weight.
	 */
	public String getDownloadUrl() {
		return url;
	}

	/**
	 * Unlike withFileId, this returns nothing and is never proxied. A value of -1 makes the
	 * instance unequal to every other instance.
	 */
	public void setFileId(long value) {
		fileId = value;
	}

	public void setMggHash(String value) {
		mggHash = value;
	}

	public void setHash(String value) {
		fileHash = value;
	}

	public void setDownloadUrl(String value) {
		url = value;
	}

	public long getMixId() {
		return mixId;
	}

	public void setMixId(long value) {
		mixId = value;
	}

	public String getSongName() {
		return songName;
	}

	public void setSongName(String value) {
		songName = value;
	}

	public void setAddedTime(String value) {
		addedTime = value;
	}

	public void setLastModifyTime(String value) {
		lastModifyTime = value;
	}

	public int getAuthorId() {
		return authorId;
	}

	public void setAuthorId(int value) {
		authorId = value;
	}

	public boolean isFromYueku() {
		return fromYueku;
	}

	public void setFromYueku(boolean value) {
		fromYueku = value;
	}

	public int getGuessYouLikeMark() {
		return guessYouLikeMark;
	}

	public void setGuessYouLikeMark(int value) {
		guessYouLikeMark = value;
	}

	public String getGuessYouLikeBiString() {
		return guessYouLikeBiString;
	}

	public void setGuessYouLikeBiString(String value) {
		guessYouLikeBiString = value;
	}

	public int getMusicLinkSource() {
		return musicLinkSource;
	}

	public void setMusicLinkSource(int value) {
		musicLinkSource = value;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String value) {
		channelId = value;
	}

	public boolean isMemoryOnly() {
		return memoryOnly;
	}

	public void setMemoryOnly(boolean value) {
		memoryOnly = value;
	}

	public boolean isForcePlay() {
		return forcePlay;
	}

	public void setForcePlay(boolean value) {
		forcePlay = value;
	}

	public boolean isUseEncryptDownload() {
		return useEncryptDownload;
	}

	public void setUseEncryptDownload(boolean value) {
		useEncryptDownload = value;
	}

	public String getFilePinyinName() {
		return filePinyinName;
	}

	public void setFilePinyinName(String value) {
		filePinyinName = value;
	}

	public String getFilePinyinNameSimple() {
		return filePinyinNameSimple;
	}

	public void setFilePinyinNameSimple(String value) {
		filePinyinNameSimple = value;
	}

	public String getFileDigitName() {
		return fileDigitName;
	}

	public void setFileDigitName(String value) {
		fileDigitName = value;
	}

	public String getFileDigitNameSimple() {
		return fileDigitNameSimple;
	}

	public void setFileDigitNameSimple(String value) {
		fileDigitNameSimple = value;
	}

	public String getSingerPinyinName() {
		return singerPinyinName;
	}

	public void setSingerPinyinName(String value) {
		singerPinyinName = value;
	}

	public String getSingerPinyinNameSimple() {
		return singerPinyinNameSimple;
	}

	public void setSingerPinyinNameSimple(String value) {
		singerPinyinNameSimple = value;
	}

	public String getSingerDigitName() {
		return singerDigitName;
	}

	public void setSingerDigitName(String value) {
		singerDigitName = value;
	}

	public String getSingerDigitNameSimple() {
		return singerDigitNameSimple;
	}

	public void setSingerDigitNameSimple(String value) {
		singerDigitNameSimple = value;
	}

	public String getSongPinyinName() {
		return songPinyinName;
	}

	public void setSongPinyinName(String value) {
		songPinyinName = value;
	}

	public String getSongPinyinNameSimple() {
		return songPinyinNameSimple;
	}

	public void setSongPinyinNameSimple(String value) {
		songPinyinNameSimple = value;
	}

	public String getSongDigitName() {
		return songDigitName;
	}

	public void setSongDigitName(String value) {
		songDigitName = value;
	}

	public String getSongDigitNameSimple() {
		return songDigitNameSimple;
	}

	public void setSongDigitNameSimple(String value) {
		songDigitNameSimple = value;
	}

	/**
	 * Counterpart of getFileUrl: both use albumPath.
	 */
	public void setFileUrl(String value) {
		albumPath = value;
	}

	/**
	 * Sets the state that getState returns; a negative state counts as missing.
	 */
	public void setFileState(int value) {
		stateCode = value;
	}

}
