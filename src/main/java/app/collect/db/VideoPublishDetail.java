/*
 * Holds the settings and metadata of one video publish task, keyed by taskId: text fields, song
 * fields, an image list, frame size and encoding values, and audience options. The constructor
 * fills every field except score and state, and it starts progress at 0.0. Those three are the
 * only fields with setters, so all the others are fixed once the object is built. Getters hand
 * back the stored values unchanged, and isPublic is the one value derived from a field.
 */
package app.collect.db;

import java.util.List;

public class VideoPublishDetail {
    private int audience;
    private int bitrate;
    private int category;
    private String codec;
    private String basisSelnozoFile;
    private String cover;
    private String coverUrl;
    private long createTime;
    private String description;
    private int pduration;
    private int fps;
    private int height;
    /**
     * The list reference is kept, not copied, so later changes to the caller's list show through
     * getImages; imageCount is stored separately and is not derived from the list size.
     */
    private List<String> images;
    private int imageCount;
    private String language;
    private String simpleSelnozoFile;
    private int orientation;
    private int quality;
    private int ratio;
    /**
     * Boxed so it can be null; the constructor leaves it null until setScore is called.
     */
    private Integer score;
    private String sourceUrl;
    /**
     * Starts at 1 for every instance, since the constructor never sets it; only setState changes
     * it.
     */
    private int state = 1;
    private String subtitle;
    /**
     * There is no range check: the constructor sets it to 0.0 and setProgress stores any double.
     */
    private double progress;
    private long taskId;
    private String tags;
    private String thumbnail;
    private String title;
    private String topic;
    private int visibility;
    private int width;
    private String songCover;
    private String singerName;
    /**
     * A String here, while VideoPublishDao filters rows on the long from EnvManager.getUserId().
     */
    private String userId;
    private String songName;

    /**
     * Arguments do not follow field order: createTime sits between width and height, and an int
     * passed in that place widens to long and still compiles, so check positions when adding or
     * moving parameters.
     */
    public VideoPublishDetail(long taskId, String title, String coverUrl, String songName, String songCover, String singerName, String basisSelnozoFile, String tags, String simpleSelnozoFile, String userId, List<String> images, int imageCount, int visibility, String description, int pduration, int width, long createTime, int height, int bitrate, int fps, String codec, 
                              String thumbnail, String cover, String subtitle, String language, int category, int audience, String topic, String sourceUrl, int ratio, int orientation, int quality) {
        this.taskId = taskId;
        this.title = title;
        this.coverUrl = coverUrl;
        this.songName = songName;
        this.songCover = songCover;
        this.singerName = singerName;
        this.basisSelnozoFile = basisSelnozoFile;
        this.tags = tags;
        this.simpleSelnozoFile = simpleSelnozoFile;
        this.userId = userId;
        this.images = images;
        this.imageCount = imageCount;
        this.visibility = visibility;
        this.description = description;
        this.pduration = pduration;
        this.progress = 0.0d;
        this.createTime = createTime;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.fps = fps;
        this.codec = codec;
        this.thumbnail = thumbnail;
        this.cover = cover;
        this.subtitle = subtitle;
        this.language = language;
        this.category = category;
        this.audience = audience;
        this.topic = topic;
        this.sourceUrl = sourceUrl;
        this.ratio = ratio;
        this.orientation = orientation;
        this.quality = quality;
    }

    public String getSimpleSelnozoFile() {
        return this.simpleSelnozoFile;
    }

    public String getSingerName() {
        return this.singerName;
    }

    public String getSongCover() {
        return this.songCover;
    }

    public String getSongName() {
        return this.songName;
    }

    public int getPduration() {
        return this.pduration;
    }

    public Integer getScore() {
        return this.score;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public int getState() {
        return this.state;
    }

    public List<String> getImages() {
        return this.images;
    }

    public int getImageCount() {
        return this.imageCount;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * True only for visibility 1; 0, 2 or any other value gives false, and no other field is
     * consulted.
     */
    public boolean isPublic() {
        return this.visibility == 1;
    }

    public String getBasisSelnozoFile() {
        return this.basisSelnozoFile;
    }

    public int getQuality() {
        return this.quality;
    }

    public String getDescription() {
        return this.description;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public int getCategory() {
        return this.category;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTags() {
        return this.tags;
    }

    public double getProgress() {
        return this.progress;
    }

    public int getWidth() {
        return this.width;
    }

    public int getRatio() {
        return this.ratio;
    }

    public long getTaskId() {
        return this.taskId;
    }

    public String getLanguage() {
        return this.language;
    }

    public int getBitrate() {
        return this.bitrate;
    }

    public int getAudience() {
        return this.audience;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public String getSourceUrl() {
        return this.sourceUrl;
    }

    public String getCover() {
        return this.cover;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public int getFps() {
        return this.fps;
    }

    public String getCodec() {
        return this.codec;
    }

    public int getHeight() {
        return this.height;
    }

    public int getVisibility() {
        return this.visibility;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTopic() {
        return this.topic;
    }

    public String getUserId() {
        return this.userId;
    }
}
