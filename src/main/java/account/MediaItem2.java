package account;

/**
 * The account server's answer to sending a mail or a verify code: the outcome of TrackInfo and,
 * on failure, the raw data that comes with the error.
 */
public class MediaItem2 extends TrackInfo {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
