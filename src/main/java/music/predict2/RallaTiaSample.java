/*
 * Mutable record for one sample's music attributes and timestamps, with public fields, a few
 * accessors, and a toString that prints every field.
 */
package music.predict2;

public class RallaTiaSample {

    /**
     * Starts at -1 until setSampleId assigns a value.
     */
    public long sampleId = -1L;
    public long mixId;
    public int musicTag;
    public int years;
    public int bpm;
    public String language;
    public String filedSingers;
    public String filedBase;
    public String filedExtra;
    public String filedAlbumInfo;
    public boolean infoReady;

    public long recordTime;
    public long infoReadyTime;

    public int stateFlag;

    public RallaTiaSample() {
    }

    /**
     * Only mixId is set; the other fields keep their defaults, with sampleId at -1.
     */
    public RallaTiaSample(long mixId) {
        this.mixId = mixId;
    }

    public int getMusicTag() {
        return musicTag;
    }

    public boolean isInfoReady() {
        return infoReady;
    }

    public void setSampleId(long sampleId) {
        this.sampleId = sampleId;
    }

    @Override
    public String toString() {
        // The labels are not all field names: sampleId prints as _id, musicTag as music_tag,
        // infoReady as isInfoReady, and the text fields as filed_ keys.
        return "RallaTiaSampleBean{" +
                "_id=" + sampleId +
                ", mixId=" + mixId +
                ", music_tag=" + musicTag +
                ", years=" + years +
                ", bpm=" + bpm +
                ", language='" + language + '\'' +
                ", filed_singers='" + filedSingers + '\'' +
                ", filed_base='" + filedBase + '\'' +
                ", filed_extra='" + filedExtra + '\'' +
                ", filed_album_info='" + filedAlbumInfo + '\'' +
                ", isInfoReady=" + infoReady +
                ", recordTime=" + recordTime +
                ", infoReadyTime=" + infoReadyTime +
                ", stateFlag=" + stateFlag +
                '}';
    }
}
