/*
 * Holds one download task's state as a plain mutable record and carries it between components as a
 * Parcelable. writeToParcel and the Parcel constructor move the same twenty-one values in the same
 * order, so any change to one must be mirrored in the other, or every later field reads the wrong
 * bytes. Some accessors under other names (name, size, fileSize, path, state, displayName,
 * downloadedSize) read and write the same backing fields as taskName, totalSize, localPath,
 * status, fileName and downloadedBytes. Several song fields declared lower down also travel in the
 * parcel.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadItem implements Parcelable {

    private String taskName;
    private int category;
    //下载进度
    private int progress;
    //下载信息唯一的标志
    private String hash;
    //文件本地路径
    private String localPath;
    private String url;
    //状态
    private int status;
    /**
     * Held as an int, so no size above 2,147,483,647 bytes can be stored; setSize and setFileSize
     * write this same field.
     */
    private int totalSize;
    private  String coverUrl;

    private String fileName;
    private int priority;

    /**
     * Also written by setDownloadedSize, which has no matching getter; read it through
     * getDownloadedBytes.
     */
    private int downloadedBytes;
    private int errorCode;
    /**
     * The only long in the parcel, paired with writeLong and readLong; reading it as an int would
     * shift every value after it.
     */
    private long lastModified;
    private int retryCount;
    private int speed;
    private int sortOrder;
    private int version;

    /**
     * Every int starts at 0, the long at 0 and every String at null until a setter runs.
     */
    public DownloadItem(){

    }
    public void setCategory(int category) {
        this.category = category;
    }

    public void setDownloadedBytes(int downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPriority() {
        return priority;
    }

    public String getFileName() {
        return fileName;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public int getSpeed() {
        return speed;
    }


    public String getHash() {
        return hash;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public  String getTaskName() {
        return taskName;
    }

    public  String getLocalPath() {
        return localPath;
    }

    public  int getProgress() {
        return progress;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getCategory() {
        return category;
    }

    public int getDownloadedBytes() {
        return downloadedBytes;
    }

    public int getStatus() {
        return status;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }


    /**
     * Reads the values in exactly the order writeToParcel writes them: taskName is first,
     * lastModified is fourteenth, songId is twenty-first. A parcel does not record field names, so
     * order is the only link between the two methods.
     */
    protected DownloadItem(Parcel in) {
        taskName = in.readString();
        category = in.readInt();
        progress = in.readInt();
        hash = in.readString();
        localPath = in.readString();
        url = in.readString();
        status=in.readInt();
        totalSize=in.readInt();
        coverUrl=in.readString();
        fileName=in.readString();
        priority=in.readInt();
        downloadedBytes=in.readInt();
        errorCode=in.readInt();
        lastModified=in.readLong();
        retryCount=in.readInt();
        speed=in.readInt();
        sortOrder=in.readInt();
        version=in.readInt();
        // duration, singer and songId are declared after the alias accessors but are the last
        // three parcel values; any field added to the parcel must be appended to both methods at
        // the same position.
        duration=in.readInt();
        singer=in.readString();
        songId=in.readInt();
    }

    /**
     * Android finds this static field by name to rebuild items; createFromParcel hands the parcel
     * to the protected constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<DownloadItem> CREATOR = new Creator<DownloadItem>() {
        @Override
        public DownloadItem createFromParcel(Parcel in) {
            return new DownloadItem(in);
        }

        @Override
        public DownloadItem[] newArray(int size) {
            return new DownloadItem[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because none of the written fields is a file descriptor.
        return 0;
    }


    /**
     * flags are not consulted; every value is written unconditionally, and null Strings go through
     * writeString and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskName);
        dest.writeInt(category);
        dest.writeInt(progress);
        dest.writeString(hash);
        dest.writeString(localPath);
        dest.writeString(url);
        dest.writeInt(status);
        dest.writeInt(totalSize);
        dest.writeString(coverUrl);
        dest.writeString(fileName);
        dest.writeInt(priority);
        dest.writeInt(downloadedBytes);
        dest.writeInt(errorCode);
        dest.writeLong(lastModified);
        dest.writeInt(retryCount);
        dest.writeInt(speed);
        dest.writeInt(sortOrder);
        dest.writeInt(version);
        dest.writeInt(duration);
        dest.writeString(singer);
        dest.writeInt(songId);
    }


    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    // The song table (SongDao) and the download manager name some of the fields above otherwise:
    // name is taskName, size and fileSize are totalSize, path is localPath, state is status,
    // downloadedSize is downloadedBytes, displayName is fileName.
    private int duration;
    /**
     * bitRate and the fields below it are not written to the parcel, so a copy rebuilt from a
     * parcel has them at 0 or null whatever the sender held.
     */
    private int bitRate;
    private String singer;
    private int songId;
    private int multiTrack;
    private long singTime;
    private int singCount;
    private String extraInfo;
    private String extraInfo2;
    private int isVideo;
    private int flag;
    private int mode;

    /**
     * Same field as getTaskName and setTaskName, so a call through either name changes one shared
     * value.
     */
    public String getName() {
        return taskName;
    }

    public void setName(String name) {
        this.taskName = name;
    }

    public int getSize() {
        return totalSize;
    }

    public void setSize(int size) {
        this.totalSize = size;
    }

    /**
     * setFileSize, setSize and setTotalSize all assign totalSize, so whichever runs last decides
     * the value.
     */
    public void setFileSize(int fileSize) {
        this.totalSize = fileSize;
    }

    public String getPath() {
        return localPath;
    }

    public void setPath(String path) {
        this.localPath = path;
    }

    public int getState() {
        return status;
    }

    /**
     * Alias of setStatus; getState and getStatus always return the same number.
     */
    public void setState(int state) {
        this.status = state;
    }

    public void setDownloadedSize(int downloadedSize) {
        this.downloadedBytes = downloadedSize;
    }

    public String getDisplayName() {
        return fileName;
    }

    /**
     * displayName and fileName are one field, and writeToParcel carries it under the fileName
     * position.
     */
    public void setDisplayName(String displayName) {
        this.fileName = displayName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public int getMultiTrack() {
        return multiTrack;
    }

    public void setMultiTrack(int multiTrack) {
        this.multiTrack = multiTrack;
    }

    public void setSingTime(long singTime) {
        this.singTime = singTime;
    }

    public void setSingCount(int singCount) {
        this.singCount = singCount;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setExtraInfo2(String extraInfo2) {
        this.extraInfo2 = extraInfo2;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
