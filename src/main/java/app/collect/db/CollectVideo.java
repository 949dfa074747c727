/*
 * Holds one collected video as an immutable value: a single thirty-argument constructor sets every
 * field once, and plain getters read them back. CollectVideoDb builds instances from cursor rows
 * in readRow and turns them back into column values in fillValues. The fields here, the column
 * list there and the constructor's parameter order must therefore change together. Four getters
 * also serve the ICollectVideo interface, and they return fields whose names differ from the
 * getter names, as noted below.
 */
package app.collect.db;

import com.zaltatro.framework.database.pulu.ICollectVideo;

public class CollectVideo implements ICollectVideo {
    private final int publish;
    /**
     * CollectVideoDb matches videoId and videoIdBefore separately, so a lookup or delete hits a
     * row if either one equals the given positive id.
     */
    private final long videoId;
    private final long videoIdBefore;
    private final int isShort;
    private final String hdpic;
    private final String erectHdpic;
    private final String picsize;
    private final long userId;
    private final String provider;
    private final String videoName;
    private final String remark;
    private final long historyHeat;
    private final String intro;
    private final long timelength;
    /**
     * The hash strings and filesize longs come in matching pairs per prefix (sd, hd, fhd, ld, qhd,
     * mkvSd, mkvQhd); mvHash is the exception and has no size field.
     */
    private final String sdHash;
    private final String hdHash;
    private final String fhdHash;
    private final String ldHash;
    private final String qhdHash;
    private final String mkvSdHash;
    private final String mkvQhdHash;
    private final String mvHash;
    private final long sdFilesize;
    private final long hdFilesize;
    private final long fhdFilesize;
    private final long qhdFilesize;
    private final long ldFilesize;
    private final long mkvSdFilesize;
    private final long mkvQhdFilesize;
    /**
     * collectTime is the sort key, because every CollectVideoDb query orders by the collect_time
     * column descending.
     */
    private final long collectTime;

    /**
     * Parameters are positional and many share a type, so swapping two String or long arguments
     * still compiles. The call in readRow must follow exactly this order.
     */
    public CollectVideo(int publish, long videoId, long videoIdBefore, int isShort,
                        String hdpic, String erectHdpic, String picsize, long userId, String provider,
                        String videoName, String remark, long historyHeat, String intro, long timelength,
                        String sdHash, String hdHash, String fhdHash, String ldHash, String qhdHash,
                        String mkvSdHash, String mkvQhdHash, String mvHash,
                        long sdFilesize, long hdFilesize, long fhdFilesize, long qhdFilesize,
                        long ldFilesize, long mkvSdFilesize, long mkvQhdFilesize, long collectTime) {
        this.publish = publish;
        this.videoId = videoId;
        this.videoIdBefore = videoIdBefore;
        this.isShort = isShort;
        this.hdpic = hdpic;
        this.erectHdpic = erectHdpic;
        this.picsize = picsize;
        this.userId = userId;
        this.provider = provider;
        this.videoName = videoName;
        this.remark = remark;
        this.historyHeat = historyHeat;
        this.intro = intro;
        this.timelength = timelength;
        this.sdHash = sdHash;
        this.hdHash = hdHash;
        this.fhdHash = fhdHash;
        this.ldHash = ldHash;
        this.qhdHash = qhdHash;
        this.mkvSdHash = mkvSdHash;
        this.mkvQhdHash = mkvQhdHash;
        this.mvHash = mvHash;
        this.sdFilesize = sdFilesize;
        this.hdFilesize = hdFilesize;
        this.fhdFilesize = fhdFilesize;
        this.qhdFilesize = qhdFilesize;
        this.ldFilesize = ldFilesize;
        this.mkvSdFilesize = mkvSdFilesize;
        this.mkvQhdFilesize = mkvQhdFilesize;
        this.collectTime = collectTime;
    }

    public long getTimelength() { return timelength; }
    public long getUserId() { return userId; }
    public long getVideoIdBefore() { return videoIdBefore; }
    /**
     * The ICollectVideo getters map onto differently named fields: getTitle returns intro,
     * getImageUrl returns erectHdpic, getAuthorName returns hdpic and getPlayUrl returns
     * videoName. fillValues relies on this mapping to write each value back to its own column.
     */
    @Override
    public String getTitle() { return intro; }
    @Override
    public String getImageUrl() { return erectHdpic; }
    @Override
    public String getAuthorName() { return hdpic; }
    @Override
    public String getPlayUrl() { return videoName; }
    public long getCollectTime() { return collectTime; }
    public long getFhdFilesize() { return fhdFilesize; }
    public String getFhdHash() { return fhdHash; }
    @Override
    public long getVideoId() { return videoId; }
    public long getHdFilesize() { return hdFilesize; }
    public String getHdHash() { return hdHash; }
    public long getHistoryHeat() { return historyHeat; }
    public int getPublish() { return publish; }
    public int getIsShort() { return isShort; }
    public long getLdFilesize() { return ldFilesize; }
    public String getLdHash() { return ldHash; }
    public long getMkvQhdFilesize() { return mkvQhdFilesize; }
    public String getMkvQhdHash() { return mkvQhdHash; }
    public long getMkvSdFilesize() { return mkvSdFilesize; }
    public String getMkvSdHash() { return mkvSdHash; }
    public String getMvHash() { return mvHash; }
    public String getPicsize() { return picsize; }
    public String getProvider() { return provider; }
    public long getQhdFilesize() { return qhdFilesize; }
    public String getQhdHash() { return qhdHash; }
    public String getRemark() { return remark; }
    public long getSdFilesize() { return sdFilesize; }
    public String getSdHash() { return sdHash; }

}
