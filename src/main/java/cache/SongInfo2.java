/*
 * Mutable bean that describes one song by path, name, index, duration, singer and status. The
 * strings start as null and the int fields as 0 until they are set, and nothing here checks the
 * values or links them to each other.
 */
package cache;

public class SongInfo2 {
    private String path;
    private String name;
    private int index;
    private int duration;
    private String singer;
    private int status;

    public int getDuration() {
        return duration;
    }

    public String getSinger() {
        return singer;
    }


    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public int getIndex() {
        return index;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

}
